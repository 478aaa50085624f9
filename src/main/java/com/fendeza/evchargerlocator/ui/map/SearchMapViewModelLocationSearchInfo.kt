/*
 * Turns a saved LocationSearch into a LocationInfo for the map, using the view model's
 * networkRepository.
 */
package com.fendeza.evchargerlocator.ui.map

import android.content.Context
import com.fendeza.evchargerlocator.ui.map.data.LocationInfo
import com.valredex.foundation.database.LocationSearch

internal suspend fun SearchMapViewModel.locationSearchInfo(search: LocationSearch, context: Context): LocationInfo {
    return LocationInfo().fromLocationSearch(search, context, networkRepository, null)
}
