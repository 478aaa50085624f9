/*
 * Declares one suspend GET, sent without headers, that returns the vehicle list wrapped in a
 * Response.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.VehicleResponse

import retrofit2.Response
import retrofit2.http.GET

interface IVehicleApi {
    @GET("vehiclelist")
    suspend fun getVehicles(): Response<VehicleResponse>

}
