package com.fendeza.evchargerlocator.ui.trip.tripmap

import android.content.Context

import com.fendeza.evchargerlocator.ui.map.data.LocationInfo
import com.fendeza.evchargerlocator.ui.trip.tripmap.TripMapViewModel.SelectedStationInfo
import com.google.android.gms.maps.model.LatLng
import com.valredex.foundation.models.MapLocation

/** Builds the [SelectedStationInfo] snapshot for a tapped station marker,
 * passing the distance and user location use cases to [LocationInfo].
 * For a new trip the start is taken from the start suggestion;
 * otherwise, from the trip's starting location.
 */
internal suspend fun TripMapViewModel.buildSelectedStationInfoWithUseCases(station: MapLocation, context: Context): SelectedStationInfo {
    // Same as buildSelectedStationInfo, except LocationInfo receives the distance and
    // user-location use cases instead of null.
    val info = LocationInfo()
        .fromMapLocation(station, context, getDistanceUseCase, getUserLocationUseCase)
    val tripStart = if (isNewTrip) LatLng(start.latitude, start.longitude) else trip.startingLatLng.latLng
    // contains records whether the station was in addedStations when this snapshot was built.
    // Later additions or removals don't update it.
    return SelectedStationInfo(
        station = info,
        tripStart = tripStart,
        isAdded = station in addedStations,
        isNewTrip = isNewTrip
    )
}
