/*
 * Callback contract that receives the context and the NotificationRequest carried by a broadcast.
 */
package com.valredex.foundation.services

import android.content.Context
import com.valredex.foundation.models.NotificationRequest

interface NotificationRequestBroadcastReceiver {
    fun onRequestNotification(context: Context, request: NotificationRequest)
}
