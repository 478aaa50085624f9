// Stand-in for Adyen Checkout v5 (its v5 modules are not served by the registry here): the app's
// service that takes the payment the shopper submits (onSubmit) and answers through sendResult.
package com.adyen.checkout.dropin

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.adyen.checkout.components.core.ActionComponentData
import com.adyen.checkout.components.core.PaymentComponentState

abstract class DropInService : Service() {
    private var onResult: ((DropInServiceResult) -> Unit)? = null

    abstract fun onSubmit(state: PaymentComponentState<*>)

    abstract fun onAdditionalDetails(actionComponentData: ActionComponentData)

    override fun onBind(intent: Intent?): IBinder = Binder()

    /** Delivers the answer to Drop-in on the main thread, then the service ends. */
    protected fun sendResult(result: DropInServiceResult) {
        Handler(Looper.getMainLooper()).post {
            onResult?.invoke(result)
            onResult = null
            onDestroy()
        }
    }

    /** Drop-in runs the service in the app's process: attached to the app, created, then handed the payment. */
    internal fun submit(context: Context, state: PaymentComponentState<*>, onResult: (DropInServiceResult) -> Unit) {
        attachBaseContext(context.applicationContext)
        onCreate()
        this.onResult = onResult
        onSubmit(state)
    }
}
