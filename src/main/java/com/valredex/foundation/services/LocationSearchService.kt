/*
 * Searches geographic places by free text through the Mapbox geocoding API. Default arguments fix
 * every option except the query, and the outcome is wrapped by the inherited resultOf.
 */
package com.valredex.foundation.services

import com.valredex.foundation.Keys
import com.valredex.foundation.models.MapBoxSearch
import com.valredex.foundation.networking.RetrofitClient
import com.valredex.foundation.networking.Server
import com.valredex.foundation.networking.Service
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.Locale

class LocationSearchService (
    private val server: Server = Server.ChargeHub
): Service() {

    /**
     * The endpoint below is an absolute URL, which Retrofit uses in place of this base URL, so the
     * chosen server does not change where searches go.
     */
    private val api: Api = RetrofitClient.create(Api::class.java, server.value)


    suspend fun getGeographicLocations(query: String): Result<MapBoxSearch> = resultOf {
        api.getGeographicLocations(query)
    }

    interface Api {
        /**
         * The query is a path segment that Retrofit percent-encodes, so "Main St" becomes
         * Main%20St.json. The language default is read from the device locale on each call.
         */
        @GET("https://api.mapbox.com/geocoding/v5/mapbox.places/{query}.json")
        suspend fun getGeographicLocations(
            @Path("query") query: String,
            @Query("autocomplete") autocomplete: Boolean = true,
            @Query("limit") limit: Int = 20,
            @Query("country") countries: String = "CA,US,MX",
            @Query("types") types: String = "postcode,place,locality,neighborhood,address,poi",
            @Query("language") language: String = Locale.getDefault().language,
            @Query("access_token") accessToken: String = Keys.MAPBOX_API,
        ): Response<MapBoxSearch>
    }
}
