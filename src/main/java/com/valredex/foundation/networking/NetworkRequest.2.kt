package com.valredex.foundation.networking

import android.content.Intent
import com.valredex.foundation.models.Either
import com.valredex.foundation.models.ResultWrapper
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.services.Analytics
import com.valredex.foundation.usecases.user.GetUserUseCase
import com.valredex.foundation.utils.application
import com.valredex.foundation.utils.UserValidationUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import retrofit2.Response
import timber.log.Timber

@Deprecated("Please use Service.resultOf(...) instead")
suspend fun <T : Any> handleRequest(request: suspend () -> T): Either<T, Throwable> {
    return try {
        // An unsuccessful Response still comes back as Success; only a thrown exception becomes
        // Failure.
        Either.Success(request().also {
            Timber.d("Success: $it SYM: ✅")

            if (it is Response<*>) {
                if (!it.isSuccessful) {
                    // Show login dialog if the session needs re-authentication.
                    CoroutineScope(Dispatchers.IO).async {
                        UserValidationUtils().validateSession(0L, null) {
                            application?.sendBroadcast(Intent().setAction("POPUP_LOGIN").setPackage(application?.packageName))
                        }
                    }.await()

                    logResponseError(it)
                }
            }
        })
    } catch (e: Throwable) {
        Timber.d("Failure: ${e.message}} SYM: ❌")
        Either.Failure(e)
    }
}

internal suspend inline fun <reified T: Any> getErrorResultAndCheckSession(response: Response<T>?): ResultWrapper<T>? {
    // Stays null for a null response unless the session callback runs and replaces it.
    var errorResponse = response?.let { ResultWrapper(it, null) }
    CoroutineScope(Dispatchers.IO).async {
        UserValidationUtils().validateSession(0L, null) {
            errorResponse = ResultWrapper(response, Exception("Session Expired"))
            application?.sendBroadcast(
                Intent().setAction("POPUP_LOGIN").setPackage(
                    application?.packageName
                )
            )
        }
    }.await()

    return errorResponse
}

internal suspend fun <T: Any> getErrorResultV2AndCheckSession(response: Response<T>?): ResultWrapperV2<T>? {
    // The HTTP error code and body are kept unless the session callback swaps in the
    // session-expired error.
    var errorResponse = response?.let { ResultWrapperV2.Error(it.code(), getErrorBody(it)) }
    CoroutineScope(Dispatchers.IO).async {
        UserValidationUtils().validateSession(0L, null) {
            errorResponse = ResultWrapperV2.Error(600, "Session Expired")
            application?.sendBroadcast(
                Intent().setAction("POPUP_LOGIN").setPackage(
                    application?.packageName
                )
            )
        }
    }.await()

    return errorResponse
}

/**
 * Log API errors to our logging console.
 * Adds metadata about the request so our team can quickly debug
 *
 * @param response Request response.
 */
internal fun logResponseError(response: Response<*>) {
    // Nothing is logged when no application context is set.
    application?.let { context ->
        val httpRequest = response.raw().request

        val analytics = Analytics(context, NetworkRequest::class.java, "Networking Layer")
        val error = Exception("API Response Error")
        // Missing values are logged as the text "NULL" so every metadata entry has a string.
        val errorBody = getErrorBody(response) ?: "NULL"
        val userId = GetUserUseCase().fetchBlocking()?.id ?: "NULL"

        val metaData = mapOf(
            Analytics.ExceptionKey.HTTP_METHOD to httpRequest.method,
            Analytics.ExceptionKey.URL to httpRequest.url.toString(),
            Analytics.ExceptionKey.RESPONSE_CODE to response.code().toString(),
            Analytics.ExceptionKey.RESPONSE_BODY to errorBody,
            Analytics.ExceptionKey.USER_ID to userId
        )

        analytics.logException(error, metaData)
    }
}

/**
 * Read the error body of the response as a string without consuming it.
 */
private fun <T> getErrorBody(response: Response<T>): String? {
    // peek() reads from a copy of the buffered body, so the error body can still be read
    // afterwards; the charset falls back to UTF-8 when the content type gives none.
    return response.errorBody()?.source()?.peek()?.use {
        it.readString(
            response.errorBody()?.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
        )
    }
}
