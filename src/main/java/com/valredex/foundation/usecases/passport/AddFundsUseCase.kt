/*
 * Adds funds through the payment repository, then records in a shared tracker whether that deposit
 * succeeded before returning the result.
 */
package com.valredex.foundation.usecases.passport

import com.valredex.foundation.models.PaymentMethod
import com.valredex.foundation.repositories.PaymentRepository
import com.valredex.foundation.utils.PaymentResultTracker

class AddFundsUseCase(private val repository: PaymentRepository = PaymentRepository()) {
    suspend fun add(token: String, method: PaymentMethod): Result<Unit> {
        val result = repository.addFunds(token, method)
        // Recorded for both success and failure outcomes, before the result reaches the caller.
        PaymentResultTracker.setLastDepositSuccessful(result.isSuccess)
        return result
    }
}
