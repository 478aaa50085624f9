// Stand-in for Adyen Checkout v5 (its v5 modules are not served by the registry here): what the
// shopper submitted: the payment method's details, the amount and the billing address.
package com.adyen.checkout.components.core

class PaymentComponentData<T>(val paymentMethod: T?, val amount: Amount?, val billingAddress: Any?)

class PaymentComponentState<T>(val data: PaymentComponentData<T>)
