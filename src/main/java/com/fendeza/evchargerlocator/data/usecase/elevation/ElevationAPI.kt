/*
 * Declares the Retrofit suspend call that fetches elevations for several points in one request.
 */
package com.fendeza.evchargerlocator.data.usecase.elevation

import com.valredex.foundation.models.ElevationResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ElevationAPI {
    /**
     * The absolute URL overrides any base URL set on the Retrofit instance.
     */
    @GET("https://elevation-api.io/api/elevation")
    suspend fun getElevations(
        @Query("points") points: String,
        @Query("resolution") resolution: String = "30-interpolated",
        @Query("key") key: String = "YOUR_ELEVATION_API_KEY"
    ): Response<ElevationResponse>
}
