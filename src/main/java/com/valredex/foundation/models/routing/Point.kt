package com.valredex.foundation.models.routing

/**
 * A point of a routed leg, as the routing service sends it.
 */
data class Point(
    val latitude: Double,
    val longitude: Double
)
