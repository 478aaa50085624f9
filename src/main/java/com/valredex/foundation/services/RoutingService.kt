/*
 * Declares route calculation, either for one trip given as start, destination and waypoint
 * coordinate pairs or for a list of request builders that yields a list of responses.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.routing.RouteRequestBuilder
import com.valredex.foundation.models.routing.TripRouteResponse
import kotlin.Result

interface RoutingService {
    suspend fun getRoutes(
        start: Pair<Double, Double>,
        destination: Pair<Double, Double>,
        waypoints: List<Pair<Double, Double>>,
    ): Result<TripRouteResponse>

    suspend fun getRoutes(requests: List<RouteRequestBuilder>): Result<List<TripRouteResponse>>

}
