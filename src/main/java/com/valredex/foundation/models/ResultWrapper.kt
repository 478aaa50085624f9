package com.valredex.foundation.models

import com.valredex.foundation.networking.Service
import kotlinx.coroutines.runBlocking
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * A helper class for receiving a consolidated return type from a Retrofit service call  
 * @property response the resulting response of the Retrofit call
 * @property exception if something bad happened with the Retrofit call, it will be stored here
 */
@Deprecated("Please use kotlin.Result instead")
class ResultWrapper<T>(
		val response: Response<T>?,
		val exception: Exception?
) {
	/**
	 * A method for receiving the result of the response.
	 * @param onSuccess receives the body of the result to be used; called only upon a successful response with a body
	 * @param onError receives the error body from the web server; executed when the response was not successful
	 * @param onCrash if the entire call completely fails and/or crashes, it will come here. This can happen, say, if the server is not available or the Retrofit call was not setup properly
	 */
	fun handle(onSuccess: (T) -> Unit, onError: (String) -> Unit, onCrash: (Exception) -> Unit) {
		when {
			// A successful response whose body is null never reaches onSuccess; it falls through
			// to the branches below.
			response?.isSuccessful == true && response.body() != null -> onSuccess(response.body()!!)
			// Checked before the error body, so a stored exception takes priority over an
			// unsuccessful response.
			exception != null -> onCrash(exception)
			else -> onError(response?.errorBody()?.string() ?: "")
		}
	}

	/**
	 * Every handle callback resumes the continuation exactly once; an API error without a response
	 * gets code -1.
	 */
	suspend fun toResult(): Result<T> {
		return suspendCoroutine { c ->
		handle(
			onSuccess = {
				c.resume(Result.success(it))
			},
			onError = {
				c.resume(Result.failure(Service.ApiError(
						code = response?.code() ?: -1,
					error = it
				)))
			},
			onCrash = {
				c.resume(Result.failure(Service.ServiceException(it)))
			})
		}
	}

	/**
	 * Blocks the calling thread until toResult has resumed.
	 */
	fun toResultSync() :Result<T> {
		return runBlocking {
			toResult()
		}
	}
}
