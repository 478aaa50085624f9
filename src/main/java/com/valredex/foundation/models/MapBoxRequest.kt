/*
 * Turns a MapBox search request into string query parameters, one per field, keyed by its JSON
 * name.
 */
package com.valredex.foundation.models

import com.google.gson.annotations.SerializedName

data class MapBoxRequest(
    @SerializedName("autocomplete") val autoComplete: Boolean,
    @SerializedName("limit") val limit: Int,
    @SerializedName("country") val countries: String = "CA,US,MX",
    @SerializedName("type") val types: String = "postcode,place,locality,neighborhood,address,poi",
    @SerializedName("language") val language: String,
    @SerializedName("access_token") val accessToken: String
) {
    /**
     * The keys repeat the SerializedName values, so renaming one side alone puts the map and the
     * JSON out of step. Numbers and booleans become text, for example limit 5 becomes "5".
     */
    fun toHashMap(): Map<String, String> {
        val map = HashMap<String, String>()
        map["autocomplete"] = autoComplete.toString()
        map["limit"] = limit.toString()
        map["country"] = countries
        map["type"] = types
        map["language"] = language
        map["access_token"] = accessToken
        return map
    }
}
