/*
 * Declares the Retrofit endpoint that fetches promotions for a platform, language, country,
 * vehicle and position. Coordinates go as strings, and the device and app version headers take
 * default values when callers omit them.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.PromotionResponse
import com.valredex.foundation.utils.getAppVersionCode
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface IPromotionApi {
    @GET("getchargehubads")
    suspend fun getPromotions(
        @Query("platform") platform: String,
        @Query("language") language: String,
        @Query("country") country: String,
        @Query("vehicle") vehicle: String,
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
    ): Response<PromotionResponse>
}
