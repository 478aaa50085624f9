/*
 * Schedules a one-shot alarm that, at deliveryTime, broadcasts the notification request to the
 * configured receiver subclass. The intent comes from NotificationRequestReceiver.generateIntent,
 * so the receiver's onReceive reads back the same extra.
 */
package com.valredex.foundation.services

import android.app.AlarmManager
import android.app.AlarmManager.RTC_WAKEUP
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.Context
import com.valredex.foundation.models.NotificationRequest

class NotificationScheduler(
    private val context: Context,
    private val receiver: Class<out NotificationRequestReceiver>
): NotificationSchedulerService {

    override fun schedule(deliveryTime: Long, notificationRequest: NotificationRequest) {
        val alarmManager = context.getSystemService(AlarmManager::class.java)
        val intent = NotificationRequestReceiver.generateIntent(context, receiver, notificationRequest)
        // RTC_WAKEUP treats deliveryTime as wall-clock epoch milliseconds and wakes the device.
        // Since API 19, set may deliver the alarm inexactly.
        alarmManager.set(
            RTC_WAKEUP,
            deliveryTime,
            PendingIntent.getBroadcast(
                context,
                0,
                intent,
                FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE
            )
        )
    }
}
