/*
 * Describes one location shown on a map, with its icon, coordinates and port summaries, read by
 * Gson from keys such as LocID, Lat and Long.
 */
package com.valredex.foundation.models

import com.google.gson.annotations.SerializedName

/**
 * A plain class, not a data class, so it has no generated equals or copy; portSummary is an empty
 * list when Kotlin code omits it.
 */
class ApiMapLocation(
    @SerializedName("IconID")
    val iconID: Int,
    @SerializedName("IconUrl")
    val iconUrl: String,
    @SerializedName("IsPassportEnabled")
    val isPassportEnabled: Boolean,
    @SerializedName("Lat")
    val latitude: Double,
    @SerializedName("LocID")
    val locationID: Int,
    @SerializedName("LocName")
    val locationName: String,
    @SerializedName("Long")
    val longitude: Double,
    @SerializedName("NetString")
    val networkString: String,
    @SerializedName("PortSummary")
    val portSummary: List<PortSummary> = emptyList()
)
