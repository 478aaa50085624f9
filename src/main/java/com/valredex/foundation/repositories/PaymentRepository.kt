/*
 * Wraps a PaymentService, converting its payment-methods JSON into Adyen's response type and
 * passing addFunds straight through.
 */
package com.valredex.foundation.repositories

import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.valredex.foundation.models.PaymentMethod
import com.valredex.foundation.services.PaymentApiService
import com.valredex.foundation.services.PaymentService

import org.json.JSONObject

class PaymentRepository(
    private val service: PaymentService = PaymentApiService()
) {

    suspend fun getPaymentMethods(
        token: String,
        amount: Long
    ): Result<PaymentMethodsApiResponse> =
        service.getPaymentMethods(token, amount).map { json ->
            PaymentMethodsApiResponse.SERIALIZER.deserialize(JSONObject(json.toString()))
        }

    suspend fun addFunds(
        token: String,
        paymentMethod: PaymentMethod
    ): Result<Unit> = service.addFunds(token, paymentMethod)
}
