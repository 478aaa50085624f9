/*
 * Wraps a JSON response: a payload of type T plus a bilingual message.
 */
package com.valredex.foundation.models

import com.google.gson.annotations.SerializedName

data class GenericResponse<T> (
    @SerializedName("data") val data: T,
    @SerializedName("message") val message: GenericMessage
)
