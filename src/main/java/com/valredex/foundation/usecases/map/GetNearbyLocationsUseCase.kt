/*
 * Forwards a coordinate pair and result limit to the repository's nearby-location search and hands
 * back its Result unchanged.
 */
package com.valredex.foundation.usecases.map

import com.valredex.foundation.database.LocationSearch
import com.valredex.foundation.repositories.MapLocationRepository

class GetNearbyLocationsUseCase(private val repository: MapLocationRepository = MapLocationRepository()) {
    suspend fun fetch(latitude: Double, longitude: Double, limit: Int): Result<List<LocationSearch>> = repository.getNearbyLocations(latitude, longitude, limit)
}
