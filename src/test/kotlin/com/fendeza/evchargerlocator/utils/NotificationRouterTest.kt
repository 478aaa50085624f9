/*
 * Checks how NotificationRouter picks one handler method from the keys in a notification's data,
 * and how route subscribers run after it. Priority goes from locId, to marketing_url, to url, and
 * otherwise to the unknown handler. Every notification also reaches the ALL subscriber, and a
 * station notification also reaches the STATION_DETAILS subscriber.
 */
package com.fendeza.evchargerlocator.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationRouterTest {

    /**
     * Records each handler and subscriber call in order, so one list shows both the choice and the
     * sequence.
     */
    private val handled = mutableListOf<String>()
    private val handler = object : NotificationHandler {
        override fun handleStationNotification(notification: NotificationRouter.NotificationDetails) { handled += "station" }
        override fun handleMarketingUrlNotification(notification: NotificationRouter.NotificationDetails) { handled += "marketing" }
        override fun handleUrlNotification(notification: NotificationRouter.NotificationDetails) { handled += "url" }
        override fun handleUnknownNotification(notification: NotificationRouter.NotificationDetails) { handled += "unknown" }
    }

    /**
     * Only the keys matter to the routing, so every value is empty and the title and body are
     * fixed.
     */
    private fun details(vararg keys: String) =
        NotificationRouter.NotificationDetails("t", "b", data = keys.associateWith { "" })

    @Test
    fun stationKeyWinsOverLinksAndSubscribersRunAfterTheHandler() {
        val router = NotificationRouter(handler)
        router.subscribeToRoute(NotificationRouter.Route.ALL) { handled += "all" }
        router.subscribeToRoute(NotificationRouter.Route.STATION_DETAILS) { handled += "station-callback" }

        router.process(details("locId", "marketing_url", "url"))
        router.process(details("marketing_url", "url"))
        router.process(details("url"))
        router.process(details())

        // Each notification adds its handler's name, then "all". The station one also adds
        // "station-callback" after "all".
        assertEquals(
            listOf("station", "all", "station-callback", "marketing", "all", "url", "all", "unknown", "all"),
            handled
        )
    }
}
