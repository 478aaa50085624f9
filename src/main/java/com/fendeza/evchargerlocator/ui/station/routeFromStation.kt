/*
 * Requests routes from the user's current position to a station.
 */
package com.fendeza.evchargerlocator.ui.station

import android.location.Location
import com.valredex.foundation.models.Station
import com.valredex.foundation.models.routing.Route

suspend fun StationViewModel.routeFromStation(userLocation: Location, station: Station): Result<List<Route>> {
            // Both points go as latitude-longitude pairs, origin first and destination second.
            return  getRoutesUseCase.fetch(Pair(userLocation.latitude, userLocation.longitude), Pair(station.latitude, station.longitude))
        }
