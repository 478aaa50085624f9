package com.valredex.foundation.usecases.station

import com.valredex.foundation.repositories.StationNotificationRepository

/**
 * A use case class that enables user's port becomes available notifications
 *
 * @property repository an instance of StationNotificationRepository
 */
class EnablePortBecomesAvailableNotificationUseCase(private val repository: StationNotificationRepository = StationNotificationRepository()) {

    /**
     * Enables port becomes available notification
     *
     * @param sessionToken an authorization token
     * @param locId the identifier of a site where the user wants to enable notifications
     * @param portId the identifier of a port where the user wants to enable notifications
     * @return Response with no value
     */
    suspend fun enable(sessionToken: String, locId: Int, portId: Int)
        = repository.enableStationBecomesAvailableNotification(sessionToken = sessionToken, locId = locId, portId = portId)
}
