/*
 * Requests the payment methods for an amount from the payment repository, with a null token sent
 * as an empty string.
 */
package com.valredex.foundation.usecases.passport

import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.valredex.foundation.repositories.PaymentRepository

class GetPaymentMethodsUseCase(private val repository: PaymentRepository = PaymentRepository()) {
    suspend fun fetch(token: String?, amount: Long): Result<PaymentMethodsApiResponse> {
        return repository.getPaymentMethods(token.orEmpty(), amount)
    }
}
