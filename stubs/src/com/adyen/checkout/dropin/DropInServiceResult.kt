// Stand-in for Adyen Checkout v5 (its v5 modules are not served by the registry here): what the
// app's Drop-in service answers to a submitted payment.
package com.adyen.checkout.dropin

sealed class DropInServiceResult {
    class Finished(val result: String) : DropInServiceResult()

    class Error(val reason: String? = null, val dismissDropIn: Boolean = false) : DropInServiceResult()
}
