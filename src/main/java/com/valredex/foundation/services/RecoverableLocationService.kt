/*
 * Tries the primary location source first and the recovery source second, returning the first
 * successful Result. The recovery source is queried only after the primary fails.
 */
package com.valredex.foundation.services

import android.location.Location
import kotlin.Result

class RecoverableLocationService(
    private val primaryService: LocationService,
    private val recoveryService: LocationService
) : LocationService {

    override suspend fun getLocation(): Result<Location> {
        val locationServices = listOf(primaryService, recoveryService)
        locationServices.forEach {
            val serviceResult = it.getLocation()
            if (serviceResult.isSuccess) return serviceResult
        }
        // The causes of the individual failures are discarded, so the caller receives only this
        // message.
        return Result.failure(Exception("All Location Services failed to fetch Location"))
    }
}
