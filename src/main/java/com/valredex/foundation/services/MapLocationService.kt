/*
 * Fetches map location data over HTTP for MapLocationApiService, turning each call into a Result.
 * Both public methods forward to one Retrofit proxy built from server.value and wrap the suspend
 * call in resultOf from Service. The caller supplies only coordinates, a limit or a query map. The
 * nested interface's default arguments add the key query parameter, the device and version headers
 * and the subscription header to every request.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.ApiLocationSearch
import com.valredex.foundation.models.ApiMapLocationResponse
import com.valredex.foundation.networking.RetrofitClient
import com.valredex.foundation.networking.Server
import com.valredex.foundation.networking.Service
import com.valredex.foundation.utils.getAppVersionCode
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.QueryMap
import java.util.Locale

class MapLocationService(server: Server): Service(), MapLocationApiService {

    /**
     * Built once per instance against server.value as the base URL, and shared by both methods.
     */
    private val api = RetrofitClient.create(MapLocationApi::class.java, server.value)

    /**
     * Calls the map/radius endpoint with lat, lon and limit; every other parameter keeps its
     * default.
     */
    override suspend fun getNearbyLocations(latitude: Double, longitude: Double, limit: Int): Result<List<ApiLocationSearch>> =
        resultOf {
            api.getNearbyStations(
                latitude = latitude,
                longitude = longitude,
                limit = limit,
            )
        }

    override suspend fun getLocations(map: Map<String, String>): Result<ApiMapLocationResponse> =
        resultOf { api.getLocations(map) }

    interface MapLocationApi {

        /**
         * Kotlin evaluates default arguments at each call site, so getAppVersionCode runs again on
         * every request rather than once.
         */
        @GET("map/radius")
        suspend fun getNearbyStations(
            @Query("lat")
            latitude: Double,
            @Query("lon")
            longitude: Double,
            @Query("limit")
            limit: Int,
            @Query("key")
            chargeHubKey: String = "YOUR_API_KEY",
            @Header("ch-device")
            device: String = "Android",
            @Header("ch-version")
            appVersion: String = getAppVersionCode(),
            @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY",
        ): Response<List<ApiLocationSearch>>

        /**
         * Entries of options become query parameters next to language, which is read from the
         * default locale at call time, for example "fr" under a French locale.
         */
        @GET("locationsmap/v2")
        suspend fun getLocations(
            @QueryMap options: Map<String, String>,
            @Query("language")
            language: String = Locale.getDefault().language,
            @Header("ch-device")
            device: String = "Android",
            @Header("ch-version")
            appVersion: String = getAppVersionCode(),
            @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY",
        ): Response<ApiMapLocationResponse>
    }

}
