/*
 * Builds a ready-to-post start-session notification for one station. Tapping it opens
 * StationHolderActivity with a check-in score, and two buttons broadcast a positive or a negative
 * score to StartSessionNotificationActionReceiver. The collapsed and expanded custom layouts share
 * the same button intents, and the result is wrapped, together with its id and channel, in a
 * NotificationRequest.
 */
package com.fendeza.evchargerlocator.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.ui.station.StationHolderActivity
import com.valredex.foundation.models.CommentType
import com.valredex.foundation.models.NotificationRequest
import com.valredex.foundation.utils.NotificationUtils

class NotificationRequestCreator : NotificationRequestCreationUtils {

    //builds the start-session notification with positive and negative experience buttons
    override fun createStartSessionNotificationRequest(context: Context, stationId: Long): NotificationRequest {
        // Every request uses this fixed id, and the intents carry it in their notificationId
        // extra.
        val notificationId = 101
        val channel = NotificationUtils().getNotificationChannel(context, NotificationUtils.Channel.MISCELLANEOUS)

        // The inner generateIntent builds the station intent, and the outer one takes that intent
        // together with CommentType.CheckIn.score.
        val pendingIntentStartSession = PendingIntent.getActivity(
            context, 0,
            StationHolderActivity.generateIntent(
                StationHolderActivity.generateIntent(context, stationId, isFromNotification = true, notificationId = notificationId),
                CommentType.CheckIn.score
            ),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Two separate Intent objects are needed because putExtra changes the intent it is called
        // on, and each one gets its own commentScore below.
        val intentForReceiverPositiveExperience = Intent(context, StartSessionNotificationActionReceiver::class.java)
            .putExtra("stationId", stationId)
            .putExtra("isFromNotification", true)
            .putExtra("notificationId", notificationId)

        val intentForReceiverNegativeExperience = Intent(context, StartSessionNotificationActionReceiver::class.java)
            .putExtra("stationId", stationId)
            .putExtra("isFromNotification", true)
            .putExtra("notificationId", notificationId)

        // Extras do not count when Android matches PendingIntents, so the distinct request codes 2
        // and 3 keep the two buttons apart; with a single code, FLAG_UPDATE_CURRENT would let the
        // second call overwrite the first score.
        val pendingIntentForReceiverPositiveExperience = PendingIntent.getBroadcast(
            context,
            2,
            intentForReceiverPositiveExperience.putExtra("commentScore",
                CommentType.Positive.score),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val pendingIntentForReceiverNegativeExperience = PendingIntent.getBroadcast(
            context,
            3,
            intentForReceiverNegativeExperience.putExtra("commentScore",
                CommentType.Negative.score),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Both layouts wire the same two buttons, so the choice works whether the notification is
        // collapsed or expanded.
        val notificationSmall = RemoteViews(context.packageName, R.layout.start_session_notification_small)
        notificationSmall.setOnClickPendingIntent(R.id.button_positive_experience, pendingIntentForReceiverPositiveExperience)
        notificationSmall.setOnClickPendingIntent(R.id.button_negative_experience, pendingIntentForReceiverNegativeExperience)

        val notificationExpanded = RemoteViews(context.packageName, R.layout.start_session_notification_large)
        notificationExpanded.setOnClickPendingIntent(R.id.button_positive_experience, pendingIntentForReceiverPositiveExperience)
        notificationExpanded.setOnClickPendingIntent(R.id.button_negative_experience, pendingIntentForReceiverNegativeExperience)

        return NotificationRequest(
            notificationId,
            channel,
            NotificationUtils().generateNotification(context, channel, notificationSmall, notificationExpanded, pendingIntent = pendingIntentStartSession!!)
        )
    }
}
