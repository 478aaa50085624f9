/*
 * Fetches promotion listings over HTTP and wraps each outcome in a Kotlin Result. provideApi
 * builds a Retrofit implementation of the nested Api for the chosen Server. Each public method
 * passes its six nullable filters to that Api inside resultOf. Both public methods call the same
 * endpoint with the same queries and headers.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.PromotionResponse
import com.valredex.foundation.networking.Server
import com.valredex.foundation.networking.Service
import com.valredex.foundation.utils.getAppVersionCode
import com.valredex.foundation.utils.provideApi
import kotlin.Result
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

class PromotionApiService(
    server: Server = Server.ChargeHub
) : PromotionService, Service() {

    /**
     * Built once when the service is constructed; without an argument the server is ChargeHub.
     */
    private val api: Api = provideApi(Api::class.java, server)

    override suspend fun getGeneralPromotions(
        platform: String?,
        language: String?,
        country: String?,
        vehicle: String?,
        latitude: String?,
        longitude: String?
    ): Result<PromotionResponse> = resultOf {
        // The header arguments keep their defaults, so each request carries the device name, the
        // app version code and the subscription key header.
        api.getGeneralPromotions(
            platform, language, country, vehicle, latitude, longitude
        )
    }

    override suspend fun getPlatformPromotions(
        platform: String?,
        language: String?,
        country: String?,
        vehicle: String?,
        latitude: String?,
        longitude: String?
    ): Result<PromotionResponse> = resultOf {
        // Null filters are passed through unchanged; Retrofit omits a @Query parameter whose value
        // is null from the URL.
        api.getPlatformPromotions(
            platform, language, country, vehicle, latitude, longitude
        )
    }


    /**
     * Returning Response instead of the bare body exposes the HTTP status and error body as well
     * as the parsed PromotionResponse.
     */
    interface Api {

        /**
         * Kotlin evaluates default arguments on every call, so getAppVersionCode runs once per
         * request.
         */
        @GET("getchargehubads")
        suspend fun getGeneralPromotions(
            @Query("platform") platform: String?,
            @Query("language") language: String?,
            @Query("country") country: String?,
            @Query("vehicle") vehicle: String?,
            @Query("latitude") latitude: String?,
            @Query("longitude") longitude: String?,
            @Header("ch-device") device: String = "Android",
            @Header("ch-version") appVersion: String = getAppVersionCode(),
            @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY",
        ): Response<PromotionResponse>

        /**
         * Path, query names and headers match getGeneralPromotions.
         */
        @GET("getchargehubads")
        suspend fun getPlatformPromotions(
            @Query("platform") platform: String?,
            @Query("language") language: String?,
            @Query("country") country: String?,
            @Query("vehicle") vehicle: String?,
            @Query("latitude") latitude: String?,
            @Query("longitude") longitude: String?,
            @Header("ch-device") device: String = "Android",
            @Header("ch-version") appVersion: String = getAppVersionCode(),
            @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY",
        ): Response<PromotionResponse>
    }


}
