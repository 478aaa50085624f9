/*
 * Suspending extension that delegates to the view model's high-accuracy location use case.
 */
package com.fendeza.evchargerlocator.ui.map

import android.location.Location

suspend fun SearchMapViewModel.fetchHighAccuracyUserLocation(): Result<Location> {
    return getHighAccuracyUserLocationUseCase.fetch()
}
