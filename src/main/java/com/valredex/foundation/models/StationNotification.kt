/*
 * Immutable record of a station notification, linking a location and port to an event type,
 * timestamps and a NotifUser.
 */
package com.valredex.foundation.models

data class StationNotification(
    val createdAt: String,
    val eventType: Int,
    val language: String,
    val locId: Int,
    val locName: String,
    val objectId: String,
    val portId: Int,
    val sendOnce: Boolean,
    val updatedAt: String,
    val user: NotifUser
)
