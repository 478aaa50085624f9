/*
 * Turns raw Retrofit responses into ResultWrapperV2 values by running each call through
 * NetworkRequest's apiRequestWrapperV2. The API defaults to an instance that provideApi builds for
 * Server.ChargeHub, and a caller can pass a different one.
 */
package com.valredex.carapp.screens.search

import com.valredex.foundation.database.LocationSearch
import com.valredex.foundation.models.MapBoxSearch
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.networking.NetworkRequest
import com.valredex.foundation.networking.Server
import com.valredex.foundation.utils.provideApi

class AndroidAutoMapRepository(
    private val api: AndroidAutoMapAPI = provideApi(
        AndroidAutoMapAPI::class.java,
        Server.ChargeHub
    )
): NetworkRequest() {

    /**
     * Passes the query and limit through unchanged, and the headers take the interface defaults.
     */
    suspend fun getSearchResults(query: String, limit: Int) : ResultWrapperV2<List<LocationSearch>> =
        apiRequestWrapperV2(1, call = {
            api.searchMapLocations(query, limit)
        })

    /**
     * Passes the options map through unchanged, so every key the caller builds reaches Mapbox as a
     * query parameter.
     */
    suspend fun getMapBoxSearches(
        query: String,
        options: MutableMap<String, String>
    ): ResultWrapperV2<MapBoxSearch> =
        apiRequestWrapperV2(1, call = {
            api.getMapBoxSuggestions(query, options)
        })

}
