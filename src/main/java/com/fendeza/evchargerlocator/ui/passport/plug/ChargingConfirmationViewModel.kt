/*
 * Schedules a feedback notification for a charging session and then informs
 * ChargingExperienceSurveyManager that a session started. The delay comes from the remote config
 * key "start_session_feedback_delay". Callers may pass their own scheduling use case and config
 * service. Otherwise the constructor builds a NotificationScheduler bound to
 * MobileNotificationRequestReceiver and uses the RemoteConfig instance.
 */
package com.fendeza.evchargerlocator.ui.passport.plug

import android.content.Context
import com.fendeza.evchargerlocator.services.MobileNotificationRequestReceiver
import com.fendeza.evchargerlocator.utils.ChargingExperienceSurveyManager
import com.fendeza.evchargerlocator.utils.NotificationRequestCreator
import com.valredex.foundation.services.NotificationScheduler
import com.valredex.foundation.services.RemoteConfig
import com.valredex.foundation.services.RemoteConfigService
import com.valredex.foundation.usecases.notification.ScheduleNotificationUseCase
import java.util.concurrent.TimeUnit

class ChargingConfirmationViewModel(
    private val mContext: Context,
    private val stationId: Long,
    private val scheduleNotificationUseCase: ScheduleNotificationUseCase = ScheduleNotificationUseCase(
        NotificationScheduler(mContext, MobileNotificationRequestReceiver::class.java)),
    private val remoteConfigService: RemoteConfigService = RemoteConfig.getInstance()
) {

    fun onSessionStarted() {
        val startSessionNotificationRequest = NotificationRequestCreator()
            .createStartSessionNotificationRequest(mContext, stationId)
        val startSessionFeedbackDelay = remoteConfigService.getLong("start_session_feedback_delay")
        // The config value is read as minutes and added to the current wall-clock time. For
        // example, a delay of 15 gives now + 900,000 ms, and a value of 0 schedules delivery at
        // the current moment.
        val notificationDeliveryTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(startSessionFeedbackDelay)
        scheduleNotificationUseCase.schedule(notificationDeliveryTime, startSessionNotificationRequest)
        // The survey manager is told about the session only after the notification has been handed
        // to the scheduler.
        ChargingExperienceSurveyManager.onSessionStarted()
    }
}
