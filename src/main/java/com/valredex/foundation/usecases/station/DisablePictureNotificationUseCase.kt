package com.valredex.foundation.usecases.station

import com.valredex.foundation.repositories.StationNotificationRepository

/**
 * A use case class that disables user's picture notifications
 *
 * @property repository an instance of StationNotificationRepository
 */
class DisablePictureNotificationUseCase(private val repository: StationNotificationRepository = StationNotificationRepository()) {

    /**
     * Disables picture notification
     *
     * @param token an authorization token
     * @param locId the identifier of a site where the user wants to disable notifications
     * @return Response with no value
     */
    suspend fun disable(token: String, locId: Int) = repository.disableStationPictureNotification(sessionToken = token, locId = locId)
}
