/*
 * Coordinates are longitude first, then latitude, as MapBoxSearch reads them.
 */
package com.valredex.foundation.models

import com.google.gson.annotations.SerializedName

data class Geometry(
    @SerializedName("type") val type: String,
    @SerializedName("coordinates") val coordinates: List<Double>
)
