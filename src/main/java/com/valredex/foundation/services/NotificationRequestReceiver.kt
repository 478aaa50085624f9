/*
 * Base broadcast receiver that carries a NotificationRequest as a parcelable extra and passes it
 * to the subclass's onRequestNotification. generateIntent writes the extra and onReceive reads it,
 * both under the name of IntentKey.NOTIFICATION_REQUEST, so the two sides stay matched through
 * that enum.
 */
package com.valredex.foundation.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.IntentCompat
import com.valredex.foundation.models.NotificationRequest

abstract class NotificationRequestReceiver: BroadcastReceiver(), NotificationRequestBroadcastReceiver {

    companion object {

        /**
         * An explicit intent for the concrete receiver class, limited to this app's package.
         */
        fun generateIntent(context: Context, receiver: Class<out NotificationRequestReceiver>, request: NotificationRequest) =
            Intent(context, receiver).apply {
                `package` = context.packageName
                putExtra(IntentKey.NOTIFICATION_REQUEST.name, request)
            }
    }

    enum class IntentKey {
        NOTIFICATION_REQUEST
    }

    override fun onReceive(rawContext: Context?, rawIntent: Intent?) {
        if (rawContext != null && rawIntent != null) {
            // A null context or intent, or a missing extra, ends the call without invoking the
            // callback.
            val request = IntentCompat.getParcelableExtra(rawIntent, IntentKey.NOTIFICATION_REQUEST.name, NotificationRequest::class.java) ?: return
            onRequestNotification(rawContext, request)
        }
    }
}
