/*
 * Splits a notification payload into two lists, region alerts and station events, each read from
 * its own JSON key.
 */
package com.valredex.foundation.models

import com.google.gson.annotations.SerializedName

data class ApiNotificationDetailsResponse(
    @SerializedName("alerts")
    val alerts: List<ApiAlertRegionDetails>,
    @SerializedName("stationEvents")
    val stationEvents: List<ApiStationNotificationDetails>
)
