package com.valredex.foundation.services

import com.valredex.foundation.database.LocationSearch
import com.valredex.foundation.models.MapBoxSearch
import com.valredex.foundation.models.MapLocationsResponse
import com.valredex.foundation.utils.getAppVersionCode
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Map markers and searches. Relative paths resolve against the company server; the Mapbox call
 * has an absolute URL.
 */
interface IMapApi {

    @GET("searchlocation")
    suspend fun searchMapLocations(
        @Query("searchquery") searchQuery: String,
        @Query("limit") limit: Int,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
    ): Response<List<LocationSearch>>

    /** [options] are the query of a MapMarkersRequest (bounds and filters). */
    @GET("locationsmap/v2")
    suspend fun getMapMarkers(
        @QueryMap options: Map<String, String>,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
    ): Response<MapLocationsResponse>

    /** [options] are the query of a MapBoxRequest. */
    @GET("https://api.mapbox.com/geocoding/v5/mapbox.places/{query}.json")
    suspend fun getMapBoxSuggestions(
        @Path("query") query: String,
        @QueryMap options: Map<String, String>
    ): Response<MapBoxSearch>
}
