/*
 * Turns a tapped station into a SelectedStationInfo by converting it to LocationInfo, choosing the
 * trip's start point, and checking whether the station is already in addedStations.
 */
package com.fendeza.evchargerlocator.ui.trip.tripmap

import android.content.Context

import com.fendeza.evchargerlocator.ui.map.data.LocationInfo
import com.fendeza.evchargerlocator.ui.trip.tripmap.TripMapViewModel.SelectedStationInfo
import com.google.android.gms.maps.model.LatLng
import com.valredex.foundation.models.MapLocation

/** Builds the [SelectedStationInfo] snapshot for a tapped station marker. */
internal suspend fun TripMapViewModel.buildSelectedStationInfo(station: MapLocation, context: Context): SelectedStationInfo {
    val info = LocationInfo().fromMapLocation(station, context, null)
    // A new trip takes its start from start; an existing trip uses its stored starting location.
    val tripStart = if (isNewTrip) LatLng(start.latitude, start.longitude) else trip.startingLatLng.latLng
    return SelectedStationInfo(
        station = info,
        tripStart = tripStart,
        isAdded = station in addedStations,
        isNewTrip = isNewTrip
    )
}
