/*
 * Declares the Retrofit endpoints for location search. One calls the app's own backend and one
 * calls the Mapbox geocoding service, and each returns a raw Response that callers unwrap.
 */
package com.valredex.carapp.screens.search

import com.valredex.foundation.database.LocationSearch
import com.valredex.foundation.models.MapBoxSearch
import com.valredex.foundation.utils.getAppVersionCode
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface AndroidAutoMapAPI {

    /**
     * Headers have defaults, so callers pass only the query and the limit. The version header is
     * evaluated again on each call.
     */
    @GET("searchlocation")
    suspend fun searchMapLocations(
        @Query("searchquery") searchQuery: String,
        @Query("limit") limit: Int,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
    ): Response<List<LocationSearch>>


    /**
     * The absolute URL overrides the client's base URL, so this request goes to Mapbox whichever
     * server the API was built for. The query fills the path, and every map entry becomes a query
     * parameter.
     */
    @GET("https://api.mapbox.com/geocoding/v5/mapbox.places/{query}.json")
    suspend fun getMapBoxSuggestions(
        @Path("query") query: String,
        @QueryMap options: MutableMap<String, String>
    ): Response<MapBoxSearch>
}
