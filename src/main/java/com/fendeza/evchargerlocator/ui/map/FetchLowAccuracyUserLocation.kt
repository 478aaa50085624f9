/*
 * Suspending extension that delegates to the view model's low-accuracy location use case.
 */
package com.fendeza.evchargerlocator.ui.map

import android.location.Location

suspend fun SearchMapViewModel.fetchLowAccuracyUserLocation(): Result<Location> {
    return getLowAccuracyUserLocationUseCase.fetch()
}
