/*
 * Groups a token with a url and its expiry, kept as text.
 */
package com.valredex.foundation.models

data class AuthenticationToken(
        val token: String,
        val url: String,
        val expiresAt: String
)
