/*
 * Passes a map-markers request straight to the location repository and returns its Result
 * unchanged, with no filtering or retry.
 */
package com.valredex.foundation.usecases.map

import com.valredex.foundation.models.MapLocation
import com.valredex.foundation.models.MapMarkersRequest
import com.valredex.foundation.repositories.MapLocationRepository

class GetLocationsUseCase(private val repository: MapLocationRepository = MapLocationRepository()) {
    suspend fun fetch(options: MapMarkersRequest): Result<List<MapLocation>> = repository.getLocations(options)
}
