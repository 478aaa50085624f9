/*
 * Turns the repository's session token stream for one auth token into a cold flow that re-emits
 * each session token unchanged.
 */
package com.valredex.foundation.usecases.authentication

import com.valredex.foundation.repositories.AuthenticationTokenRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetTokenClaimedNotificationUseCase(
    private val repository: AuthenticationTokenRepository = AuthenticationTokenRepository(),
) {
    /**
     * Every collector starts its own repository stream, since the flow builder runs anew on each
     * collection.
     */
    fun subscribe(authToken: String): Flow<String> = flow {
        repository.getSessionTokenStream(authToken).collect {
            session -> emit(session)
        }
    }
}
