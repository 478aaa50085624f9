package com.valredex.foundation.repositories

import com.valredex.foundation.models.AlertRegionDetails
import com.valredex.foundation.models.NotificationDetailsResponse
import com.valredex.foundation.models.PlugNotificationDetails
import com.valredex.foundation.models.PortEventDetails
import com.valredex.foundation.models.StationNotificationDetails
import com.valredex.foundation.services.NotificationApiService
import com.valredex.foundation.services.NotificationService

/**
 * Repository class responsible for managing notification-related operations.
 * Interacts with the [NotificationService] to fetch notification data.
 *
 * @property service Service instance for making network requests related to notifications.
 */
public class NotificationRepository(private val service: NotificationApiService = NotificationService()) {

    /**
     * Fetches all notification configuration details from the remote service.
     *
     * @return A [Result] containing either a [NotificationDetailsResponse] on success or an exception on failure.
     */
    public suspend fun getAllNotificationConfigurationDetails(token: String): Result<NotificationDetailsResponse> {
        // A failed Result passes through map unchanged. Only a successful value is rebuilt below.
        val result = service.getAllNotificationConfigurationDetails(token)
        // Each level is copied field by field into new model objects: alerts, station events,
        // plugs and port events. Empty lists stay empty. A field added to these models must also
        // be mapped here. An exception thrown inside this block escapes to the caller instead of
        // becoming a failure, because map is used rather than mapCatching.
        return result.map { response ->
            NotificationDetailsResponse(
                alerts = response.alerts.map { alert ->
                    AlertRegionDetails(
                        id = alert.id,
                        name = alert.name
                    )
                },
                stationEvents = response.stationEvents.map { stationEvent ->
                    StationNotificationDetails(
                        locId = stationEvent.locId,
                        name = stationEvent.name,
                        onCommentEnabled = stationEvent.onCommentEnabled,
                        onPictureEnabled = stationEvent.onPictureEnabled,
                        plugs = stationEvent.plugs.map { plug ->
                            PlugNotificationDetails(
                                iconUrl = plug.iconUrl,
                                name = plug.name,
                                portEvents = plug.portEvents.map { portEvent ->
                                    PortEventDetails(
                                        id = portEvent.id,
                                        portId = portEvent.portId,
                                        eventType = portEvent.eventType
                                    )
                                }
                            )
                        }
                    )
                }
            )
        }
    }
}
