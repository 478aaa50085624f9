/*
 * Gson model of a vehicle's make and model; either may be null.
 */
package com.valredex.foundation.models

import com.google.gson.annotations.SerializedName

data class Vehicle(
    @SerializedName("make") val make: String?,
    @SerializedName("model") val model: String?
)
