/*
 * Fetches road routes from the TomTom routing service for a start, a destination and ordered
 * waypoints, and keeps each successful route in a map keyed by those coordinates. Both getRoutes
 * overloads first look up the key built by getKey, and they call the Api only on a miss. The
 * single overload sends one route request, while the list overload sends every miss in one batch
 * POST built by generateBatchedRequestsBody. Successful results are written back to the cache,
 * which sits in the companion object and so is shared by every instance.
 */
package com.valredex.foundation.services

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.valredex.foundation.models.routing.RouteRequestBuilder
import com.valredex.foundation.models.routing.TomtomBatchRoutesResponse
import com.valredex.foundation.models.routing.TripRouteResponse
import com.valredex.foundation.networking.Server
import com.valredex.foundation.networking.Service
import com.valredex.foundation.utils.provideApi
import com.valredex.foundation.utils.toDecimals
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The server is passed to provideApi, but both Api methods carry absolute TomTom URLs, which
 * Retrofit uses instead of that server's base URL.
 */
class GeographicRoutingService(server: Server = Server.ChargeHub) : Service(), RoutingService {
    private val api = provideApi(Api::class.java, server)

    interface Api {
        // The waypoints segment follows the start longitude with no separator, so each waypoint
        // must carry its own leading ":". The empty default gives a plain start-to-end route.
        @GET("https://api.tomtom.com/routing/1/calculateRoute/{startLatitude},{startLongitude}{waypoints}:{endLatitude},{endLongitude}/json")
        suspend fun getRoutes(
            @Path("startLatitude") startLatitude: Double,
            @Path("startLongitude") startLongitude: Double,
            @Path("endLatitude") endLatitude: Double,
            @Path("endLongitude") endLongitude: Double,
            @Path("waypoints") waypoints: String = "",
            @Query("routeType") routeType: String = "shortest",
            @Query("travelMode") travelMode: String = "car",
            @Query("vehicleEngineType") vehicleEngineType: String = "electric",
            @Query("avoid") avoid: String = "borderCrossings",
            @Query("constantSpeedConsumptionInkWhPerHundredkm") constantSpeedConsumptionInkWhPerHundredkm: String = "30,16.75:80,20.94",
            @Query("key") key: String = "YOUR_TOMTOM_API_KEY",
            @Query("maxAlternatives") maxAlternatives: Int = 3,
        ) : Response<TripRouteResponse>

        // The body holds a batchItems array whose entries each carry a query path in the same form
        // as the single-route URL.
        @POST("https://api.tomtom.com/routing/1/batch/sync/json")
        suspend fun getRoutesBatch(
            @Query("key") key: String = "YOUR_TOMTOM_API_KEY",
            @Body requests: JsonObject
        ) : Response<TomtomBatchRoutesResponse>
    }

    /**
     * The caching system for routes based on their variables.
     */
    companion object {
        /**
         * Entries are keyed by getKey strings, and nothing in this class ever removes one.
         */
        private val cache = mutableMapOf<String, TripRouteResponse>()
    }

    /**
     * A route fetching service that uses batch routing for the routes missing from the cache.
     */
    override suspend fun getRoutes(requests: List<RouteRequestBuilder>): Result<List<TripRouteResponse>> = try {
        // Misses are collected in request order, so they line up with the null slots in results.
        val misses = mutableListOf<RouteRequestBuilder>()

        val results = requests.map { request ->
            getRouteFromCache(
                getKey(
                    request.start,
                    request.destination,
                    request.waypoints
                )
            ).also {
                if (it == null) {
                    misses.add(request)
                }
            }
        }

        // When every request hits the cache, results has no nulls and filterNotNull drops nothing.
        if (misses.isEmpty()) {
            Result.success(results.filterNotNull())
        } else getBatchedRoutesApiResult(misses).let { apiResult ->
            if (apiResult.isSuccess) {
                // Fetched routes fill the cache gaps in order, so the output keeps the request order.
                val fetched = apiResult.getOrThrow().iterator()
                // Each null slot takes the next fetched route. For example, results [A, null, B,
                // null] with fetched [X, Y] gives [A, X, B, Y].
                Result.success(results.map { it ?: fetched.next() })
            } else {
                apiResult
            }
        }
    } catch (e: Exception) {
        // Any exception from lookup, fetch or merge becomes a failure wrapped in ServiceException,
        // so this overload does not throw.
        Result.failure(ServiceException(e))
    }

