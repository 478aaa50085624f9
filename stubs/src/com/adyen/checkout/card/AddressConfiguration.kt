// Stand-in for Adyen Checkout v5 (its v5 modules are not served by the registry here): which billing
// address form the card form shows.
package com.adyen.checkout.card

sealed class AddressConfiguration {
    object None : AddressConfiguration()

    data class FullAddress(val supportedCountryCodes: List<String> = emptyList()) : AddressConfiguration()
}
