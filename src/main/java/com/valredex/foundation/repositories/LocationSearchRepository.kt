/*
 * Turns the search service's response features into Suggestion objects that keep each feature's
 * place name and center coordinates, while a failed Result passes through unmapped.
 */
package com.valredex.foundation.repositories

import com.valredex.foundation.models.Suggestion
import com.valredex.foundation.services.LocationSearchService

class LocationSearchRepository(private val service: LocationSearchService = LocationSearchService()) {

    suspend fun getGeographicLocations(query: String): Result<List<Suggestion>> {
        return service.getGeographicLocations(query).map { response ->
            response.features.map { feature ->
                // center holds [longitude, latitude]
                Suggestion(feature.placeName).apply {
                    // Index 1 is latitude, so a center of [-73.5, 45.5] gives latitude 45.5 and
                    // longitude -73.5.
                    latitude = feature.center[1]
                    longitude = feature.center[0]
                }
            }
        }
    }
}
