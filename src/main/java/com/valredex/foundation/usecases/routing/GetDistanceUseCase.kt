package com.valredex.foundation.usecases.routing

import com.valredex.foundation.models.routing.RouteRequestBuilder
import com.valredex.foundation.repositories.RoutingRepository

class GetDistanceUseCase(
    private val repository: RoutingRepository = RoutingRepository()
) {
    /**
     * Fetch distance in meters between the start and destination given.
     */
    suspend fun fetch(start: Pair<Double, Double>, destination: Pair<Double, Double>): Result<Long> {
        return repository.getRoutes(start, destination, emptyList()).map {
            // Only the first route's first segment counts; no route or segment yields 0, not a
            // failure.
            it.firstOrNull()?.segments?.firstOrNull()?.distanceInM ?: 0
        }
    }

    /**
     * Fetch distances in meters between the start and destination with waypoints given.
     */
    suspend fun fetch(
        start: Pair<Double, Double>,
        destination: Pair<Double, Double>,
        waypoints: List<Pair<Double, Double>>
    ): Result<List<Long>> {
        return repository.getRoutes(start, destination, waypoints).map {
            // One distance per segment of the first route; no route yields an empty list.
            it.getOrNull(0)?.segments?.map { segment -> segment.distanceInM } ?: emptyList()
        }
    }


    /**
     * Fetch distances in meters from routes given.
     */
    suspend fun fetch(requests: List<RouteRequestBuilder>): Result<List<Long>> {
        return repository.getRoutes(requests).map {
            // One value per returned route list, 0 where that list is empty.
            it.map { routes -> routes.firstOrNull()?.segments?.firstOrNull()?.distanceInM ?: 0 }
        }
    }

}
