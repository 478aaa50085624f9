/*
 * Fetches the bookmarked map locations for a given token by passing it straight to a repository,
 * which the constructor can replace.
 */
package com.valredex.foundation.usecases.station

import com.valredex.foundation.models.MapLocation
import com.valredex.foundation.repositories.BookmarkedLocationsRepository

class GetBookmarkedLocationsUseCase(
    private val repository: BookmarkedLocationsRepository = BookmarkedLocationsRepository()
) {
    suspend fun fetch(token: String): Result<List<MapLocation>> = repository.getUserBookmarkedLocations(token)
}
