/*
 * Builds one elevation request for a start and end coordinate and returns the outcome wrapped by
 * the inherited network helper.
 */
package com.fendeza.evchargerlocator.data.usecase.elevation

import com.valredex.foundation.models.ElevationResponse
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.networking.NetworkRequest

class ElevationRepository(private val api: ElevationAPI) : NetworkRequest() {
    suspend fun getElevations(
        startLatitude: Double,
        startLongitude: Double,
        endLatitude: Double,
        endLongitude: Double
    ): ResultWrapperV2<ElevationResponse> {
        // For example, start (1.5, 2.0) and end (3.0, 4.0) give "(1.5,2.0),(3.0,4.0)".
        val points = "($startLatitude,$startLongitude),($endLatitude,$endLongitude)"
        // Only points is passed, so resolution and key take the interface defaults.
        return apiRequestWrapperV2(0) { api.getElevations(points) }
    }
}
