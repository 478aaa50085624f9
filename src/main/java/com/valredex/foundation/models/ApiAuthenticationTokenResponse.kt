/*
 * Gson fills the token, url and expiry from the same-named JSON keys.
 */
package com.valredex.foundation.models

import com.google.gson.annotations.SerializedName

data class ApiAuthenticationTokenResponse(
    @SerializedName("token")
    val token: String,

    @SerializedName("url")
    val url: String,

    @SerializedName("expiresAt")
    val expiresAt: String
)
