package com.valredex.foundation.networking

import android.util.Log
import com.valredex.foundation.models.ResultWrapper
import com.valredex.foundation.models.ResultWrapperV2
import retrofit2.Response

@Deprecated("Please use Service.kt instead")
abstract class NetworkRequest {

    private fun getClassName(): String {
        return this.javaClass.simpleName
    }

    @Deprecated("Please use Service.resultOf(...) instead")
	suspend fun <T: Any> apiRequestWrapper(call: suspend () -> Response<T>): ResultWrapper<T> {
		try {
			val response = call()
			if (response.isSuccessful) {
                // enclosingMethod names the method that created the lambda; it can be null, which
                // logs as "null".
                log(getClassName(), "API: ${call.javaClass.enclosingMethod?.name}: Success")
				return ResultWrapper(response, null)
            }
            log(getClassName(), "API: ${call.javaClass.enclosingMethod?.name}: Fail")
			logResponseError(response)
			// A non-successful response is returned, not retried; the session check may substitute
			// its own result.
			return  getErrorResultAndCheckSession(response) ?: ResultWrapper(response, null)
		} catch(e: Exception) {
            log(getClassName(), "API: ${call.javaClass.enclosingMethod?.name}: Fail")
			return ResultWrapper(null, e)
        }
	}

    @Deprecated("Please use Service.resultOf(...) instead")
	suspend fun <T: Any> apiRequestWrapper(maxRetries: Int, call: suspend () -> Response<T>): ResultWrapper<T> {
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
                if (count == maxRetries) {
                    log(getClassName(), "API: ${call.javaClass.enclosingMethod?.name}: Fail")
                    return ResultWrapper(null, e)
                }
				// A non-null session check result ends the retries early.
				getErrorResultAndCheckSession(null)?.let {
					return it
				}
            }
            count++
            Thread.sleep(1000)
            log(getClassName(), "API: ${call.javaClass.enclosingMethod?.name}: Retry #$count")
        }
    }

    @Deprecated("Please use Service.resultOf(...) instead")
    suspend fun <T: Any> apiRequestWrapperV2(maxRetries: Int, call: suspend () -> Response<T>): ResultWrapperV2<T> {
        var count = 0
        while (true) {
            try {
                val response = call()
                if (response.isSuccessful) {
                    log(getClassName(), "API: ${call.javaClass.enclosingMethod?.name}: Success")
                    // A null body throws here and goes to the catch below, where it is retried
                    // like any other exception.
                    return ResultWrapperV2.Success(response.body()!!)
                }
                log(getClassName(), "API: ${call.javaClass.enclosingMethod?.name}: Fail")
                logResponseError(response)
                return getErrorResultV2AndCheckSession(response) ?: ResultWrapperV2.Error(response.code(), response.errorBody()?.string())
            } catch (e: Exception) {
                if (count == maxRetries) {
                    log(getClassName(), "API: ${call.javaClass.enclosingMethod?.name}: Fail")
                    return ResultWrapperV2.NetworkError(e)
                }
                getErrorResultV2AndCheckSession(null)?.let {
                    return it
                }
            }
            count++
            Thread.sleep(1000)
            log(getClassName(), "API: ${call.javaClass.enclosingMethod?.name}: Retry #$count")
        }
    }

    fun log(tag: String, message: String) {
        Log.d(tag, "${getClassName()} : $message")
    }

    companion object {
        const val COUNT_RETRY = 5
    }

}
