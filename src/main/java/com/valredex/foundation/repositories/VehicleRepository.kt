/*
 * Delegates fetching the vehicle list to a VehicleService, which is VehicleApiService by default,
 * and returns its Result unchanged.
 */
package com.valredex.foundation.repositories

import com.valredex.foundation.models.VehicleResponse
import com.valredex.foundation.services.VehicleApiService
import com.valredex.foundation.services.VehicleService

class VehicleRepository(private val service: VehicleService = VehicleApiService()) {

    suspend fun getVehiclesList(): Result<VehicleResponse> {
        return service.getVehicles()
    }
}
