package com.fendeza.evchargerlocator.ui.map

import android.content.Context
import com.fendeza.evchargerlocator.ui.map.data.LocationInfo
import com.valredex.foundation.models.MapLocation

/**
 * Passes null as the third argument; loadLocationDetails omits it.
 */
internal suspend fun loadLocationInfo(mapLocation: MapLocation, context: Context): LocationInfo {
    return LocationInfo().fromMapLocation(mapLocation, context, null)
}
