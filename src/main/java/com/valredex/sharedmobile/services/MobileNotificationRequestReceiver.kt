/*
 * Posts the notification carried by a NotificationRequest. It does nothing when the
 * POST_NOTIFICATIONS permission is not granted; otherwise it registers the request's channel and
 * then posts under the request's id.
 */
package com.valredex.sharedmobile.services

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import com.valredex.foundation.models.NotificationRequest
import com.valredex.foundation.services.NotificationRequestReceiver

class MobileNotificationRequestReceiver : NotificationRequestReceiver() {

    override fun onRequestNotification(
        context: Context,
        request: NotificationRequest
    ) {
        // A denied permission drops the request silently, with no fallback and no error reported.
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        val appContext = NotificationManagerCompat.from(context).apply {
            createNotificationChannel(request.channel)
        }
        // Posting again with the same id replaces the notification shown earlier.
        appContext.notify(request.id, request.notification)
    }
}
