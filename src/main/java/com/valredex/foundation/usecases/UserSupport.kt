/*
 * Opens customer support screens and the phone dialer for a user. Before each of these actions it
 * logs an analytics event tagged with the class name of the caller's context.
 */
package com.valredex.foundation.usecases

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.activity.ComponentActivity
import androidx.core.os.bundleOf

import com.google.firebase.messaging.RemoteMessage
import com.valredex.foundation.models.user.User
import com.valredex.foundation.services.Analytics

class UserSupport(
    private val context: Context,
    user: User?,
    arguments: Map<String, String>? = null
) {
    /**
     * The companion forwards CustomerSupportNotification calls to the delegate object, so they can
     * be used without creating an instance.
     */
    companion object: CustomerSupportNotification by FreshDeskCustomerSupport

    private var customerSupport: CustomerSupport = FreshDeskCustomerSupport(context, user, arguments)
    private val analytics =
        Analytics(context, this.javaClass, "User Support")

    fun show(option: CustomerSupport.DisplayOption? = null) {
        analytics.logEvent("userSupport_open", bundleOf("location" to context.javaClass.simpleName))
        customerSupport.show(option)
    }

    fun callSupport(activity: ComponentActivity) {
        analytics.logEvent("userSupport_call", bundleOf("location" to context.javaClass.simpleName))
        val callIntent = Intent(Intent.ACTION_DIAL)
        // ACTION_DIAL only fills the number into the dialer, and the user must still start the
        // call, so no call permission is needed.
        callIntent.data = Uri.parse("tel:18005550100")
        activity.startActivity(callIntent)
    }

    fun logout() = customerSupport.logout()
}
