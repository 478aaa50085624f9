// Stand-in for Adyen Checkout v5 (its v5 modules are not served by the registry here): how Drop-in
// ended: finished (with the service's result), closed by the shopper, or refused with a reason.
package com.adyen.checkout.dropin

sealed class DropInResult {
    class Finished(val result: String) : DropInResult()

    class CancelledByUser : DropInResult()

    class Error(val reason: String?) : DropInResult()
}

fun interface DropInCallback {
    fun onDropInResult(dropInResult: DropInResult?)
}
