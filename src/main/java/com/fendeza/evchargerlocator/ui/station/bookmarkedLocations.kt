/*
 * Fetches bookmarked map locations for a token, or null when the view model lacks that use case.
 */
package com.fendeza.evchargerlocator.ui.station

import com.valredex.foundation.models.MapLocation

suspend fun StationViewModel.bookmarkedLocations(token: String): Result<List<MapLocation>>? {
        return  getBookmarkedLocationsUseCase?.fetch(token)
    }
