package com.valredex.foundation.usecases.search

import com.valredex.foundation.repositories.LocationSearchRepository

/**
 * A use case class that gets geographic locations
 *
 * @property repository an instance of LocationSearchRepository
 */
class GetGeographicLocationsUseCase(private val repository: LocationSearchRepository = LocationSearchRepository()) {

    /**
     * Use to fetch geographic location
     *
     * @param query a query string
     * @return A list of geographic locations
     */
    suspend fun fetch(query: String) = repository.getGeographicLocations(query = query)
}
