/*
 * Pairs an ordered list of route points with the RouteSummary that describes them.
 */
package com.valredex.foundation.models.routing

data class Leg(
    val points: List<Point>,
    val summary: RouteSummary
)
