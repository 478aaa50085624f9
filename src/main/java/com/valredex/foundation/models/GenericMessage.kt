/*
 * Holds English and French text for one message.
 */
package com.valredex.foundation.models

import com.google.gson.annotations.SerializedName
import java.util.Locale

data class GenericMessage (
    @SerializedName("en") val en: String,
    @SerializedName("fr") val fr: String
) {
    /**
     * Any device language other than French falls back to the English text.
     */
    val translatedMessage: String
        get() = when (Locale.getDefault().language) {
            "fr" -> fr
            else -> en
    }
}
