/*
 * Splits map work between remote lookups and a local store of recent searches. The remote lookups
 * are location search, marker fetch and Mapbox suggestions, and each goes through the inherited
 * apiRequestWrapperV2 and returns a ResultWrapperV2. The recent searches are kept through
 * IRecentSearchesDao. The network and database paths share no state, so their calls can come in
 * any order.
 */
package com.valredex.foundation.repositories

import com.valredex.foundation.database.IRecentSearchesDao
import com.valredex.foundation.database.LocationSearch
import com.valredex.foundation.models.MapBoxSearch
import com.valredex.foundation.models.MapLocationsResponse
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.networking.NetworkRequest
import com.valredex.foundation.services.IMapApi

class MapRepository(
    private val recentSessionsDb: IRecentSearchesDao,
    private val mapApi: IMapApi
) : NetworkRequest() {

    /**
     * Passes the query and result limit straight to the map API, and the wrapper inherited from
     * NetworkRequest turns the outcome into a ResultWrapperV2.
     */
    suspend fun getSearchResults(query: String, limit: Int) : ResultWrapperV2<List<LocationSearch>> {
        return apiRequestWrapperV2(1) {
            mapApi.searchMapLocations(query, limit)
        }
    }

    suspend fun getMapMarkers(options: Map<String, String>) : ResultWrapperV2<MapLocationsResponse> {
        return apiRequestWrapperV2(0) {
            mapApi.getMapMarkers(options)
        }
    }

    suspend fun getRecentSearches(): List<LocationSearch> {
        return recentSessionsDb.getAllRecentSearches()
    }

    suspend fun insertRecentSearch(locationSearch: LocationSearch) {
        recentSessionsDb.insert(locationSearch)
    }

    suspend fun deleteRecentSearch(locationSearch: LocationSearch) {
        recentSessionsDb.delete(locationSearch)
    }

    suspend fun deleteAllRecentSearches() {
        recentSessionsDb.deleteAll()
    }

    /**
     * Unlike getSearchResults, this sends request options alongside the query and returns a single
     * MapBoxSearch instead of a list.
     */
    suspend fun getMapBoxSearches(query: String, options: Map<String, String>): ResultWrapperV2<MapBoxSearch> {
        return apiRequestWrapperV2(1) {
            mapApi.getMapBoxSuggestions(query, options)
        }
    }
}
