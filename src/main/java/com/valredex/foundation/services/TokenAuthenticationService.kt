/*
 * Defines token acquisition. An auth token comes first, is exchanged for a session token, and then
 * both are passed to claimToken.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.ApiAuthenticationTokenResponse
import com.valredex.foundation.models.ApiSessionTokenResponse
import kotlinx.coroutines.flow.Flow

interface TokenAuthenticationService {
    fun getTokenStream(): Flow<ApiAuthenticationTokenResponse>

    // Functions relating to the API Authentication Token
    suspend fun getNewToken(): Result<ApiAuthenticationTokenResponse>
    suspend fun getSessionToken(authToken: String): Result<ApiSessionTokenResponse>
    /**
     * This is the stream form of getSessionToken and emits plain session-token strings.
     */
    fun getSessionTokenStream(authToken: String): Flow<String>
    suspend fun claimToken(sessionToken: String, authToken: String): Result<String>
}
