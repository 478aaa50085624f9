package com.fendeza.evchargerlocator.ui.map

import android.location.Location

/**
 * Fetches a high-accuracy user location.
 *
 * @return Result containing the Location object on success, or the failure.
 */
internal suspend fun SearchMapViewModel.fetchHighAccuracyLocation(): Result<Location> {
    // Returns the use case's Result unchanged, including any failure.
    return getHighAccuracyUserLocationUseCase.fetch()
}
