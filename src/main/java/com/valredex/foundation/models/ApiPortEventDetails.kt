/*
 * Records one port event: its string id, the number of the port it concerns and an integer event
 * type.
 */
package com.valredex.foundation.models

import com.google.gson.annotations.SerializedName

data class ApiPortEventDetails(
    @SerializedName("id")
    val id: String,
    @SerializedName("portId")
    val portId: Int,
    @SerializedName("eventType")
    val eventType: Int
)
