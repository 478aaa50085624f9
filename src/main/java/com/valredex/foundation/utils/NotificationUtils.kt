/*
 * Builds notification channels and notifications. getNotificationChannel maps each Channel value
 * to a NotificationChannel whose id is the enum name, and the generateNotification overloads post
 * under that channel's id, either with standard title and text or with custom collapsed and
 * expanded layouts. Channels are only built here, so they must be registered with
 * NotificationManager before a notification on them can be shown.
 */
package com.valredex.foundation.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.valredex.foundation.R
import kotlin.random.Random

class NotificationUtils {

  /**
   * Each constant's name becomes the channel id, so renaming one makes the system treat it as a
   * new channel.
   */
  enum class Channel {
    MISCELLANEOUS,
    NEWS,
    STATUS_UPDATE,
  }

  fun generateNotification(
    context: Context,
    channel: NotificationChannel,
    title: String?,
    body: String?,
    image: Bitmap? = null,
    iconResourceId: Int = R.drawable.chargehub_nobg,
    sound: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
    intent: Intent,
  ): Notification {
    // A random request code gives each notification its own PendingIntent, so a newer intent's
    // extras do not replace an earlier one's. API 31+ requires the mutability flag.
    val pendingIntent = PendingIntent.getActivity(
      context,
      Random.nextInt(),
      intent,
      PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
    // Auto-cancel dismisses the notification when it is tapped; on API 26 and later the channel's
    // sound applies rather than setSound.
    return NotificationCompat.Builder(context, channel.id)
      .setSmallIcon(iconResourceId)
      .setLargeIcon(image)
      .setContentTitle(title)
      .setContentText(body)
      .setSound(sound)
      .setContentIntent(pendingIntent)
      .setAutoCancel(true)
      .build()
  }

  /**
   * DecoratedCustomViewStyle keeps the system icon and header around the custom layouts; the
   * caller supplies the PendingIntent, so its flags and request code are the caller's to choose.
   */
  fun generateNotification(
    context: Context,
    channel: NotificationChannel,
    collapsedNotificationLayout: RemoteViews,
    expandedNotificationLayout: RemoteViews,
    iconResourceId: Int = R.drawable.chargehub,
    sound: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
    pendingIntent: PendingIntent,
  ): Notification {
    return NotificationCompat.Builder(context, channel.id)
      .setSmallIcon(iconResourceId)
      .setStyle(NotificationCompat.DecoratedCustomViewStyle())
      .setCustomContentView(collapsedNotificationLayout)
      .setCustomBigContentView(expandedNotificationLayout)
      .setSound(sound)
      .setContentIntent(pendingIntent)
      .setAutoCancel(true)
      .build()
  }

  /**
   * All three channels use default importance; only the user-facing name differs, taken from
   * string resources.
   */
  fun getNotificationChannel(context: Context, channel: Channel): NotificationChannel {
    return when (channel) {
      Channel.MISCELLANEOUS -> NotificationChannel(
        channel.name,
        context.getString(R.string.notification_channel_misc),
        NotificationManager.IMPORTANCE_DEFAULT
      )
      Channel.NEWS -> NotificationChannel(
        channel.name,
        context.getString(R.string.notification_channel_news),
        NotificationManager.IMPORTANCE_DEFAULT
      )
      Channel.STATUS_UPDATE -> NotificationChannel(
        channel.name,
        context.getString(R.string.notification_channel_status_update),
        NotificationManager.IMPORTANCE_DEFAULT
      )
    }
  }

  companion object {
    /**
     * Posting again with this fixed id replaces the earlier notification instead of adding
     * another.
     */
    const val START_SESSION_NOTIFICATION_ID = 101
  }
}
