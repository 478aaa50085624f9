/*
 * Describes a marker search: an optional bounding box, a result limit, filter strings and flags,
 * and an optional polyline with a km distance. The Gson names match the toHashMap keys.
 */
package com.valredex.foundation.models

import com.google.gson.annotations.SerializedName
import java.util.HashMap

/**
 * Only the bounds, limit, key, polyline and km have defaults; the three remove strings and the
 * other filters must be passed, though the filters may be null.
 */
data class MapMarkersRequest(
    @SerializedName("latmin")
    val latMin: Double? = null,
    @SerializedName("latmax")
    val latMax: Double? = null,
    @SerializedName("lonmin")
    val longMin: Double? = null,
    @SerializedName("lonmax")
    val longMax: Double? = null,
    @SerializedName("limit")
    val limit: Int = 250,
    @SerializedName("key")
    val key: String = "YOUR_API_KEY",
    @SerializedName("remove_networks")
    val removeNetworks: String,
    @SerializedName("remove_levels")
    val removeLevels: String,
    @SerializedName("remove_connectors")
    val removeConnectors: String,
    @SerializedName("above_power")
    val abovePower: Double?,
    @SerializedName("free")
    val free: Int?,
    @SerializedName("amenities")
    val amenities: String?,
    @SerializedName("only_247")
    val only247: Int?,
    @SerializedName("show_pending")
    val showPending: Int?,
    @SerializedName("only_passport")
    val onlyPassportLocations: Int?,
    @SerializedName("polyline")
    val polyline: String? = null,
    @SerializedName("km")
    val routeDeviationDistance: Float? = null,
) {

    /**
     * Always returns all 17 keys with every value as text, e.g. limit 250 becomes "250".
     */
    fun toHashMap(): Map<String, String> {
        return HashMap<String, String>().apply {
            // Bounds, above_power, amenities and km are interpolated directly, so a null becomes
            // the text "null", unlike the flags below.
            this["latmin"] = "$latMin"
            this["latmax"] = "$latMax"
            this["lonmin"] = "$longMin"
            this["lonmax"] = "$longMax"
            this["limit"] = "$limit"
            this["key"] = key
            this["remove_networks"] = removeNetworks
            this["remove_levels"] = removeLevels
            this["remove_connectors"] = removeConnectors
            this["above_power"] = "$abovePower"
            this["amenities"] = "$amenities"
            // These flags and polyline map null to an empty string, e.g. free null gives "".
            this["free"] = "${free ?: ""}"
            this["only_247"] = "${only247 ?: ""}"
            this["show_pending"] = "${showPending ?: ""}"
            this["only_passport"] = "${onlyPassportLocations ?: ""}"
            this["polyline"] = "${polyline ?: ""}"
            this["km"] = "$routeDeviationDistance"
        }
    }
}
