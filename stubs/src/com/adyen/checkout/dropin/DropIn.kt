// Stand-in for Adyen Checkout v5 (its v5 modules are not served by the registry here; a billing
// stand-in): Drop-in has no shopper here, so a payment ends cancelled by the shopper. Only a test's
// own call sets a payment to submit (DropIn.testPaymentMethod, taken by the next Drop-in): it must be
// one of the offered methods (else refused), and it goes to the app's DropInService, whose answer
// ends Drop-in (finished, or refused with its reason).
package com.adyen.checkout.dropin

import android.content.Context
import com.adyen.checkout.components.core.CheckoutConfiguration
import com.adyen.checkout.components.core.PaymentComponentData
import com.adyen.checkout.components.core.PaymentComponentState
import com.adyen.checkout.components.core.PaymentMethodsApiResponse

object DropIn {
    /** Test hook: the payment method details ("type" and its fields) that the shopper submits at the next Drop-in. */
    @JvmStatic
    var testPaymentMethod: Map<String, Any>? = null
}

class DropInLauncher internal constructor(private val context: Context, private val callback: DropInCallback) {
    internal fun start(
        paymentMethods: PaymentMethodsApiResponse,
        configuration: CheckoutConfiguration,
        serviceClass: Class<out DropInService>
    ) {
        val paymentMethod = DropIn.testPaymentMethod ?: return callback.onDropInResult(DropInResult.CancelledByUser())
        DropIn.testPaymentMethod = null
        val offered = (paymentMethods.paymentMethods + paymentMethods.storedPaymentMethods).map { it.optString("type") }
        if (paymentMethod["type"] !in offered) {
            return callback.onDropInResult(DropInResult.Error("payment method ${paymentMethod["type"]} is not offered"))
        }
        val state = PaymentComponentState(PaymentComponentData(paymentMethod, configuration.amount, null))
        serviceClass.getDeclaredConstructor().newInstance().submit(context, state) { result ->
            callback.onDropInResult(
                when (result) {
                    is DropInServiceResult.Finished -> DropInResult.Finished(result.result)
                    is DropInServiceResult.Error -> DropInResult.Error(result.reason)
                }
            )
        }
    }
}
