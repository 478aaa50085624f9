/*
 * Pairs a covariant payload of type T with an Error.
 */
package com.valredex.foundation.models

data class ResponseResult<out T>(
    val data: T,
    val error: Error
)
