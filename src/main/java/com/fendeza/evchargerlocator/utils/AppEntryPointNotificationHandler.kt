/*
 * Handles notifications the app is opened from. Station notifications store the notification's
 * locId in preferences under notificationLocId. URL and marketing URL notifications first try
 * in-app routing through AppLinkRouter and, when that fails, open the URL in
 * WebFragmentHolderActivity, with marketing ones tagged MARKETING_NOTIFICATION. Unknown
 * notifications are ignored.
 */
package com.fendeza.evchargerlocator.utils

import android.content.Context
import android.net.Uri
import com.fendeza.evchargerlocator.view.WebFragmentHolderActivity
import com.valredex.foundation.usecases.PreferencesManager

class AppEntryPointNotificationHandler(
    private val context: Context,
    private val appLinkRouter: AppLinkRouter
): NotificationHandler {

    override fun handleStationNotification(
        notification: NotificationRouter.NotificationDetails
    ) {
        PreferencesManager.putObject("notificationLocId", notification.data["locId"])
    }

    override fun handleMarketingUrlNotification(
        notification: NotificationRouter.NotificationDetails
    ) {
        val url =  notification.data["marketing_url"]
        // A notification without a marketing_url entry is dropped silently, with no routing and no
        // web fallback.
        url?.also {
                val uri = Uri.parse(url)
                // process reports both unrecognized links and exceptions thrown while routing as
                // failures, so either case falls back to the web page.
                appLinkRouter.process(uri)
                    .onFailure {
                        // The same url string is passed for both string arguments of
                        // generateIntent.
                        context.startActivity(
                            WebFragmentHolderActivity.generateIntent(
                                context,
                                url,
                                url,
                                WebFragmentHolderActivity.Tag.MARKETING_NOTIFICATION
                            )
                        )
                    }
            }
    }

    override fun handleUrlNotification(
        notification: NotificationRouter.NotificationDetails
    ) {
        val url =  notification.data["url"]
        // A notification without a url entry is dropped silently.
        url?.also {
            val uri = Uri.parse(url)
            appLinkRouter.process(uri)
                .onFailure {
                    context.startActivity(
                        WebFragmentHolderActivity.generateIntent(
                            context,
                            url,
                            url
                        )
                    )
                }
        }
    }

    override fun handleUnknownNotification(
        notification: NotificationRouter.NotificationDetails
    ) {
        // do nothing
    }
}
