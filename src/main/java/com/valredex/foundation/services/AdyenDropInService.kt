package com.valredex.foundation.services

import com.adyen.checkout.components.core.ActionComponentData
import com.adyen.checkout.components.core.PaymentComponentState
import com.adyen.checkout.dropin.DropInService
import com.adyen.checkout.dropin.DropInServiceResult
import com.valredex.foundation.models.PaymentMethod
import com.valredex.foundation.usecases.passport.DepositFlowController
import com.valredex.foundation.utils.EventAnalytics

/**
 * Wrapper for Adyen processing.
 */
class AdyenDropInService : DropInService() {

    /**
     * One controller per service instance; every submit from this service goes through it.
     */
    private val controller = DepositFlowController(EventAnalytics(this, this.javaClass, "Adyen Payment Handler"))

    override fun onAdditionalDetails(actionComponentData: ActionComponentData) {

        // Called when additional details are needed for completing a payment. These are not
        // handled here; the payment is reported as finished.
        sendResult(DropInServiceResult.Finished("Additional Details: Skipped"))


    }

    override fun onSubmit(state: PaymentComponentState<*>) {

        fun handleSuccess() {
            sendResult(DropInServiceResult.Finished("Funds Added"))
        }

        fun handleFailure(message: String?) {
            // dismissDropIn = true closes Drop-in on any failure; a null message is passed on as a
            // null reason.
            sendResult(DropInServiceResult.Error(reason = message, dismissDropIn = true))

        }


        // Called when a payment is offered by Drop-in/Component. The payment is handed to the
        // deposit controller and its outcome is returned to the Drop-in/Component through
        // sendResult(result).
        val paymentMethod = PaymentMethod(
            paymentMethod = state.data.paymentMethod,
            savePayment = true,
            amount = state.data.amount?.value,
            billingAddress = state.data.billingAddress,
            currency = state.data.amount?.currency)
        // A Result is either success or failure, so exactly one sendResult call is made per
        // submit.
        controller.onSubmit(paymentMethod = paymentMethod) { result ->
            if (result.isSuccess) {
                handleSuccess()
            }
            result.exceptionOrNull()?.also { error ->
                handleFailure(error.message)
            }
        }
    }
}
