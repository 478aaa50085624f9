/*
 * Asks a RoutingRepository for routes between two coordinate pairs and hands back its Result as
 * is.
 */
package com.valredex.foundation.usecases.routing

import com.valredex.foundation.models.routing.Route
import com.valredex.foundation.repositories.RoutingRepository

class GetRoutesUseCase(
    private val repository: RoutingRepository = RoutingRepository()
) {
    /**
     * Fetch routes between two locations.
     */
    suspend fun fetch(
        start: Pair<Double, Double>,
        destination: Pair<Double, Double>
    ): Result<List<Route>> {
        // No waypoints are sent, only start and destination.
        return repository.getRoutes(start, destination, emptyList())
    }
}
