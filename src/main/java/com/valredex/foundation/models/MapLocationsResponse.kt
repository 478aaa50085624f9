/*
 * Wraps the list of map locations returned in one response.
 */
package com.valredex.foundation.models

data class MapLocationsResponse(
    val locationsArray: List<MapLocation>,
)
