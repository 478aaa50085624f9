/*
 * Passes the session token and auth token to the repository's claimToken call and returns its
 * Result as given.
 */
package com.valredex.foundation.usecases.authentication

import com.valredex.foundation.repositories.AuthenticationTokenRepository

class ClaimTokenUseCase(
    private val repository: AuthenticationTokenRepository = AuthenticationTokenRepository(),
) {
    suspend fun claim(
        sessionToken: String,
        authToken: String,
    ): Result<String> = repository.claimToken(sessionToken, authToken)
}
