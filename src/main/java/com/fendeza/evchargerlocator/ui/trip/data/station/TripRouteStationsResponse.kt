/*
 * Holds the list of TripStation entries carried by a trip route stations response.
 */
package com.fendeza.evchargerlocator.ui.trip.data.station

data class TripRouteStationsResponse(
    val stations: List<TripStation>
)
