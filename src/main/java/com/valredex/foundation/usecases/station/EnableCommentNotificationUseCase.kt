package com.valredex.foundation.usecases.station

import com.valredex.foundation.repositories.StationNotificationRepository

/**
 * A use case class that enables user's comment notifications
 *
 * @property repository an instance of StationNotificationRepository
 */
class EnableCommentNotificationUseCase(private val repository: StationNotificationRepository = StationNotificationRepository()) {
    /**
     * Enable comment notification
     *
     * @param token an authorization token
     * @param locId the identifier of a site where the user wants to enable notifications
     * @return Response with no value
     */
    suspend fun enable(token: String, locId: Int) = repository.enableStationCommentNotification(sessionToken = token, locId = locId)
}
