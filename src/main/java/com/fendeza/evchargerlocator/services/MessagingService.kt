/*
 * Firebase messaging service built on AppMessagingService. A new token first goes through the
 * parent's Parse registration, then to UserSupport and AppsFlyer. Incoming messages that
 * UserSupport recognises are handed to it. Any other message is reduced to its notification title,
 * body, image URL and data map, then routed through a NotificationRouter that wraps a
 * NotificationCreationHandler for this service.
 */
package com.fendeza.evchargerlocator.services

import com.fendeza.evchargerlocator.utils.NotificationCreationHandler
import com.fendeza.evchargerlocator.utils.NotificationRouter
import com.google.firebase.messaging.RemoteMessage
import com.valredex.foundation.services.AppsFlyerAnalytics
import com.valredex.foundation.usecases.UserSupport
import timber.log.Timber

/**
 * Essential function of this service is to handle FCM notifications sent from server.
 */
class MessagingService : AppMessagingService() {
    override fun onNewToken(token: String) {
        // Calling super keeps the parent's Parse device-token update, which runs before the two
        // extra registrations below.
        super.onNewToken(token)
        Timber.d("New Token for "+"Chat"+" FCM Service: [ $token ] ---------> [ Pat Doe ] <---------")
        UserSupport.setFcmToken(applicationContext, token)
        AppsFlyerAnalytics.updateUninstallToken(applicationContext, token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Timber.d("RemoteMessage: [ ${remoteMessage.data} ] ---------> [ Pat Doe ] <---------")
        // UserSupport messages return early, so they never reach the app's own router.
        if ((UserSupport.isNotificationOrigin(remoteMessage))) {
            UserSupport.handleNotification(applicationContext, remoteMessage)
            return
        }
        // notification is null for data-only messages, so title, body and image URL can all be
        // null while the data map is still passed on.
        NotificationRouter(NotificationCreationHandler(this))
            .process(NotificationRouter.NotificationDetails(
                    remoteMessage.notification?.title,
                    remoteMessage.notification?.body,
                    remoteMessage.notification?.imageUrl,
                    remoteMessage.data
            ))
    }

    companion object {
        const val ACTION = "com.fendeza.evchargerlocator.receivers.MessagingBroadcastReceiver"
    }
}
