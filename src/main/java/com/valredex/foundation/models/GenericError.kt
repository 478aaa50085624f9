/*
 * Parses an error reply from JSON, falling back to a fixed 503 error with an English and French
 * message when parsing throws.
 */
package com.valredex.foundation.models

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class GenericError(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("message")
    val message: GenericMessage,
    @SerializedName("devMessage")
    val devMessage: String?
) {
    companion object fromString {
        /**
         * Any exception thrown while parsing, such as one from malformed JSON, is caught and
         * turned into the fallback below.
         */
        fun fromString(string: String?): GenericError {
            return try {
                Gson().fromJson(string, GenericError::class.java)
            } catch (e: Exception) {
                // Keeps the exception text and the raw body in devMessage, so the input that
                // failed can still be inspected.
                GenericError(
                    503,
                    GenericMessage(
                        "An error occurred, please try again later.",
                        "Une erreur s'est produite, veuillez réessayer plus tard."
                    ),
                    e.localizedMessage + " : body : " + string
                )
            }
        }
    }
}
