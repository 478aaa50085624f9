/*
 * Holds an optional message and an optional error, each with separate en and fr text.
 */
package com.valredex.foundation.models

data class AccountDeletionResponse(
    val message: Message?,
    val error: Error?
) {
    data class Message(
        val en: String,
        val fr: String
    )

    data class Error(
        val en: String,
        val fr: String
    )
}
