/*
 * Wraps a TokenAuthenticationService, which defaults to AuthenticationTokenService, and passes its
 * token operations on. Token stream responses are mapped into AuthenticationToken models, while
 * session tokens and claim results pass through unchanged.
 */
package com.valredex.foundation.repositories

import com.valredex.foundation.models.AuthenticationToken
import com.valredex.foundation.services.AuthenticationTokenService
import com.valredex.foundation.services.TokenAuthenticationService

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AuthenticationTokenRepository(
    private val service: TokenAuthenticationService = AuthenticationTokenService()
) {
    fun getTokenStream(): Flow<AuthenticationToken> {
        return flow {
            // Nothing runs until the returned flow is collected. Each service response becomes one
            // AuthenticationToken carrying the same token, url and expiresAt.
            service.getTokenStream()
                .collect { serviceResponse ->
                    emit(
                        AuthenticationToken(
                            token = serviceResponse.token,
                            url = serviceResponse.url,
                            expiresAt = serviceResponse.expiresAt
                        )
                    )
                }
        }
    }

    fun getSessionTokenStream(authToken: String): Flow<String> {
        return flow {
            // Re-emits each session token string exactly as the service sends it.
            service.getSessionTokenStream(
                authToken = authToken
            ).collect { response ->
                emit(response)
            }
        }
    }

    suspend fun claimToken(
        sessionToken: String,
        authToken: String
    ): Result<String> {
        return service.claimToken(
            sessionToken = sessionToken,
            authToken = authToken
        )
    }
}
