// Stand-in for Adyen Checkout v5 (its v5 modules are not served by the registry here): the card
// form's settings, added to a checkout by card {}.
package com.adyen.checkout.card

import com.adyen.checkout.components.core.CheckoutConfiguration

class CardConfiguration {
    var holderNameRequired: Boolean = false
    var showStorePaymentField: Boolean = true
    var addressConfiguration: AddressConfiguration = AddressConfiguration.None
}

fun CheckoutConfiguration.card(configure: CardConfiguration.() -> Unit): CheckoutConfiguration {
    configurations[CardConfiguration::class.java] = CardConfiguration().apply(configure)
    return this
}
