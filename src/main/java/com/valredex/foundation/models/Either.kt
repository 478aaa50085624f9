/*
 * Models a result that is either a success holding data or a failure holding an error.
 */
package com.valredex.foundation.models

sealed class Either<out T: Any?, out E: Any?> {
    /**
     * Runs only the lambda matching the subtype and returns its value; being sealed, no else
     * branch is needed.
     */
    inline fun result(success: (T) -> Any?, failure: (E) -> Any?): Any? {
        return when (this) {
            is Success -> success(this.data)
            is Failure -> failure(this.error)
        }
    }

    data class Success<T>(
        val data: T
    ): Either<T, Nothing>()
    data class Failure<E>(
        val error: E
    ): Either<Nothing, E>()
}
