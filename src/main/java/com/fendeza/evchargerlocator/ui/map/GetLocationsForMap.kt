package com.fendeza.evchargerlocator.ui.map

import com.valredex.foundation.models.MapLocation
import com.valredex.foundation.models.MapMarkersRequest
import com.valredex.foundation.usecases.MapFiltersManager
import com.valredex.foundation.utils.ternary

/**
 * Loads the locations inside the bounds with the stored map filters, or null when the call fails.
 * The session token travels in the client's headers; the zoom level and the card's location are
 * not part of the markers request.
 */
internal suspend fun SearchMapViewModel.getLocationsForMap(
    token: String?,
    apiKey: String,
    minLatitude: Double,
    maxLatitude: Double,
    minLongitude: Double,
    maxLongitude: Double,
    zoomLevel: Int,
    filtersManager: MapFiltersManager,
    detailsCardLocationId: Int?
): Array<MapLocation>? {
    val minPower = filtersManager.getString(MapFiltersManager.FilterKey.MIN_POWER, "0.0").toDoubleOrNull() ?: 0.0
    val request = MapMarkersRequest(
        minLatitude,
        maxLatitude,
        minLongitude,
        maxLongitude,
        250,
        apiKey,
        filtersManager.getString(MapFiltersManager.FilterKey.REMOVED_NETWORKS),
        filtersManager.getString(MapFiltersManager.FilterKey.REMOVED_LEVELS),
        filtersManager.getString(MapFiltersManager.FilterKey.REMOVED_CONNECTORS),
        minPower,
        filtersManager.getBoolean(MapFiltersManager.FilterKey.ONLY_FREE).ternary(1, null),
        filtersManager.getString(MapFiltersManager.FilterKey.AMENITIES),
        filtersManager.getBoolean(MapFiltersManager.FilterKey.ONLY_OPEN_24_7).ternary(2, null),
        filtersManager.getBoolean(MapFiltersManager.FilterKey.SHOW_PENDING_STATUS, true).ternary(1, 0),
        filtersManager.getBoolean(MapFiltersManager.FilterKey.ONLY_PASSPORT).ternary(1, 0)
    )
    return fetchMapMarkers(request).toResult().getOrNull()?.locationsArray?.toTypedArray()
}
