/*
 * Runs a MapBox autocomplete search and a map repository search for one query on the IO
 * dispatcher. It posts both result sets together in one wrapper and then clears the loading flag.
 */
package com.fendeza.evchargerlocator.ui.map

import com.valredex.foundation.models.MapBoxRequest
import com.valredex.foundation.models.SearchResultWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Searches MapBox and the map repository for results and posts both.
 */

internal suspend fun SearchMapViewModel.searchResults(language: String, mapBoxAccessToken: String, query: String) {
    val mapBoxRequest = MapBoxRequest(
        autoComplete = true,
        limit = 20,
        language = language,
        accessToken = mapBoxAccessToken
    )

    // The result is awaited at once, so the MapBox call finishes before the repository search
    // starts.
    val mapBoxResult = CoroutineScope(Dispatchers.IO).async {
        fetchMapBoxSearches(query, mapBoxRequest)
    }.await()

    // Only this query is trimmed; MapBox gets the raw text.
    val searchResult = CoroutineScope(Dispatchers.IO).async {
        mapRepository.getSearchResults(query.trim(), 100)
    }.await()

    _searchResults.postValue(
        SearchResultWrapper(
            chapiSearches = searchResult,
            mapBoxSearches = mapBoxResult
        )
    )

    _searchIsLoading.postValue(false)
}
