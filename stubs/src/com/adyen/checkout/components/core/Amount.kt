// Stand-in for Adyen Checkout v5 (its v5 modules are not served by the registry here): a sum in minor
// units of a currency.
package com.adyen.checkout.components.core

data class Amount(val currency: String? = null, val value: Long = 0)
