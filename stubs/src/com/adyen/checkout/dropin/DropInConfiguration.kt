// Stand-in for Adyen Checkout v5 (its v5 modules are not served by the registry here): Drop-in's
// settings, added to a checkout by dropIn {}.
package com.adyen.checkout.dropin

import com.adyen.checkout.components.core.CheckoutConfiguration

class DropInConfiguration {
    var enableRemovingStoredPaymentMethods: Boolean = false
}

fun CheckoutConfiguration.dropIn(configure: DropInConfiguration.() -> Unit): CheckoutConfiguration {
    configurations[DropInConfiguration::class.java] = DropInConfiguration().apply(configure)
    return this
}
