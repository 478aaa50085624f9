/*
 * Holds a session token decoded from JSON; it may be null.
 */
package com.valredex.foundation.models

import com.google.gson.annotations.SerializedName

data class ApiSessionTokenResponse(
        @SerializedName("sessionToken")
        val sessionToken: String? = null
)
