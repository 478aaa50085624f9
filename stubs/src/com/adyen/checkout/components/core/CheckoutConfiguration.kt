// Stand-in for Adyen Checkout v5 (its v5 modules are not served by the registry here): the checkout's
// settings (region, client key, locale, amount) and those of each part (Drop-in, card), which the
// part's builder (dropIn {}, card {}) adds.
package com.adyen.checkout.components.core

import com.adyen.checkout.core.Environment
import java.util.Locale

class CheckoutConfiguration(
    val environment: Environment,
    val clientKey: String,
    val shopperLocale: Locale? = null,
    val amount: Amount? = null,
    configure: CheckoutConfiguration.() -> Unit = {}
) {
    val configurations = mutableMapOf<Class<*>, Any>()

    init {
        configure()
    }
}
