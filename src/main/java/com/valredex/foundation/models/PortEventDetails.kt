/*
 * Links an event id and numeric event type to a port's integer id.
 */
package com.valredex.foundation.models

data class PortEventDetails(
    val id: String,
    val portId: Int,
    val eventType: Int
)
