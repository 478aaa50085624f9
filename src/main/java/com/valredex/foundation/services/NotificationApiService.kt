/*
 * Contract for fetching all notification configuration details for a session token, wrapped in
 * Result.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.ApiNotificationDetailsResponse

interface NotificationApiService {
    suspend fun getAllNotificationConfigurationDetails(token: String): Result<ApiNotificationDetailsResponse>
}
