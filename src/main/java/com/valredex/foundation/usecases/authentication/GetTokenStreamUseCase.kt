/*
 * Wraps the repository's authentication token stream in a cold flow that re-emits each token
 * without filtering or mapping.
 */
package com.valredex.foundation.usecases.authentication

import com.valredex.foundation.models.AuthenticationToken
import com.valredex.foundation.repositories.AuthenticationTokenRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetTokenStreamUseCase(
    private val repository: AuthenticationTokenRepository = AuthenticationTokenRepository(),
) {
    /**
     * The repository stream starts only when the returned flow is collected, once per collector.
     */
    fun subscribe(): Flow<AuthenticationToken> = flow {
        repository.getTokenStream().collect {
            token -> emit(token)
        }
    }
}
