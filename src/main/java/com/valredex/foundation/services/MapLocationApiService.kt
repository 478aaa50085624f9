/*
 * Declares suspend map lookups of two kinds. One returns locations near a coordinate, capped at a
 * limit. The other fetches a location response using a caller-supplied map of string parameters.
 * Both report through Result.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.ApiLocationSearch
import com.valredex.foundation.models.ApiMapLocationResponse

interface MapLocationApiService {

    suspend fun getNearbyLocations(
        latitude: Double,
        longitude: Double,
        limit: Int
    ): Result<List<ApiLocationSearch>>

    suspend fun getLocations(
        body: Map<String, String>
    ): Result<ApiMapLocationResponse>
}
