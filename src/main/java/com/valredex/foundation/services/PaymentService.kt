/*
 * Declares listing payment methods for an amount as raw JSON and adding funds, each returned as a
 * Result.
 */
package com.valredex.foundation.services

import com.google.gson.JsonObject
import com.valredex.foundation.models.PaymentMethod

interface PaymentService {
    suspend fun getPaymentMethods(token: String, amount: Long): Result<JsonObject>
    suspend fun addFunds(token: String, method: PaymentMethod): Result<Unit>
}
