/*
 * Searches Mapbox and the app's backend for one query and publishes both results together through
 * LiveData. Each new search cancels the previous job, so an older search that has not yet posted
 * stops at its next await.
 */
package com.valredex.carapp.screens.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valredex.foundation.models.MapBoxRequest
import com.valredex.foundation.models.SearchResultWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.Locale

class AndroidAutoMapViewModel(
    private val repository: AndroidAutoMapRepository = AndroidAutoMapRepository()
): ViewModel() {

    private var searchJob: Job? = null
    /**
     * Holds the most recent pair of results, which is replaced once per completed search.
     */
    private val _searchResults = MutableLiveData<SearchResultWrapper>()
    val searchResults: MutableLiveData<SearchResultWrapper>
        get() = _searchResults

    fun getSearchResults(query: String) {
        searchJob?.cancel()
        searchJob = CoroutineScope(Dispatchers.Main).launch {
            // Reads only the language code, such as "en", at search time, so a locale change
            // applies to the next query.
            val locale = Locale.getDefault().language
            val mapRequest = MapBoxRequest(
                true,
                3,
                language = locale,
                accessToken = "YOUR_MAPBOX_ACCESS_TOKEN"
            )
            val mapboxResponse = CoroutineScope(Dispatchers.IO).async {
                repository.getMapBoxSearches(
                    query,
                    mapRequest.toHashMap().toMutableMap()
                )
            }
            val mapbox = mapboxResponse.await()

            // This request starts only after the Mapbox await returns, so the two requests run one
            // after the other and their latencies add.
            val searchResponse = CoroutineScope(Dispatchers.IO).async {
                repository.getSearchResults(
                    query = query,
                    limit = 3
                )
            }
            val search = searchResponse.await()
            // Posts both results in one wrapper, so observers never see one without the other.
            _searchResults.postValue(
                SearchResultWrapper(
                    chapiSearches = search,
                    mapBoxSearches = mapbox
                )
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the job so a search still in progress does not post after the ViewModel is
        // cleared.
        searchJob?.cancel()
    }

}
