/*
 * Converts a deserialized MapBox search result into LocationSearch entries, one per feature.
 */
package com.valredex.foundation.models

import com.google.gson.annotations.SerializedName
import com.valredex.foundation.database.LocationSearch

data class MapBoxSearch(
    @SerializedName("type") val type: String,
    @SerializedName("query") val query: List<String>,
    @SerializedName("features")  val features: List<Feature>,
    @SerializedName("attribution") val attribution: String
) {
    fun toLocationSearches(): List<LocationSearch> {
        val locations = ArrayList<LocationSearch>()
        features.forEach {
            // Id 0 is passed for every entry. Index 1 is latitude and index 0 is longitude, so
            // [-73.5, 45.5] gives latitude 45.5 and longitude -73.5.
            val search = LocationSearch(
                0,
                it.placeName,
                latitude = it.geometry.coordinates[1],
                longitude = it.geometry.coordinates[0]
            )
            locations.add(search)
        }
        // An empty feature list yields an empty list.
        return locations
    }
}
