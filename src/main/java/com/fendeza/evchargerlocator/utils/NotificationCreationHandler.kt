/*
 * Turns routed remote notifications into system notifications or an in-app broadcast. Each handler
 * first applies its gate: the notification permission, a match between data["user_id"] and the
 * current user, or both. It then does its blocking work, such as the image fetch, on the calling
 * thread, and only afterwards posts to the main looper to create the channel, build the intent and
 * notify. Unknown notifications are never shown; they go out as a broadcast to the receiver that
 * registerMessagingReceiver sets up.
 */
package com.fendeza.evchargerlocator.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import com.fendeza.evchargerlocator.MainActivity
import com.fendeza.evchargerlocator.view.WebFragmentHolderActivity
import com.valredex.foundation.models.GenericNotification
import com.valredex.foundation.usecases.GetImageUseCase
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.utils.DeepLinkUtils
import com.valredex.foundation.utils.NotificationUtils
import kotlin.random.Random

class NotificationCreationHandler(private val context: Context,
                                  private val getImageUseCase: GetImageUseCase = GetImageUseCase()
) : NotificationHandler {

    override fun handleStationNotification(notification: NotificationRouter.NotificationDetails) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) return
        val currentUser = UserManager().getCurrentUserBlocking()
        // Drops the notification when nobody is signed in, when the user has no id, or when the
        // payload is meant for another user; a missing user_id key also fails this comparison.
        if (currentUser?.id == null || notification.data["user_id"] != currentUser.id) return
        // A failed fetch gives null, so the notification is still shown, just without an image.
        val image = notification.image?.let { getImageUseCase.fetchSync(it).getOrNull() }
        // Only channel creation and notify run on the main thread; the checks above stay on the
        // caller's thread.
        Handler(Looper.getMainLooper()).post {
            val notificationUtils = NotificationUtils()
            val channel = notificationUtils.getNotificationChannel(context, NotificationUtils.Channel.STATUS_UPDATE)
            with(NotificationManagerCompat.from(context)) {
                createNotificationChannel(channel)
                Intent(context, MainActivity::class.java)
                    .putExtra("locId", notification.data["locId"])
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .also { notify(Random.nextInt(), notificationUtils.generateNotification(context, channel, notification.title, notification.body, image, intent = it)) }
            }
        }
    }

    override fun handleMarketingUrlNotification(notification: NotificationRouter.NotificationDetails) {
        // Unlike station notifications, this one needs no user match.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) return

        val image = notification.image?.let { getImageUseCase.fetchSync(it).getOrNull() }
        Handler(Looper.getMainLooper()).post {
            val notificationUtils = NotificationUtils()
            val channel = notificationUtils.getNotificationChannel(context, NotificationUtils.Channel.NEWS)
            with(NotificationManagerCompat.from(context)) {
                createNotificationChannel(channel)
                // The same marketing_url value fills both URL arguments, and a missing key passes
                // null.
                WebFragmentHolderActivity.generateIntent(context, notification.data["marketing_url"], notification.data["marketing_url"], WebFragmentHolderActivity.Tag.MARKETING_NOTIFICATION)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .also { notify(Random.nextInt(), notificationUtils.generateNotification(context, channel, notification.title, notification.body, image, intent = it)) }
            }
        }
    }

    override fun handleUrlNotification(notification: NotificationRouter.NotificationDetails) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) return

        val image = notification.image?.let { getImageUseCase.fetchSync(it).getOrNull() }
        Handler(Looper.getMainLooper()).post {
            val notificationUtils = NotificationUtils()
            val deepLinkUtils = DeepLinkUtils()
            val channel = notificationUtils.getNotificationChannel(context, NotificationUtils.Channel.MISCELLANEOUS)
            with(NotificationManagerCompat.from(context)) {
                createNotificationChannel(channel)
                (notification.data["url"] ?: "").let { deepLink ->
                    if (deepLinkUtils.isCompatible(context, deepLink, context.packageName))  {
                        deepLinkUtils.generateIntent(deepLink, context.packageName)
                    } else {
                        WebFragmentHolderActivity.generateIntent(context, deepLink, deepLink)
                    }
                }.also { notify(Random.nextInt(), notificationUtils.generateNotification(context, channel, notification.title, notification.body, image, intent = it)) }
            }
        }
    }

    /**
     * There is no permission check here because nothing is posted to the notification tray; the
     * payload goes to in-app listeners instead.
     */
    override fun handleUnknownNotification(notification: NotificationRouter.NotificationDetails) {
        val currentUser = UserManager().getCurrentUserBlocking()
        if (currentUser?.id == null || notification.data["user_id"] != currentUser.id) return

        Handler(Looper.getMainLooper()).post {
            // The action matches the filter in registerMessagingReceiver, and setPackage limits
            // delivery to this app; the title and body come from data, not from the notification's
            // own title and body.
            context.sendBroadcast(
                Intent("com.fendeza.evchargerlocator.receivers.MessagingBroadcastReceiver").putExtra("chatMessagingService", bundleOf(
                    "chatNotification" to GenericNotification(
                        notification.data["title"],
                        notification.data["body"],
                        notification.data["user_id"],
                        notification.data["chat_room_id"],
                        notification.data["locId"]
                    )
                )
            ).setPackage(context.packageName))
        }
    }
}
