package com.valredex.foundation.repositories

import com.google.android.gms.maps.model.LatLng
import com.valredex.foundation.models.routing.Route
import com.valredex.foundation.models.routing.RouteRequestBuilder
import com.valredex.foundation.models.routing.RouteSegment
import com.valredex.foundation.models.routing.TomtomRoute
import com.valredex.foundation.services.GeographicRoutingService
import com.valredex.foundation.services.RoutingService

/**
 * Repository for routing-related operations.
 *
 * This class abstracts the data source for route calculations. It handles the mapping
 * from service responses to the application's domain models.
 *
 * @param service The service used to fetch route data. Defaults to [GeographicRoutingService].
 */
class RoutingRepository(
    private val service: RoutingService = GeographicRoutingService(),
) {
    /**
     * Fetches routes between the given start and end points, optionally passing via the given waypoints.
     *
     * @param start Coordinate pair for the start point.
     * @param destination Coordinate pair for the destination point.
     * @param waypoints List of coordinate pairs for intermediate points.
     * @return A [Result] containing a list of [Route] objects if successful, or an exception on failure.
     */
    suspend fun getRoutes(
        start: Pair<Double, Double>,
        destination: Pair<Double, Double>,
        waypoints: List<Pair<Double, Double>>
    ) = service.getRoutes(start, destination, waypoints).map { response ->
        response.routes.map { rawRoute -> Route(extractRouteSegments(rawRoute)) }
    }

    /**
     * Fetches routes for multiple trips in a batch request.
     *
     * @param requests List of [RouteRequestBuilder] objects representing the trips.
     * @return A [Result] containing a list of lists of routes. The outer list corresponds to the trips,
     * and the inner list contains the routes for each trip. If the request fails, the result contains an exception.
     */
    suspend fun getRoutes(
        requests: List<RouteRequestBuilder>,
    ) = service.getRoutes(requests).map { response ->
        response.map { tripRouteResponse ->
            tripRouteResponse.routes.map { route -> Route(extractRouteSegments(route)) }
        }
    }

    /**
     * Extracts relevant segment information from the raw route object.
     *
     * @param rawRoute The raw route object from the service.
     * @return A list of [RouteSegment] objects.
     */
    private fun extractRouteSegments(rawRoute: TomtomRoute): List<RouteSegment> = rawRoute.legs.map { leg ->
        RouteSegment(
            distance = leg.summary.lengthInMeters.toLong(),
            time = leg.summary.travelTimeInSeconds.toLong(),
            batteryUsed = leg.summary.batteryConsumptionInkWh,
            // Convert raw route points (Point) to Google Maps points (LatLng)
            points = ArrayList(leg.points.map { LatLng(it.latitude, it.longitude) })
        )
    }
}
