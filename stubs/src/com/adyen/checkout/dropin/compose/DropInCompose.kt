// Stand-in for Adyen Checkout v5 (its v5 modules are not served by the registry here): Drop-in for
// Compose: a launcher kept across recompositions, and startPayment, which starts Drop-in once per
// offered payment methods.
package com.adyen.checkout.dropin.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.adyen.checkout.components.core.CheckoutConfiguration
import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.adyen.checkout.dropin.DropIn
import com.adyen.checkout.dropin.DropInCallback
import com.adyen.checkout.dropin.DropInLauncher
import com.adyen.checkout.dropin.DropInService

@Composable
fun rememberLauncherForDropInResult(callback: DropInCallback): DropInLauncher {
    val context = LocalContext.current
    return remember(callback) { DropInLauncher(context, callback) }
}

@Composable
fun DropIn.startPayment(
    launcher: DropInLauncher,
    paymentMethodsApiResponse: PaymentMethodsApiResponse,
    checkoutConfiguration: CheckoutConfiguration,
    serviceClass: Class<out DropInService>
) {
    LaunchedEffect(launcher, paymentMethodsApiResponse) {
        launcher.start(paymentMethodsApiResponse, checkoutConfiguration, serviceClass)
    }
}
