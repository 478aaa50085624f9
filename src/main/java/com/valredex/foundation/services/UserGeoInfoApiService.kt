/*
 * Fetches the user's geo info over HTTP. provideApi builds the Retrofit Api once per instance for
 * the given server. getUserGeoInfo wraps its GET on geoip/check in resultOf to fulfil
 * UserGeoInfoService.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.UserGeoInfo
import com.valredex.foundation.networking.Server
import com.valredex.foundation.networking.Service
import com.valredex.foundation.utils.getAppVersionCode
import com.valredex.foundation.utils.provideApi
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

internal class UserGeoInfoApiService(server: Server = Server.ChargeHub) :
    Service(), UserGeoInfoService {

    //region Private API Controllers
    private val api: Api = provideApi(Api::class.java, server)
    //endregion

    //region Nested Interfaces
    internal interface Api {
        // The call passes no arguments, so each header takes its default. The ch-version default
        // is recomputed by getAppVersionCode on every request.
        @GET("geoip/check")
        suspend fun getUserGeoInfo(
            @Header("ch-device") device: String = "Android",
            @Header("ch-version") appVersion: String = getAppVersionCode(),
            @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
        ): Response<UserGeoInfo>
    }
    //endregion

    override suspend fun getUserGeoInfo(): Result<UserGeoInfo> =
        resultOf { api.getUserGeoInfo() }
}
