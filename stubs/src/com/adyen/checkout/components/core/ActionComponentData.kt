// Stand-in for Adyen Checkout v5 (its v5 modules are not served by the registry here): the extra
// details a payment action (such as a 3-D Secure check) gives back.
package com.adyen.checkout.components.core

import org.json.JSONObject

class ActionComponentData(val details: JSONObject?)
