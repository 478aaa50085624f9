/*
 * Contract for scheduling delivery of a notification request at a given time.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.NotificationRequest

interface NotificationSchedulerService {
    fun schedule(deliveryTime: Long, notificationRequest: NotificationRequest)
}
