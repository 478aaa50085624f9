/*
 * Retrofit definition of the company server's network list. The headers have defaults, so callers
 * pass only the language.
 */
package com.valredex.foundation.services

import com.valredex.foundation.database.Network
import com.valredex.foundation.utils.getAppVersionCode
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * The charging networks, with their names in [language].
 */
interface INetworkApi {

    /**
     * A relative path, resolved against the base URL the Retrofit instance was built with.
     */
    @GET("networks")
    suspend fun getNetworks(
        @Query("language") language: String,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
    ): Response<List<Network>>
}
