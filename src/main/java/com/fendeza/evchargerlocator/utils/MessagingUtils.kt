/*
 * Registers a MessagingBroadcastReceiver for the one action that NotificationCreationHandler
 * broadcasts for notifications with no other route.
 */
package com.fendeza.evchargerlocator.utils

import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.fendeza.evchargerlocator.receivers.MessagingBroadcastReceiver

fun registerMessagingReceiver(context: Context, receiver: MessagingBroadcastReceiver) {
    IntentFilter().apply {
        addAction("com.fendeza.evchargerlocator.receivers.MessagingBroadcastReceiver")
    }.also {
        // RECEIVER_NOT_EXPORTED stops broadcasts sent by other apps from reaching the receiver.
        ContextCompat.registerReceiver(
            context,
            receiver,
            it,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }
}
