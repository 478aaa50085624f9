/*
 * Contract for building the start-session NotificationRequest for one station id.
 */
package com.fendeza.evchargerlocator.utils

import android.content.Context
import com.valredex.foundation.models.NotificationRequest

interface NotificationRequestCreationUtils {
        fun createStartSessionNotificationRequest(context: Context, stationId: Long): NotificationRequest
    }
