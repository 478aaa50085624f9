/*
 * Turns a stream of authentication tokens into a login: each emitted token is passed to the
 * caller, then watched for a claim notification whose key goes to the user manager's login. start
 * runs this on the main dispatcher and keeps it in job; stop cancels it, and a successful login
 * calls stop itself, ending both the token stream and any claim watch.
 */
package com.valredex.foundation.usecases.authentication

import com.valredex.foundation.R
import com.valredex.foundation.models.AuthenticationToken
import com.valredex.foundation.usecases.UserManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TokenAuthenticationManager(
    private val userManager: UserManager = UserManager(),
    private val getTokenStreamUseCase: GetTokenStreamUseCase = GetTokenStreamUseCase(),
    private val getTokenClaimedNotificationUseCase: GetTokenClaimedNotificationUseCase =
        GetTokenClaimedNotificationUseCase()
) {
    private var job: Job? = null

    fun start(onTokenUpdate: ((AuthenticationToken) -> Unit)? = null, onLoginResult: (Boolean, Int) -> Unit) {
        // Cancelling any earlier run keeps a repeated start from leaving two collectors feeding
        // the callbacks.
        job?.cancel()
        job = CoroutineScope(Dispatchers.Main).launch {
            var childJob: Job? = null
            getTokenStreamUseCase.subscribe().collect { token ->
                onTokenUpdate?.invoke(token)

                // Only the latest token is watched for a claim
                childJob?.cancel()
                // This is launched as a child of the outer job, so the cancel in stop also ends
                // this claim watch.
                childJob = launch {
                    getTokenClaimedNotificationUseCase.subscribe(token.token).collect { firebaseKey ->
                        userManager.login(firebaseKey) { status, errorMessage ->
                            onLoginResult(status, if (status) R.string.android_auto_msg_logged_in else errorMessage ?: R.string.error_try_again_later)

                            if (status) {
                                stop()
                            }
                        }
                    }
                }
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }
}
