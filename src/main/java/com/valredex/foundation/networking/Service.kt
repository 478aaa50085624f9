package com.valredex.foundation.networking

import com.valredex.foundation.models.ResultWrapperV2
import kotlinx.coroutines.CancellationException
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

/**
 * Base class of the API services: [resultOf] turns a Retrofit call into a [Result].
 */
abstract class Service {

    /** The server answered with a non-2xx [code]; [error] is the error body. */
    class ApiError(val code: Int, val error: String) : Exception("API error $code: $error")

    /** The call failed before an answer was read (network, parsing, ...). */
    class ServiceException(cause: Throwable) : Exception(cause)

    /**
     * A successful response gives its body. An empty body gives Unit or an empty ResponseBody where
     * the call asks for one; for a model it fails as an unreadable body does. An error response is
     * logged and checks the session (an expired one broadcasts POPUP_LOGIN and gives code 600); it
     * becomes an [ApiError]. Any exception becomes a [ServiceException].
     */
    protected suspend inline fun <reified T> resultOf(call: suspend () -> Response<T>): Result<T> = try {
        val response = call()
        if (response.isSuccessful) {
            val body = response.body() ?: if (Unit is T) Unit else "".toResponseBody()
            Result.success(body as T)
        } else {
            logResponseError(response)
            @Suppress("UNCHECKED_CAST")
            val error = getErrorResultV2AndCheckSession(response as Response<Any>) as? ResultWrapperV2.Error
            Result.failure(ApiError(error?.code ?: response.code(), error?.error ?: ""))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(ServiceException(e))
    }
}
