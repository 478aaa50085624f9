/*
 * Suspending search helper that trims the query and flattens the request into a hash map before
 * handing both to the view model's map repository.
 */
package com.fendeza.evchargerlocator.ui.map

import com.valredex.foundation.models.MapBoxRequest
import com.valredex.foundation.models.MapBoxSearch
import com.valredex.foundation.models.ResultWrapperV2

suspend fun SearchMapViewModel.fetchMapBoxSearches(
    query: String, mapBoxRequest: MapBoxRequest
): ResultWrapperV2<MapBoxSearch> {
    return mapRepository.getMapBoxSearches(query.trim(), mapBoxRequest.toHashMap())
}
