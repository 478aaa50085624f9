/*
 * Holds a user profile decoded from JSON by Gson, each field keyed by its SerializedName; every
 * field is nullable, so a key missing from the JSON leaves that field null.
 */
package com.valredex.foundation.models

import com.google.gson.annotations.SerializedName

data class ApiProfile(
        @SerializedName("alias")
        val alias: String?,
        @SerializedName("country")
        val country: String?,
        @SerializedName("email")
        val email: String?,
        @SerializedName("firstName")
        val firstName: String?,
        @SerializedName("language")
        val language: String?,
        @SerializedName("lastName")
        val lastName: String?,
        @SerializedName("privacySetting")
        val privacySetting: Boolean?,
        @SerializedName("vehicle")
        val vehicle: String?
)
