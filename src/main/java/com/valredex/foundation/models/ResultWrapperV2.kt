/*
 * Holds a call outcome as a value, a server error with optional code and message, or a network
 * failure with its exception; map transforms only a value and passes failures through unchanged.
 */
package com.valredex.foundation.models

import com.valredex.foundation.networking.Service

@Deprecated("Please use kotlin.Result instead")
sealed class ResultWrapperV2<out T> {
    data class Success<out T>(val value: T): ResultWrapperV2<T>()
    data class Error(val code: Int? = null, val error: String? = null): ResultWrapperV2<Nothing>()
    data class NetworkError(val exception: Exception): ResultWrapperV2<Nothing>()

    fun <R> map(transform: (T) -> R): ResultWrapperV2<R> {
        return when(this) {
            is Error -> this
            is NetworkError -> this
            is Success -> Success(transform(this.value))
        }
    }

    /**
     * A missing code becomes -1 and a missing message an empty string, so Error() turns into
     * ApiError(-1, "").
     */
    fun toResult(): Result<T> {
        return when (this) {
            is Success -> Result.success(value)
            is Error -> Result.failure(Service.ApiError(code = code ?: -1, error = error ?: ""))
            is NetworkError -> Result.failure(Service.ServiceException(exception))
        }
    }
}
