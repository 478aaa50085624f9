/*
 * Takes a broadcast whose intent holds a bundle under "chatMessagingService", with a
 * GenericNotification under "chatNotification", and hands that notification to the listener given
 * at construction.
 */
package com.fendeza.evchargerlocator.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.valredex.foundation.models.GenericNotification
import timber.log.Timber

class MessagingBroadcastReceiver(val listener: IMessagingBroadcastListener) :
        BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Safe calls collapse a null intent, a missing bundle or a missing parcelable to null, so
        // all three end up only being logged below.
        val bundle = intent?.getBundleExtra("chatMessagingService")
        val notif = bundle?.getParcelable<GenericNotification>("chatNotification")
        if (notif != null) {
            Timber.d("Local Notification from Service is [ ${
                notif.text
            } ]. ---------> [ Pat Doe ] <---------")
            listener.onNotificationSend(context!!, notif)
            return
        }
        Timber.d("Local Notification from Service is null. " +
                "---------> [ Pat Doe ] <---------")
    }
}
