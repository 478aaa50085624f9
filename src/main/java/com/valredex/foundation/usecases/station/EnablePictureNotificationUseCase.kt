package com.valredex.foundation.usecases.station

import com.valredex.foundation.repositories.StationNotificationRepository

/**
 * A use case class that enables user's picture notifications
 *
 * @property repository an instance of StationNotificationRepository
 */
class EnablePictureNotificationUseCase(private val repository: StationNotificationRepository = StationNotificationRepository()) {

    /**
     * Enables picture notification
     *
     * @param token an authorization token
     * @param locId the identifier of a site where the user wants to enable notifications
     * @return Response with no value
     */
    suspend fun enable(token: String, locId: Int) = repository.enableStationPictureNotification(sessionToken = token, locId = locId)
}
