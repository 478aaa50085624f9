// Stand-in for Adyen Checkout v5 (its v5 modules are not served by the registry here): the payment
// methods that the payment platform offers, read from its JSON answer.
package com.adyen.checkout.components.core

import org.json.JSONObject

class PaymentMethodsApiResponse(val paymentMethods: List<JSONObject>, val storedPaymentMethods: List<JSONObject>) {
    fun interface Serializer {
        fun deserialize(json: JSONObject): PaymentMethodsApiResponse
    }

    companion object {
        private fun JSONObject.list(key: String) = optJSONArray(key)?.let { array -> (0 until array.length()).map { array.getJSONObject(it) } } ?: emptyList()

        @JvmField
        val SERIALIZER = Serializer { PaymentMethodsApiResponse(it.list("paymentMethods"), it.list("storedPaymentMethods")) }
    }
}
