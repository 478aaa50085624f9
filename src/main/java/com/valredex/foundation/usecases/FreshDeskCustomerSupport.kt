/*
 * Wraps the Freshchat SDK as a CustomerSupport implementation. Construction configures the SDK,
 * registers the Firebase push token, identifies the optional user and sets user properties. After
 * that, show opens either conversations or FAQs and logout resets the Freshchat user. Push
 * handling sits in the companion object, so it can be used without an instance.
 */
package com.valredex.foundation.usecases

import android.content.Context
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatConfig
import com.freshchat.consumer.sdk.FreshchatUser
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.valredex.foundation.models.user.AccountCreationMethod
import com.valredex.foundation.models.user.User

class FreshDeskCustomerSupport(
    private val context: Context,
    private val user: User?,
    private val arguments: Map<String, String>? = null) : CustomerSupport {

    /**
     * The companion object implements the notification contract, so callers can route pushes and
     * tokens without constructing this class or supplying a user.
     */
    companion object : CustomerSupportNotification {
        override fun isNotificationOrigin(remoteMessage: RemoteMessage): Boolean {
            return Freshchat.isFreshchatNotification(remoteMessage)
        }

        override fun handleNotification(context: Context, remoteMessage: RemoteMessage) {
            Freshchat.handleFcmMessage(context, remoteMessage)
        }

        override fun setFcmToken(context: Context, token: String) {
            Freshchat.getInstance(context).setPushRegistrationToken(token)
        }
    }

    private lateinit var freshchat: Freshchat

    /**
     * getInstance and init must run before any identify or property call below, because those
     * calls act on the configured instance.
     */
    init {
        freshchat = Freshchat.getInstance(context)
        freshchat.init(getConfig())

        // The token arrives asynchronously, so it may be registered after the constructor has
        // returned.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { newToken ->
            newToken?.let {
                freshchat.setPushRegistrationToken(it)
            }
        }

        user?.let {
            freshchat.identifyUser(it.id, null)

            // The SDK's current user object is read, edited and then assigned back, so the new
            // email and alias take effect.
            freshchat.user.apply {
                this.email = it.email
                this.firstName = it.alias
                freshchat.user = this
            }

            // The property is stored as the string "true" or "false".
            freshchat.setUserProperty("isFacebookUser", (it.creationMethod == AccountCreationMethod.FACEBOOK).toString())
        }

        freshchat.setUserProperty("platform", "Android")
        // Caller-supplied properties are applied after the platform property.
        arguments?.let {
            freshchat.setUserProperties(it)
        }

        Freshchat.notifyAppLocaleChange(context)
    }

    private fun getConfig(): FreshchatConfig {
        return FreshchatConfig("YOUR_FRESHCHAT_APP_ID",
            "YOUR_FRESHCHAT_APP_KEY").apply {
            domain = "msdk.freshchat.com"
        }
    }

    override fun show(option: CustomerSupport.DisplayOption?) {
        // Only MESSAGING_ONLY opens conversations; a null option, which is the default, opens
        // FAQs.
        if (option == CustomerSupport.DisplayOption.MESSAGING_ONLY) {
            Freshchat.showConversations(context)
        }
        else {
            Freshchat.showFAQs(context)
        }
    }

    override fun logout() {
        Freshchat.resetUser(context)
    }
}
