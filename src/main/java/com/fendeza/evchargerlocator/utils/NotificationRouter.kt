package com.fendeza.evchargerlocator.utils

import android.net.Uri

/**
 * Routes incoming Remote Notifications based on their data payload.
 *
 * The router determines the type of payload and forwards the specific data to the registered handler's
 * concrete implementation of the [NotificationHandler] interface.
 *
 * After the data is sent to the handler, the router notifies subscribers to specific notification routes.
 *
 * ## Data Interface:
 * ### Keys:
 * - [title] - Title of the notification
 * - [body] - Body of the notification
 * - [image] - URI of the image
 * - [data] - data for side-loading into the application, its keys determine the notification route
 *
 * @see NotificationHandler
 * @see NotificationDetails
 * @param notificationHandler Responding-type [NotificationHandler]
 */
class NotificationRouter(private val notificationHandler: NotificationHandler) {

    /**
     * ALL matches every route. Its callback fires after the handler and before the route's own
     * callback.
     */
    enum class Route { STATION_DETAILS, MARKETING, LINK, UNKNOWN, ALL }

    /**
     * Describes a message's details
     *
     * @param title Title of the notification
     * @param body Body of the notification
     * @param image URI of the image
     * @param data Side loading data, its keys identify the payload type
     */
    data class NotificationDetails(
        val title: String?,
        val body: String?,
        val image: Uri? = null,
        val data: Map<String, String>
    )

    /**
     * One callback per route. Subscribing again replaces the previous callback instead of adding
     * another.
     */
    private var notifyAnyNotificationRouted: ((NotificationDetails) -> Unit)? = null
    private var notifyStationNotificationRouted: ((NotificationDetails) -> Unit)? = null
    private var notifyMarketingNotificationRouted: ((NotificationDetails) -> Unit)? = null
    private var notifyUrlNotificationRouted: ((NotificationDetails) -> Unit)? = null
    private var notifyUnknownNotificationRouted: ((NotificationDetails) -> Unit)? = null

    /**
     * Reviews the details of the notification and sends the appropriate format to the [notificationHandler]
     */
    fun process(notification: NotificationDetails) {
        // Order matters: "locId" wins over "marketing_url" and "url", and "marketing_url" wins
        // over "url". Only key presence counts, so an empty value still selects the route.
        when {
            notification.data.containsKey("locId") -> {
                // The handler runs first, then the ALL callback, then the route-specific one.
                notificationHandler.handleStationNotification(notification)
                notifyAnyNotificationRouted?.invoke(notification)
                notifyStationNotificationRouted?.invoke(notification)
                return
            }

            notification.data.containsKey("marketing_url") -> {
                notificationHandler.handleMarketingUrlNotification(notification)
                notifyAnyNotificationRouted?.invoke(notification)
                notifyMarketingNotificationRouted?.invoke(notification)
                return
            }

            notification.data.containsKey("url") -> {
                notificationHandler.handleUrlNotification(notification)
                notifyAnyNotificationRouted?.invoke(notification)
                notifyUrlNotificationRouted?.invoke(notification)
                return
            }

            else -> {
                // Payloads with none of the three keys land here, including an empty data map.
                notificationHandler.handleUnknownNotification(notification)
                notifyAnyNotificationRouted?.invoke(notification)
                notifyUnknownNotificationRouted?.invoke(notification)
            }
        }
    }

    /**
     * Assigns the [callback] to the [route].
     *
     * When the router distributes a notification of the specific type, the router will notify the subscriber via the [callback]
     */
    fun subscribeToRoute(route: Route, callback: (NotificationDetails) -> Unit) {
        // Exhaustive over Route. A new route needs a branch here and a case in process.
        when (route) {
            Route.STATION_DETAILS -> { notifyStationNotificationRouted = callback }
            Route.MARKETING -> { notifyMarketingNotificationRouted = callback }
            Route.LINK -> { notifyUrlNotificationRouted = callback }
            Route.UNKNOWN -> { notifyUnknownNotificationRouted = callback }
            Route.ALL -> { notifyAnyNotificationRouted = callback }
        }
    }
}
