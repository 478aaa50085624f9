/*
 * NotificationRouter calls this contract, with one method per route, chosen from a notification's
 * data keys; NotificationCreationHandler implements it.
 */
package com.fendeza.evchargerlocator.utils

interface NotificationHandler {
    fun handleStationNotification(notification: NotificationRouter.NotificationDetails)
    fun handleMarketingUrlNotification(notification: NotificationRouter.NotificationDetails)
    fun handleUrlNotification(notification: NotificationRouter.NotificationDetails)
    fun handleUnknownNotification(notification: NotificationRouter.NotificationDetails)
}
