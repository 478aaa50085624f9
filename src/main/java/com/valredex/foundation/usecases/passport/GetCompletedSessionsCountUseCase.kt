/*
 * Asks the passport repository for the completed-sessions count, turning a null token into an
 * empty string and returning the repository's Result unchanged.
 */
package com.valredex.foundation.usecases.passport

import com.valredex.foundation.models.CompletedSessionResponse
import com.valredex.foundation.repositories.PassportRepository

class GetCompletedSessionsCountUseCase(private val repository: PassportRepository = PassportRepository()) {

    suspend fun fetch(token: String?): Result<CompletedSessionResponse> {
        return repository.getCompletedSessionsCount(token.orEmpty())
    }

}
