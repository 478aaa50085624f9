package com.fendeza.evchargerlocator.ui.user.views

import android.location.Location

import com.valredex.foundation.services.GmsLocationService
import com.valredex.foundation.services.LocationService
import com.valredex.foundation.usecases.GetUserLocationUseCase

/**
 * Utilizes our application's GetUserLocationUseCase domain model, backed by a
 * medium-accuracy GmsLocationService, to receive the user's Location.
 */
internal suspend fun fetchStationLocation(fragment: ProfileFragment): Result<Location> {
    // requireContext() throws if the fragment is not attached, so this must only run while the
    // fragment is attached to a context.
    val locationService: LocationService =
        GmsLocationService(fragment.requireContext(), GmsLocationService.Accuracy.MED)
    val guluc = GetUserLocationUseCase(locationService)
    val r = guluc.fetch()
    return r
}
