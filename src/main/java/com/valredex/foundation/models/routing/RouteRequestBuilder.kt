/*
 * Carries the start, destination and optional waypoints, each as a Double pair, for requesting a
 * route; waypoints default to an empty list.
 */
package com.valredex.foundation.models.routing

data class RouteRequestBuilder(
    val start: Pair<Double, Double>,
    val destination: Pair<Double, Double>,
    val waypoints: List<Pair<Double, Double>> = listOf()
)
