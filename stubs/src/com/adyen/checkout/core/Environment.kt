// Stand-in for Adyen Checkout v5 (its v5 modules are not served by the registry here): the payment
// platform region that a checkout runs against.
package com.adyen.checkout.core

class Environment private constructor(val name: String) {
    override fun toString() = name

    companion object {
        @JvmField
        val UNITED_STATES = Environment("UNITED_STATES")
    }
}
