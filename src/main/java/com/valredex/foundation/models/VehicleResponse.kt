/*
 * Gson model of the vehicle list found under the "results" key.
 */
package com.valredex.foundation.models

import com.google.gson.annotations.SerializedName

data class VehicleResponse(
    @SerializedName("results") val results: List<Vehicle>
)
