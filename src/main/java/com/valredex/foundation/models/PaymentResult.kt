/*
 * Three possible outcomes of a payment: success, cancellation or error.
 */
package com.valredex.foundation.models

enum class PaymentResult {
    SUCCESS,
    CANCELLED,
    ERROR
}
