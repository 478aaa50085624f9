package com.valredex.foundation.models

/**
 * Pairs alert region details with station event details; neither list is nullable.
 */
data class NotificationDetailsResponse(
    val alerts: List<AlertRegionDetails>,
    val stationEvents: List<StationNotificationDetails>
)
