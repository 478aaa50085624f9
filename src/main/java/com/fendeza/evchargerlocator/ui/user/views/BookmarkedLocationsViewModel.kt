/*
 * Loads the current user's bookmarked locations and publishes them through LiveData for a view to
 * observe. A call to refresh reads the user and session token, fetches bookmarks on the IO
 * dispatcher, and sets either the empty flag or the error code. For a non-empty result,
 * pushLocationInfoList publishes the list once without distances. pushLocationDistances then
 * republishes it with a distance per entry once the device location and route distances are
 * available. isLoading stays true for the whole chain.
 */
package com.fendeza.evchargerlocator.ui.user.views

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fendeza.evchargerlocator.ui.map.data.LocationInfo
import com.valredex.foundation.models.MapLocation
import com.valredex.foundation.models.routing.RouteRequestBuilder
import com.valredex.foundation.services.GmsLocationService
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.usecases.GetUserLocationUseCase
import com.valredex.foundation.usecases.routing.GetDistanceUseCase
import com.valredex.foundation.usecases.station.GetBookmarkedLocationsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookmarkedLocationsViewModel(
    private val userManager: UserManager,
    private val getBookmarkedLocationsUseCase: GetBookmarkedLocationsUseCase,
    private val getDistanceUseCase: GetDistanceUseCase = GetDistanceUseCase(),
) {
    private val _locationInfoList = MutableLiveData<List<LocationInfo>>()
    val locationInfoList: LiveData<List<LocationInfo>> get() = _locationInfoList

    private val _emptyBookmarks = MutableLiveData<Boolean>()
    val emptyBookmarks: LiveData<Boolean> get() = _emptyBookmarks

    private val _error = MutableLiveData<Int>()
    val error: LiveData<Int> get() = _error

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    /**
     * Each call launches a new coroutine on the main dispatcher. If there is no current user or no
     * session token, only isLoading changes, going back to false.
     */
    fun refresh(context: Context) {
        CoroutineScope(Dispatchers.Main).launch {
            _isLoading.value = true

            val user = userManager.getCurrentUser() ?: run {
                _isLoading.value = false
                return@launch
            }

            val sessionToken = user.sessionToken ?: run {
                _isLoading.value = false
                return@launch
            }

            val result = withContext(Dispatchers.IO) {
                getBookmarkedLocationsUseCase.fetch(sessionToken)
            }

            // An empty list sets only the flag, so locationInfoList keeps whatever it held before.
            result.onSuccess { locationsArray ->
                if (locationsArray.isEmpty())
                    _emptyBookmarks.value = true
                else {
                    _emptyBookmarks.value = false
                    pushLocationInfoList(context, locationsArray)
                }
            }

            // On failure, error is set to 0 and the bookmark values are left untouched.
            if (result.isFailure) _error.value = 0

            // This runs only after the suspended distance lookup has finished, because
            // pushLocationInfoList is awaited inline.
            _isLoading.value = false
        }
    }

    /**
     * The list is published first with a null distance, so entries can show before the slower
     * distance lookup ends.
     */
    private suspend fun pushLocationInfoList(context: Context, locationsArray: List<MapLocation>) {
        _locationInfoList.value = locationsArray.map { location ->
            withContext(Dispatchers.IO) { LocationInfo().fromMapLocation(location, context, null) }
        }

        pushLocationDistances(context, locationsArray)
    }

    /**
     * If the device location is unavailable, this returns and the list published earlier stays
     * without distances.
     */
    private suspend fun pushLocationDistances(context: Context, locations: List<MapLocation>) {
        val userLocation = withContext(Dispatchers.IO) {
            val serviceType = GmsLocationService.Accuracy.MED
            GetUserLocationUseCase(GmsLocationService(context, serviceType)).fetch()
        }.getOrNull() ?: return

        _isLoading.value = true

        val distances = withContext(Dispatchers.IO) {
            getDistanceUseCase.fetch(locations.map { location ->
                RouteRequestBuilder(
                    start = Pair(userLocation.latitude, userLocation.longitude),
                    destination = Pair(location.latitude, location.longitude),
                )
            })
        }.getOrNull() ?: run {
            _isLoading.value = false
            return
        }

        // distances[i] is matched to the i-th location, so this relies on the result following the
        // order of the requests built above.
        _locationInfoList.value = locations.mapIndexed { i, location ->
            withContext(Dispatchers.IO) { LocationInfo().fromMapLocation(location, context, distances[i]) }
        }

        _isLoading.value = false
    }
}
