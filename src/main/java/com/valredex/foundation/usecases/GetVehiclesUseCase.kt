/*
 * Fetches the vehicle list from the repository, a new instance by default, and returns its Result
 * unchanged.
 */
package com.valredex.foundation.usecases

import com.valredex.foundation.models.VehicleResponse
import com.valredex.foundation.repositories.VehicleRepository

class GetVehiclesUseCase(private val repository: VehicleRepository = VehicleRepository()) {
    suspend fun fetch(): Result<VehicleResponse> {
        return repository.getVehiclesList()
    }
}
