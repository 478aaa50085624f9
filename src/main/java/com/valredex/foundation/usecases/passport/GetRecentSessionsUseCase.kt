/*
 * Passes a session token to the passport repository to fetch recent sessions, returning its Result
 * unchanged.
 */
package com.valredex.foundation.usecases.passport

import com.valredex.foundation.models.Session
import com.valredex.foundation.repositories.PassportRepository

class GetRecentSessionsUseCase(
    private val repository: PassportRepository = PassportRepository(),
) {

    suspend fun fetch(
        token: String
    ): Result<List<Session>> = repository.getRecentSessions(token)

}
