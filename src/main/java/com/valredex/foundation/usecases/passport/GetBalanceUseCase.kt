/*
 * Fetches the balance from the passport repository, with a null token passed on as an empty
 * string.
 */
package com.valredex.foundation.usecases.passport

import com.valredex.foundation.models.Balance
import com.valredex.foundation.repositories.PassportRepository

class GetBalanceUseCase(private val repository: PassportRepository = PassportRepository()) {
    suspend fun fetch(token: String?): Result<Balance> {
        return repository.getBalance(token.orEmpty())
    }

}
