/*
 * Plain holder for a subscription's name, benefits, expiration text and fee-waiver flag.
 */
package com.valredex.foundation.models

data class PassportSubscription(
    val benefits: String,
    val expiration: String,
    val subscriptionName: String,
    val waivePassportSessionFee: Boolean
)
