/*
 * Wraps suspend Retrofit calls in result types (ResultWrapper, ResultWrapperV2 or Either), logging
 * each outcome and reporting failed responses with request metadata to Analytics. Failures also go
 * through a session check that runs on Dispatchers.IO and is awaited. If its callback fires, the
 * result becomes a session-expired error and a POPUP_LOGIN broadcast is sent to the app's own
 * package. The retrying variants repeat only when the call throws, waiting one second between
 * attempts, while an HTTP error response returns at once. Every catch block rethrows
 * CancellationException so coroutine cancellation is not swallowed.
 */
package com.valredex.foundation.networking

import android.content.Intent
import android.util.Log
import com.valredex.foundation.models.Either
import com.valredex.foundation.models.ResultWrapper
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.services.Analytics
import com.valredex.foundation.usecases.user.GetUserUseCase
import com.valredex.foundation.utils.UserValidationUtils
import com.valredex.foundation.utils.application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import timber.log.Timber

@Deprecated("Please use Service.kt instead")
abstract class NetworkRequest {

    @PublishedApi
    internal fun getClassName(): String {
        // Runtime subclass name, used as the log tag and repeated inside each message by log().
        return this.javaClass.simpleName
    }

    @Deprecated("Please use Service.resultOf(...) instead")
	suspend fun <T: Any> apiRequestWrapper(call: suspend () -> Response<T>): ResultWrapper<T> {
		try {
			val response = call()
			if (response.isSuccessful) {
                // enclosingMethod of the lambda's class names the method that created the call
                // lambda; when it is null, the message shows "null".
                log(getClassName(), "API: ${call.javaClass.enclosingMethod?.name}: Success")
				return ResultWrapper(response, null)
            }
            log(getClassName(), "API: ${call.javaClass.enclosingMethod?.name}: Fail")
			logResponseError(response)
			// With a non-null response the session check returns either the plain wrapped response
			// or one carrying a "Session Expired" exception.
			return  getErrorResultAndCheckSession(response) ?: ResultWrapper(response, null)
		} catch(e: Exception) {
            if (e is CancellationException) throw e
            log(getClassName(), "API: ${call.javaClass.enclosingMethod?.name}: Fail")
			return ResultWrapper(null, e)
        }
	}

    @Deprecated("Please use Service.resultOf(...) instead")
	suspend fun <T: Any> apiRequestWrapper(maxRetries: Int, call: suspend () -> Response<T>): ResultWrapper<T> {
        // Counts retries, not calls. With maxRetries 2, attempts run at count 0, 1 and 2, which
        // makes three calls with two one-second delays before the exception is returned.
        var count = 0
        while (true) {
            try {
                val response = call()
                if (response.isSuccessful) {
                    log(getClassName(), "API: ${call.javaClass.enclosingMethod?.name}: Success")
					return ResultWrapper(response, null)
				}
                log(getClassName(), "API: ${call.javaClass.enclosingMethod?.name}: Fail")
				logResponseError(response)
				return getErrorResultAndCheckSession(response) ?: ResultWrapper(response, null)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                if (count == maxRetries) {
                    log(getClassName(), "API: ${call.javaClass.enclosingMethod?.name}: Fail")
                    return ResultWrapper(null, e)
                }
				// With a null response the check returns null unless its callback fires, so only a
				// session-expired result ends the retries early.
				getErrorResultAndCheckSession<T>(null)?.let {
					return it
				}
            }
            count++
            delay(1000)
            log(getClassName(), "API: ${call.javaClass.enclosingMethod?.name}: Retry #$count")
        }
    }

    @Deprecated("Please use Service.resultOf(...) instead")
    suspend inline fun <reified T: Any> apiRequestWrapperV2(retryCount: Int, noinline call: suspend () -> Response<T>): ResultWrapperV2<T> {
        var count = 0
        while (true) {
            try {
                val response = call()
                // An empty body, as a no-content reply has, gives Unit or an empty ResponseBody where
                // the call asks for one, as in Service.resultOf; for a model it is an error, sent once.
                val body = response.body() ?: if (Unit is T) Unit else "".toResponseBody()
                // A successful response whose body is not a T falls through to the error path
                // below.
                if (response.isSuccessful && body is T) {
                    log(getClassName(), "API: ${call.javaClass.enclosingMethod?.name}: Success")
                    return ResultWrapperV2.Success(body)
                }
                log(getClassName(), "API: ${call.javaClass.enclosingMethod?.name}: Fail")
                logResponseError(response)
                // getErrorBody only peeks at the error body, so errorBody().string() can still
                // read it here after logging.
                return getErrorResultV2AndCheckSession(response) ?: ResultWrapperV2.Error(response.code(), response.errorBody()?.string())
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                // Same counting as apiRequestWrapper: retryCount 5 (COUNT_RETRY) allows six calls
                // before NetworkError is returned.
                if (count == retryCount) {
                    log(getClassName(), "API: ${call.javaClass.enclosingMethod?.name}: Fail")
                    return ResultWrapperV2.NetworkError(e)
                }
                getErrorResultV2AndCheckSession<T>(null)?.let {
                    return it
                }
            }
            count++
            delay(1000)
            log(getClassName(), "API: ${call.javaClass.enclosingMethod?.name}: Retry #$count")
        }
    }

    fun log(tag: String, message: String) {
        // Callers pass getClassName() as the tag, so the class name appears both as tag and as
        // message prefix.
        Log.d(tag, "${getClassName()} : $message")
    }

    companion object {
        const val COUNT_RETRY = 5
    }

}

@Deprecated("Please use Service.resultOf(...) instead")
suspend fun <T : Any> handleRequest(request: suspend () -> T): Either<T, Throwable> {
    return try {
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
        if (e is CancellationException) throw e
        Timber.d("Failure: ${e.message}} SYM: ❌")
        Either.Failure(e)
    }
}

/**
 * Starts from the response wrapped without an error, or null when there is no response. If
 * validateSession's callback runs before the awaited block ends, the result is replaced by a
 * "Session Expired" exception.
 */
internal suspend fun <T: Any> getErrorResultAndCheckSession(response: Response<T>?): ResultWrapper<T>? {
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

@PublishedApi
internal suspend fun <T: Any> getErrorResultV2AndCheckSession(response: Response<T>?): ResultWrapperV2<T>? {
    // V2 form of the check above. It starts from an Error carrying the response code and peeked
    // error body, and the callback replaces it with a fixed session-expired Error.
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
@PublishedApi
internal fun logResponseError(response: Response<*>) {
    // Nothing is logged when no application instance is available.
    application?.let { context ->
        val httpRequest = response.raw().request

        val analytics = Analytics(context, NetworkRequest::class.java, "Networking Layer")
        val error = Exception("API Response Error")
        // A missing error body or user id is sent as the text "NULL", so every metadata key is
        // always present.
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
    // peek() reads a copy of the buffered source, leaving the body intact for later readers. The
    // charset comes from Content-Type and defaults to UTF-8.
    return response.errorBody()?.source()?.peek()?.use {
        it.readString(
            response.errorBody()?.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
        )
    }
}
