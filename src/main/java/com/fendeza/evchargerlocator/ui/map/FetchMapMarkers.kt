/*
 * Suspending helper that converts a marker request into a hash map and passes it to the view
 * model's map repository.
 */
package com.fendeza.evchargerlocator.ui.map

import com.valredex.foundation.models.MapLocationsResponse
import com.valredex.foundation.models.MapMarkersRequest
import com.valredex.foundation.models.ResultWrapperV2

suspend fun SearchMapViewModel.fetchMapMarkers(
    request: MapMarkersRequest
): ResultWrapperV2<MapLocationsResponse> {
    return mapRepository.getMapMarkers(request.toHashMap())
}
