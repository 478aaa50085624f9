/*
 * Contract for fetching the user's geo info as a Result.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.UserGeoInfo

interface UserGeoInfoService {
    suspend fun getUserGeoInfo(): Result<UserGeoInfo>
}
