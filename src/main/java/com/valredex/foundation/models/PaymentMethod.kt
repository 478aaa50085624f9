/*
 * Gson-mapped payment payload whose method and billing address are untyped; savePayment defaults
 * to true when built without it.
 */
package com.valredex.foundation.models

import com.google.gson.annotations.SerializedName

data class PaymentMethod(
        @SerializedName("paymentMethod") val paymentMethod: Any?,
        @SerializedName("savePayment") val savePayment: Boolean = true,
        @SerializedName("amount") val amount: Long?,
        @SerializedName("billingAddress") val billingAddress: Any?,
        @SerializedName("currency") val currency: String?
)
