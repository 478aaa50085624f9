/*
 * Fetches the vehicle list over HTTP. provideApi builds the Retrofit Api for the chosen server,
 * and getVehicles wraps the GET on vehiclelist in resultOf.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.VehicleResponse
import com.valredex.foundation.networking.Server
import com.valredex.foundation.networking.Service
import com.valredex.foundation.utils.provideApi
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

internal class VehicleApiService(server: Server = Server.ChargeHub) : Service(), VehicleService {

    //region Private API Controllers
    private val api: Api = provideApi(Api::class.java, server)
    //endregion

    //region Nested Interfaces
    internal interface Api {
        // The subscription key header always takes its default value, because getVehicles passes
        // no argument.
        @GET("vehiclelist")
        suspend fun getVehicles(
            @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
        ): Response<VehicleResponse>
    }
    //endregion

    //region Overrides
    override suspend fun getVehicles(): Result<VehicleResponse> =
        resultOf { api.getVehicles() }
    //endregion
}
