/*
 * Contract for recognising and handling support push messages from Firebase Cloud Messaging and
 * registering the push token.
 */
package com.valredex.foundation.usecases

import android.content.Context
import com.google.firebase.messaging.RemoteMessage

interface CustomerSupportNotification {
    fun isNotificationOrigin(remoteMessage: RemoteMessage) : Boolean
    fun handleNotification(context: Context, remoteMessage: RemoteMessage)
    fun setFcmToken(context: Context, token: String)
}
