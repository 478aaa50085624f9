/*
 * Posts the notification described by a NotificationRequest only when the POST_NOTIFICATIONS
 * permission is granted; otherwise the request is silently dropped. The request's channel is
 * created just before notify, so a request whose channel was never registered elsewhere still has
 * a channel to post to.
 */
package com.fendeza.evchargerlocator.services

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import com.valredex.foundation.models.NotificationRequest
import com.valredex.foundation.services.NotificationRequestReceiver

class MobileNotificationRequestReceiver : NotificationRequestReceiver() {

    override fun onRequestNotification(context: Context, request: NotificationRequest) {
        if (ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        NotificationManagerCompat.from(context).apply {
            createNotificationChannel(request.channel)
            notify(request.id, request.notification)
        }
    }
}
