/*
 * Runs a payment deposit screen on the Adyen Drop-in. The PaymentRequest from the launching intent
 * seeds a DepositViewModel. A Compose root shows a spinner while loading and starts Drop-in once
 * the view model exposes a configuration. Drop-in results go back into the view model, which emits
 * an exit event; the activity turns that event into its result and finishes.
 */
package com.fendeza.evchargerlocator.ui.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.content.IntentCompat
import com.adyen.checkout.card.AddressConfiguration
import com.adyen.checkout.card.card
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.components.core.CheckoutConfiguration
import com.adyen.checkout.dropin.DropIn
import com.adyen.checkout.dropin.DropInCallback
import com.adyen.checkout.dropin.dropIn
import com.adyen.checkout.dropin.compose.rememberLauncherForDropInResult
import com.adyen.checkout.dropin.compose.startPayment
import com.fendeza.evchargerlocator.compose.components.ChargeHubTheme
import com.valredex.foundation.models.PaymentRequest
import com.valredex.foundation.services.AdyenDropInService
import com.valredex.foundation.utils.EventAnalytics

class DepositActivity : ComponentActivity() {

    companion object {
        /**
         * Stores the request under the enum name as the extra key, which is the key initViewModel
         * reads back. DepositResultContract launches the screen through this method.
         */
        fun generateIntent(context: Context, request: PaymentRequest): Intent {
            return Intent(context, DepositActivity::class.java)
                .putExtra(Keys.INTENT_EXTRA_REQUEST.name, request)
        }
    }

    /**
     * The enum names double as intent extra keys. DepositResultContract reads the result with the
     * literal "INTENT_EXTRA_RESULT", so renaming that constant breaks result parsing.
     */
    enum class Keys {
        INTENT_EXTRA_RESULT, INTENT_EXTRA_REQUEST
    }

    /**
     * Assigned in initViewModel, which onCreate calls before anything else reads it.
     */
    private lateinit var viewModel: DepositViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first, because setupObservers and Root both dereference the lateinit
        // viewModel.
        initViewModel()
        setupObservers()
        setContent { Root() }
        viewModel.start()
    }

    private fun initViewModel() {
        // With no request extra, the screen falls back to a request with an empty currency and
        // amount -1 rather than failing here.
        val request: PaymentRequest = IntentCompat.getParcelableExtra(
            intent, Keys.INTENT_EXTRA_REQUEST.name, PaymentRequest::class.java
        ) ?: PaymentRequest(currency = "", amount = -1L)

        viewModel = DepositViewModel(
            request = request,
            analytics = EventAnalytics(this, javaClass, "Deposit Flow")
        )
    }

    @Composable
    private fun Root() = ChargeHubTheme {
        // Keyed on the activity, so recompositions reuse one callback that forwards each Drop-in
        // result to the view model.
        val callback = remember(this) {
            DropInCallback { viewModel.onPaymentResultReceived(result = it) }
        }
        val launcher = rememberLauncherForDropInResult(callback)

        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            if (viewModel.isLoading.value) CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            // Drop-in is only launched once the view model has produced a non-null configuration.
            viewModel.configuration.value?.let {
                DropIn.startPayment(launcher, it.paymentMethods, getCheckoutConfiguration(it), AdyenDropInService::class.java)
            }
        }
    }

    /**
     * Copies the view model's configuration into the checkout setup, including the shopper amount
     * and currency.
     */
    private fun getCheckoutConfiguration(
        configuration: DepositViewModel.Configuration
    ) = CheckoutConfiguration(
        environment = configuration.environment,
        clientKey = configuration.clientKey,
        shopperLocale = configuration.locale,
        amount = Amount(currency = configuration.currency, value = configuration.amount)
    ) {

        dropIn {
            enableRemovingStoredPaymentMethods = configuration.allowRemovingPaymentMethods
        }

        card {
            holderNameRequired = configuration.requireCardHolderName
            showStorePaymentField = configuration.allowAddingPaymentMethods
            // The card form asks for a full address, limited to the configured country codes.
            addressConfiguration = AddressConfiguration.FullAddress(supportedCountryCodes = (configuration.supportedCountryCodes))
        }
    }

    private fun setupObservers() {
        viewModel.apply {
            // The emitted code becomes the activity result code. Its data is attached under
            // INTENT_EXTRA_RESULT, then the screen closes.
            triggerExitWithResult.observe(this@DepositActivity) {
                setResult(it.code, Intent().putExtra(Keys.INTENT_EXTRA_RESULT.name, it.data))
                finish()
            }

            // Tied to this activity's lifecycle and enabled from the start, so back presses are
            // intercepted while the screen is alive.
            onBackPressedDispatcher.addCallback(this@DepositActivity, true) {
                onBackPressed()
            }
        }
    }
}
