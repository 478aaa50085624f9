package com.valredex.foundation.usecases.station

import com.valredex.foundation.repositories.StationNotificationRepository

/**
 * A use case class that disables user's comment notifications
 *
 * @property repository an instance of StationNotificationRepository
 */
class DisableCommentNotificationUseCase(private val repository: StationNotificationRepository = StationNotificationRepository()) {

    /**
     * Disable comment notification
     *
     * @param token an authorization token
     * @param locId the identifier of a site where the user wants to disable notifications
     * @return Response with no value
     */
    suspend fun disable(token: String, locId: Int) = repository.disableStationCommentNotification(sessionToken = token, locId  = locId)
}
