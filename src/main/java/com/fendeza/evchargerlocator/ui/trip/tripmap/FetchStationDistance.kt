/*
 * Asks the distance use case for the leg from a previous point to a station.
 */
package com.fendeza.evchargerlocator.ui.trip.tripmap

import com.google.android.gms.maps.model.LatLng
import com.valredex.foundation.models.MapLocation

/** Fetches the distance between [previous] and [station]. */
internal suspend fun TripMapViewModel.fetchStationDistance(
    previous: LatLng,
    station: MapLocation
): Result<Long> {
    // Both points are passed as latitude-longitude pairs, previous point first.
    return getDistanceUseCase.fetch(
        previous.latitude to previous.longitude,
        (station.latitude to station.longitude)
    )
}
