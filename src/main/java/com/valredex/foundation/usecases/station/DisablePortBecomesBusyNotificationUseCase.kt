package com.valredex.foundation.usecases.station

import com.valredex.foundation.repositories.StationNotificationRepository

/**
 * A use case class that disables user's port becomes busy notifications
 *
 * @property repository an instance of StationNotificationRepository
 */
class DisablePortBecomesBusyNotificationUseCase(private val repository: StationNotificationRepository = StationNotificationRepository()) {

    /**
     * Disables port becomes busy notification
     *
     * @param sessionToken an authorization token
     * @param locId the identifier of a site where the user wants to disable notifications
     * @param portId the identifier of a port where the user wants to disable notifications
     *
     * @return Response with no value
     */
    suspend fun disable(sessionToken: String, locId: Int, portId: Int) = repository.disableStationBecomesBusyNotification(sessionToken = sessionToken, locId = locId, portId = portId)
}
