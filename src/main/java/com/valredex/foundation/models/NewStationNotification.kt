/*
 * Gson payload carrying one station's numeric id under the stationId key.
 */
package com.valredex.foundation.models

import com.google.gson.annotations.SerializedName

data class NewStationNotification(
    @SerializedName("stationId")
    val stationId: Int
)
