package com.fendeza.evchargerlocator.ui.map

import android.content.Context
import com.fendeza.evchargerlocator.ui.map.data.LocationInfo
import com.valredex.foundation.models.MapLocation

/**
 * Calls the two-argument form; loadLocationInfo passes null explicitly instead.
 */
internal suspend fun loadLocationDetails(mapLocation: MapLocation, context: Context): LocationInfo {
    return LocationInfo() .fromMapLocation(mapLocation, context)
}
