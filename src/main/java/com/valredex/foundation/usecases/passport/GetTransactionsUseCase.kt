/*
 * Forwards a session token to the passport repository's transaction lookup and returns the
 * repository's Result without changing it.
 */
package com.valredex.foundation.usecases.passport

import com.valredex.foundation.models.Transaction
import com.valredex.foundation.repositories.PassportRepository

class GetTransactionsUseCase(
    private val repository: PassportRepository = PassportRepository(),
) {

    suspend fun fetch(
        token: String
    ): Result<List<Transaction>> = repository.getTransactions(token)

}
