/*
 * Computes the elevation change between two coordinates. The repository fetches both elevations,
 * failures pass through unchanged, and a success with fewer than two elevations becomes an error.
 */
package com.fendeza.evchargerlocator.data.usecase.elevation

import com.valredex.foundation.models.ResultWrapperV2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class ElevationUseCase(private val repository: ElevationRepository) {

    suspend fun getElevationDifference(
        startLatitude: Double,
        startLongitude: Double,
        endLatitude: Double,
        endLongitude: Double,
        nestedCoroutine: CoroutineContext
    ): ResultWrapperV2<Double> {
        // The caller picks the context, such as a dispatcher, for the request.
        val result = withContext(nestedCoroutine) {
            repository.getElevations(startLatitude, startLongitude, endLatitude, endLongitude)
        }
        return when (result) {
            is ResultWrapperV2.NetworkError -> result
            is ResultWrapperV2.Error -> result
            is ResultWrapperV2.Success -> {
                if (result.value.elevations.size >= 2) {
                    // For example, elevations 95.5 then 120.0 give 24.5, and a positive result
                    // means the second point is higher.
                    val elevationDifference = result.value.elevations[1].elevation - result.value.elevations[0].elevation
                    ResultWrapperV2.Success(elevationDifference)
                } else {
                    ResultWrapperV2.Error()
                }
            }
        }
    }
}
