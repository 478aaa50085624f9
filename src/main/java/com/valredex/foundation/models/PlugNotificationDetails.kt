/*
 * Pairs an optional icon URL and name with a list of port events.
 */
package com.valredex.foundation.models

data class PlugNotificationDetails(
    val iconUrl: String?,
    val name: String?,
    val portEvents: List<PortEventDetails>
)
