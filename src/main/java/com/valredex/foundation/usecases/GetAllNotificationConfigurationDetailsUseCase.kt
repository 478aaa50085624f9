/*
 * Thin wrapper that fetches the user's notification settings through NotificationRepository and
 * returns its Result.
 */
package com.valredex.foundation.usecases

import com.valredex.foundation.models.NotificationDetailsResponse
import com.valredex.foundation.repositories.NotificationRepository

// === Notifications ===========================================================

/**
 * Fetches all of the user's notification configuration details.
 */
class GetAllNotificationConfigurationDetailsUseCase(
    private val repository: NotificationRepository = NotificationRepository()
) {

    suspend fun fetch(sessionToken: String?): Result<NotificationDetailsResponse> {
        // A null session token is sent as an empty string, so the repository never receives null.
        return repository.getAllNotificationConfigurationDetails(sessionToken.orEmpty())
    }
}
