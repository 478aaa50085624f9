/*
 * Forwards passport calls to a PassportService, passing each caller's token through unchanged and
 * returning the service's Result as is. The one exception is transactions, which are unwrapped
 * from their response field.
 */
package com.valredex.foundation.repositories

import com.valredex.foundation.models.Balance
import com.valredex.foundation.models.CompletedSessionResponse
import com.valredex.foundation.models.PassportSubscription
import com.valredex.foundation.models.Session
import com.valredex.foundation.models.SessionRequest
import com.valredex.foundation.models.Transaction
import com.valredex.foundation.services.PassportApiService
import com.valredex.foundation.services.PassportService

/**
 * The service defaults to a new PassportApiService per repository; pass another PassportService to
 * swap the backend.
 */
class PassportRepository(
    private val service: PassportService = PassportApiService()
) {

    /**
     * Only a success is reshaped: map pulls the list out of the response's result field, and a
     * failure passes through untouched.
     */
    suspend fun getTransactions(token: String): Result<List<Transaction>> =
        service.getTransactions(token).map { it.result }

    suspend fun createAccount(token: String, currency: String): Result<Unit> =
        service.createAccount(token, currency)

    suspend fun getBalance(token: String): Result<Balance> =
        service.getBalance(token)

    suspend fun startCharging(token: String, request: SessionRequest): Result<Unit> =
        service.startCharging(token, request)

    suspend fun getRecentSessions(token: String): Result<List<Session>> =
        service.getRecentSessions(token)

    suspend fun getPassportSubscription(token: String): Result<PassportSubscription> =
        service.getPassportSubscription(token)

    suspend fun getCompletedSessionsCount(token: String): Result<CompletedSessionResponse> =
        service.getCompletedSessionsCount(token)
}
