/*
 * Checks whether the signed-in user's Parse session is still usable and deletes the app cache when
 * it isn't. The suspend validateSession reports through callbacks. The Deferred overload wraps it
 * and polls for a callback result until a timeout.
 */
package com.valredex.foundation.utils

import androidx.core.os.bundleOf

import com.valredex.foundation.services.Analytics
import com.valredex.foundation.usecases.user.GetUserUseCase
import com.parse.ParseException
import com.parse.ParseSession

import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

open class UserValidationUtils(private val getUserUseCase: GetUserUseCase = GetUserUseCase()) {

    companion object {
        const val ERROR_CODE_EXPIRED_SESSION = 600
        const val ERROR_TEXT_EXPIRED_SESSION = "Session Expired"
    }

    fun validateSession(
        minimumTimeRemaining: Long = TimeUnit.HOURS.toMillis(1),
        timeout: Long = TimeUnit.SECONDS.toMillis(5)
    ): Deferred<Boolean?> {
        return CoroutineScope(Dispatchers.IO).async {
            // With no fetched user, the Deferred resolves to null at once.
            getUserUseCase.fetch() ?: return@async null
            var isValid: Boolean? = null

            // This returns before Parse answers, because the session lookup runs in the
            // background; hence the polling below.
            validateSession(
                minimumTimeRemaining,
                onSessionValidCallback = {
                    isValid = true
                },
                onSessionExpiredCallback = {
                    isValid = false
                }
            )

            // Poll every 100 ms until a callback sets the result or the timeout is reached
            for (i in 0 until timeout step 100) {
                if (isValid != null) break
                delay(100)
            }

            // With the default 5000 ms the loop waits at most 50 times. The result stays null if
            // no callback fired, for example when offline or on another lookup error.
            isValid
        }
    }

    @Suppress("NAME_SHADOWING")
    open suspend fun validateSession(
        minimumTimeRemaining: Long,
        onSessionValidCallback: (() -> Unit)?,
        onSessionExpiredCallback: (() -> Unit)?
    ) {
        // When offline or with no user, neither callback runs.
        if (!isConnected()) return
        val user = getUserUseCase.fetch() ?: return

        when {
            user.sessionToken == null -> {
                onSessionExpiredCallback?.invoke()
                deleteCache()
            }
            else -> {
                ParseSession.getCurrentSessionInBackground { session, e ->
                    if (e != null && e.code == ParseException.INVALID_SESSION_TOKEN) {
                        onSessionExpiredCallback?.invoke()
                        deleteCache()
                    } else if (e == null && session != null) {
                        // A missing expiresAt counts as 0, which is expired. With the default
                        // hour, a session ending in 30 minutes fails.
                        val expiresAt = session.getDate("expiresAt")?.time ?: 0L
                        val rightNow = Calendar.getInstance(Locale.getDefault()).timeInMillis

                        when {
                            expiresAt >= rightNow + minimumTimeRemaining -> {
                                onSessionValidCallback?.invoke()
                            }
                            else -> {
                                onSessionExpiredCallback?.invoke()
                                deleteCache()
                            }
                        }
                    } else {
                        // Any other error, or a null session, only logs and invokes neither
                        // callback.
                        application?.let {
                            val e = e ?: Exception("No Session Retrieved")
                            val analytics = Analytics(it.applicationContext, javaClass, "User Validation")
                            analytics.logException(e)
                        }
                    }
                }
            }
        }
    }

    private fun isConnected(): Boolean {
        return application?.applicationContext?.let { isNetworkAvailable(it) } ?: false
    }

    /**
     * Returns null without an application, otherwise the deletion result. The size is logged
     * before the directory is removed.
     */
    private fun deleteCache(): Boolean? {
        return application?.let {
            val analytics = Analytics(it.applicationContext, javaClass, "User Validation")
            analytics.logEvent("invalid_session_logout", bundleOf("cache" to "${it.cacheDir.getSizeInMb()} mb"))
            it.cacheDir.deleteRecursively()
        }
    }

}
