/*
 * Holds one station notification as Gson reads it, with its distance, coordinates and creation
 * time taken from matching JSON keys.
 */
package com.valredex.foundation.models

import com.google.gson.annotations.SerializedName

data class CreatedStationNotification(
    @SerializedName("distance")
    val distance: Double,

    @SerializedName("latitude")
    val latitude: Double,

    @SerializedName("longitude")
    val longitude: Double,

    @SerializedName("createdAt")
    val createdAt: String
)
