/*
 * Runs a deposit as a coroutine on the main dispatcher: it fetches a session token, sends the
 * payment method to the add-funds use case on the IO dispatcher, and reports the outcome to the
 * caller's callback. Without a token it fails with a login error and skips the add-funds step.
 * Analytics, if present, are logged after the callback.
 */
package com.valredex.foundation.usecases.passport

import com.valredex.foundation.models.PaymentMethod
import com.valredex.foundation.usecases.user.GetSessionTokenUseCase
import com.valredex.foundation.utils.EventAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DepositFlowController(
    private val analytics: EventAnalytics?,
    private val getSessionTokenUseCase: GetSessionTokenUseCase = GetSessionTokenUseCase(),
    private val addFundsUseCase: AddFundsUseCase = AddFundsUseCase()
) {
    /**
     * The scope is built per call and not kept, so the returned Job is the caller's only handle
     * for cancelling it.
     */
    fun onSubmit(paymentMethod: PaymentMethod, onResult: (Result<Unit>) -> Unit): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            val token = getSessionTokenUseCase.fetch()

            if (token == null) {
                onResult(Result.failure(Exception("Login Required")))
                return@launch
            }

            val result = withContext(Dispatchers.IO) {
                addFundsUseCase.add(token, paymentMethod)
            }

            if (result.isSuccess) {
                onResult(Result.success(Unit))

                analytics?.logAdyenPaymentAddFundsSuccess(
                    paymentMethod.currency,
                    paymentMethod.amount
                )
            }

            // Only a failed result has an exception, so this branch and the success branch never
            // both run.
            result.exceptionOrNull()?.let { error ->
                onResult(Result.failure(error))

                analytics?.logAdyenPaymentAddFundsError(
                    paymentMethod.amount,
                    error.message ?: "Unknown"
                )
            }
        }
    }
}
