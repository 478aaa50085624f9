/*
 * Pairs a route's list of legs with its overall route summary.
 */
package com.valredex.foundation.models.routing

data class TomtomRoute(val legs: List<Leg>, val summary: RouteSummary)
