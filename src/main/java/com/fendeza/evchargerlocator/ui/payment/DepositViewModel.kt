/*
 * Validates a deposit request, loads the payment methods available for it, and turns the outcome
 * of the drop-in payment flow into an exit result. start() checks the currency and amount, then
 * fetches a session token, then fetches payment methods on the IO dispatcher. On success it
 * publishes a Configuration for the UI; on any failure it posts a cancelled ERROR result.
 * onPaymentResultReceived and onBackPressed post their outcomes to the same triggerExitWithResult
 * LiveData, and the screen observes it to close with a result code.
 */
package com.fendeza.evchargerlocator.ui.payment

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.adyen.checkout.core.Environment
import com.adyen.checkout.dropin.DropInResult
import com.valredex.foundation.models.PaymentRequest
import com.valredex.foundation.models.PaymentResult
import com.valredex.foundation.usecases.passport.GetPaymentMethodsUseCase
import com.valredex.foundation.usecases.user.GetSessionTokenUseCase
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.PaymentResultTracker
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DepositViewModel(
    private val request: PaymentRequest,
    private val getSessionTokenUseCase: GetSessionTokenUseCase = GetSessionTokenUseCase(),
    private val getPaymentMethodsUseCase: GetPaymentMethodsUseCase = GetPaymentMethodsUseCase(),
    private val analytics: EventAnalytics? = null
) {
    /**
     * True only while the payment-method fetch runs; the validation and session-token steps never
     * set it.
     */
    val isLoading: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Single exit channel for every path through start, onPaymentResultReceived and onBackPressed,
     * pairing an Activity result code with a PaymentResult.
     */
    val triggerExitWithResult = MutableLiveData<Result>()
    /**
     * Stays null until payment methods load; a non-null value carries everything needed to launch
     * drop-in.
     */
    val configuration = mutableStateOf<Configuration?>(null)

    data class Result(val code: Int, val data: PaymentResult)

    /**
     * Only currency, amount and paymentMethods are filled from the request; every other field
     * keeps its default, for example cardholder name required and only CA and US accepted.
     */
    data class Configuration(
        val currency: String,
        val amount: Long,
        val paymentMethods: PaymentMethodsApiResponse,
        val allowRemovingPaymentMethods: Boolean = false,
        val allowAddingPaymentMethods: Boolean = false,
        val requireCardHolderName: Boolean = true,
        val supportedCountryCodes: List<String> = listOf("CA", "US"),
        val locale: Locale = Locale.getDefault(),
        val environment: Environment = Environment.UNITED_STATES,
        val clientKey: String = "YOUR_ADYEN_CLIENT_KEY"
    )

    fun start() = CoroutineScope(Dispatchers.Main).launch {
        // Case-insensitive check: "cad" passes, while "EUR" or a blank string exits with ERROR
        // before any network call.
        if (request.currency.isBlank() || request.currency.uppercase() !in listOf("CAD", "USD")) {
            triggerExitWithResult.value = Result(Activity.RESULT_CANCELED, PaymentResult.ERROR)
            return@launch
        }
        // Zero or negative amounts are rejected, so an amount of 0 exits immediately.
        if (request.amount <= 0) {
            triggerExitWithResult.value = Result(Activity.RESULT_CANCELED, PaymentResult.ERROR)
            return@launch
        }
        // Called on the Main dispatcher without a context switch, unlike the payment-method fetch
        // below.
        val sessionToken = getSessionTokenUseCase.fetch()
        if (sessionToken == null) {
            triggerExitWithResult.value = Result(Activity.RESULT_CANCELED, PaymentResult.ERROR)
            return@launch
        }
        isLoading.value = true
        // The fetch runs off the main thread and returns a Kotlin Result, which the onSuccess and
        // onFailure blocks consume.
        val paymentMethods = withContext(Dispatchers.IO) {
            getPaymentMethodsUseCase.fetch(sessionToken, request.amount)
        }
        paymentMethods.onSuccess {
            configuration.value = Configuration(
                currency = request.currency,
                amount = request.amount,
                paymentMethods = it
            )
        }
        paymentMethods.onFailure {
            triggerExitWithResult.value = Result(Activity.RESULT_CANCELED, PaymentResult.ERROR)
        }
        // Reset after both branches, so the loading indicator clears whether the configuration was
        // set or an exit was triggered.
        isLoading.value = false
    }

    fun onPaymentResultReceived(result: DropInResult?) =
        CoroutineScope(Dispatchers.Main).launch {
            // A null result matches neither type check and falls through to the else branch.
            val exitResult = when (result) {
                is DropInResult.Finished -> {
                    Result(Activity.RESULT_OK, PaymentResult.SUCCESS)
                }
                is DropInResult.CancelledByUser -> {
                    Result(Activity.RESULT_CANCELED, PaymentResult.CANCELLED)
                }
                else -> {
                    // Fall back to the tracked outcome of the last deposit
                    if (PaymentResultTracker.isLastDepositSuccessful()) {
                        // Logged only when an analytics instance was supplied, because the null
                        // default skips the call.
                        analytics?.logDepositResultRecovery()
                        Result(Activity.RESULT_OK, PaymentResult.SUCCESS)
                    } else {
                        Result(Activity.RESULT_CANCELED, PaymentResult.ERROR)
                    }
                }
            }
            triggerExitWithResult.value = exitResult
        }

    fun onBackPressed() = CoroutineScope(Dispatchers.Main).launch {
        // A back press is reported as CANCELLED rather than ERROR, the same as
        // DropInResult.CancelledByUser.
        triggerExitWithResult.value = Result(Activity.RESULT_CANCELED, PaymentResult.CANCELLED)
    }
}
