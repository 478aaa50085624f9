package com.valredex.foundation.models

import com.google.gson.annotations.SerializedName

/**
 * Where the user's IP address places them.
 */
data class UserGeoInfo(
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?
)
