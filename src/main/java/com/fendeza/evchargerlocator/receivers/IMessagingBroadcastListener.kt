/*
 * Shows a GenericNotification as a system notification, as a default method that every implementer
 * inherits. It registers the chat channel, then builds the notification and posts it under a fixed
 * id, so a newer message replaces the one already shown instead of stacking.
 */
package com.fendeza.evchargerlocator.receivers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.fendeza.evchargerlocator.R
import com.valredex.foundation.models.GenericNotification
import com.valredex.foundation.utils.getNotificationManager
import timber.log.Timber

interface IMessagingBroadcastListener {
    fun onNotificationSend(context: Context, genericNotification: GenericNotification) {
        // A notification without text is dropped here, before any channel or log work, which is
        // what keeps the later non-null assertion on text from throwing.
        if (genericNotification.text == null) {
            return
        }
        Timber.d("Got notification: [ ${genericNotification.text} ] ---------> [ Pat Doe ] <---------")
        val alarmSound: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // This channel id must match the one passed to the builder below, because on Android 8 and
        // later a notification posted to an unregistered channel is not shown.
        val channel = NotificationChannel("current_channel_id_chat", "current_channel_name_chat",
                NotificationManager.IMPORTANCE_DEFAULT)
        getNotificationManager(context).createNotificationChannel(channel)

        val notification = NotificationCompat.Builder(context, "current_channel_id_chat")
            .setSmallIcon(R.drawable.chargehub_nobg)
            .setContentTitle(genericNotification.title)
            .setContentText(genericNotification.text!!)
            .setAutoCancel(true)
            .setSound(alarmSound)
        getNotificationManager(context).notify(2010, notification.build())
    }
}
