/*
 * Contract for fetching the vehicle list as a Result.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.VehicleResponse

interface VehicleService {
    suspend fun getVehicles(): Result<VehicleResponse>
}