    /**
     * @return The routes returned by the api for the given requests, or a failure if the api call failed.
     */
    private suspend fun getBatchedRoutesApiResult(requests: List<RouteRequestBuilder>) : Result<List<TripRouteResponse>> {
        val jsonRequests = generateBatchedRequestsBody(requests)
        // Keeps only each batch item's response, in item order. A failure passes through map
        // unchanged.
        val result = resultOf { api.getRoutesBatch(requests = jsonRequests) }.map { it.batchItems.map { item -> item.response } }

        if (result.isSuccess) {
            val list = result.getOrThrow()
            // The i-th response is cached under the i-th request's key, using the same key form as
            // the lookup, so a later call with those coordinates hits.
            requests.forEachIndexed { index, request ->
                val route = list[index]
                addRouteToCache(getKey(request.start, request.destination, request.waypoints), route)
            }
        }

        return result
    }

    private fun generateBatchedRequestsBody(requests: List<RouteRequestBuilder>) : JsonObject {
        val json = JsonObject()
        val jsonItems = JsonArray()
        requests.forEach {
            // Each waypoint carries its own leading ":", placed between start and destination.
            val waypointsQuery = it.waypoints.joinToString("") { w -> ":${w.first},${w.second}" }
            val startLat = it.start.first
            val startLong = it.start.second
            val destinationLat = it.destination.first
            val destinationLong = it.destination.second
            // For start (1.0, 2.0), one waypoint (3.0, 4.0) and destination (5.0, 6.0), this gives
            // "/calculateRoute/1.0,2.0:3.0,4.0:5.0,6.0/json?" followed by the same fixed options
            // as the single-route defaults.
            val query = "/calculateRoute/$startLat,$startLong$waypointsQuery:$destinationLat,$destinationLong/json?" +
                        "maxAlternatives=3&routeType=shortest&travelMode=car&vehicleEngineType=electric&avoid=borderCrossings&constantSpeedConsumptionInkWhPerHundredkm=30,16.75:80,20.94"

            val item = JsonObject()
            item.addProperty("query", query)
            jsonItems.add(item)
        }

        json.add("batchItems", jsonItems)
        return json
    }

    override suspend fun getRoutes(
        start: Pair<Double, Double>,
        destination: Pair<Double, Double>,
        waypoints: List<Pair<Double, Double>>
    ): Result<TripRouteResponse> {
        val route = getRouteFromCache(getKey(start, destination, waypoints))
        if (route != null) {
            return Result.success(route)
        }

        // Builds the same ":lat,long" per-waypoint segment as the batch body.
        var waypointsQuery = ""
        waypoints.forEach {
            waypointsQuery += ":${it.first},${it.second}"
        }

        val result = resultOf {
            api.getRoutes(
                startLatitude = start.first,
                startLongitude = start.second,
                endLatitude = destination.first,
                endLongitude = destination.second,
                waypoints = waypointsQuery,
            )
        }
        // Only successes are cached, so a failed lookup is tried again on the next call.
        if (result.isSuccess) {
            addRouteToCache(getKey(start, destination, waypoints), result.getOrThrow())
        }
        return result
    }

    private fun getKey(start: Pair<Double, Double>, destination: Pair<Double, Double>, waypoints: List<Pair<Double, Double>>): String {
        // The key lists start, then each waypoint in order, then destination, each as "(lat,
        // long)" after toDecimals(3). Reordering the waypoints therefore gives a different key,
        // and coordinates with equal toDecimals(3) text share an entry.
        return StringBuilder()
            .append("(${start.first.toDecimals(3)}, ${start.second.toDecimals(3)})")
            .apply {
                waypoints.forEach {
                    append("(${it.first.toDecimals(3)}, ${it.second.toDecimals(3)})")
                }
            }
            .append("(${destination.first.toDecimals(3)}, ${destination.second.toDecimals(3)})").toString()
    }

    /**
     * Returns null on a miss, which both getRoutes overloads treat as "fetch from the Api".
     */
    private fun getRouteFromCache(key: String) = cache[key]

    private fun addRouteToCache(key: String, route: TripRouteResponse) {
        cache[key] = route
    }
}
