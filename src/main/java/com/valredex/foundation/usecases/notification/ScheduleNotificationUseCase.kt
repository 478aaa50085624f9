/*
 * Hands a delivery time and notification request to the scheduler service; nothing is returned, so
 * callers get no success or error result.
 */
package com.valredex.foundation.usecases.notification

import com.valredex.foundation.models.NotificationRequest
import com.valredex.foundation.services.NotificationSchedulerService

class ScheduleNotificationUseCase(private val service: NotificationSchedulerService) {
    fun schedule(deliveryTime: Long, notificationRequest: NotificationRequest) {
        service.schedule(deliveryTime, notificationRequest)
    }
}
