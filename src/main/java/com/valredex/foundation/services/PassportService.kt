/*
 * Declares the suspend operations for a passport account: creating it in a currency, reading its
 * balance, completed-session count, subscription, transactions and recent sessions, and starting a
 * charge. Each returns a Kotlin Result, so callers read success or failure from the returned
 * value.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.Balance
import com.valredex.foundation.models.CompletedSessionResponse
import com.valredex.foundation.models.PassportSubscription
import com.valredex.foundation.models.Session
import com.valredex.foundation.models.SessionRequest
import com.valredex.foundation.models.TransactionResponse

interface PassportService {
    suspend fun createAccount(token: String, currency: String): Result<Unit>
    suspend fun getBalance(token: String): Result<Balance>
    suspend fun getCompletedSessionsCount(token: String): Result<CompletedSessionResponse>
    suspend fun getPassportSubscription(token: String): Result<PassportSubscription>
    suspend fun getTransactions(token: String): Result<TransactionResponse>
    suspend fun startCharging(token: String, request: SessionRequest): Result<Unit>
    suspend fun getRecentSessions(token: String): Result<List<Session>>
}
