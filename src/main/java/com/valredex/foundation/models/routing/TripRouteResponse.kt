/*
 * Holds the routes returned for one trip, as a list.
 */
package com.valredex.foundation.models.routing

data class TripRouteResponse(val routes: List<TomtomRoute>)
