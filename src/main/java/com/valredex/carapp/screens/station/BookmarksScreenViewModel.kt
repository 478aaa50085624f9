/*
 * Loads the signed-in user's bookmarked locations and publishes them as display rows for a car
 * screen through LiveData. refresh runs on the main dispatcher: it fetches and caches the user
 * location once, fetches bookmarks with the session token on the IO dispatcher, then passes them
 * to generateLocationInfoList. That method adds a marker bitmap and status text to each row, and a
 * distance when a user location is known. Failures post 0 to error instead of updating the list.
 */
package com.valredex.carapp.screens.station

import android.graphics.Bitmap
import android.location.Location
import androidx.car.app.CarContext
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valredex.carapp.R
import com.valredex.foundation.models.MapLocation
import com.valredex.foundation.models.routing.RouteRequestBuilder
import com.valredex.foundation.usecases.GetUserLocationUseCase
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.usecases.routing.GetDistanceUseCase
import com.valredex.foundation.usecases.station.GetBookmarkedLocationsUseCase
import com.valredex.foundation.utils.MapUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookmarksScreenViewModel(
    private val userManager: UserManager,
    internal val getBookmarkedLocationsUseCase: GetBookmarkedLocationsUseCase,
    internal val getDistanceUseCase: GetDistanceUseCase = GetDistanceUseCase(),
    internal val getUserLocationUseCase: GetUserLocationUseCase
) {
    /**
     * Stays null until a location fetch succeeds, so every refresh retries the fetch until one
     * does.
     */
    internal var userLocation: Location? = null

    private val _locationInfoList = MutableLiveData<List<LocationInfo>>()
    val locationInfoList: LiveData<List<LocationInfo>> = _locationInfoList

    private val _error = MutableLiveData<Int>()
    val error: LiveData<Int> = _error

    /**
     * One display row. distance stays null when there is no user location, when the distance fetch
     * fails, or when that index has no result.
     */
    data class LocationInfo(
        val mapLocation: MapLocation,
        val liveStatus: String,
        val bitmap: Bitmap? = null,
        val distance: Double? = null
    )

    /**
     * Each call launches a new coroutine in a fresh scope. The returned Job is the caller's only
     * handle for cancelling or awaiting it.
     */
    fun refresh(context: CarContext): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            // --- Get the user's current location (only if not known yet) ---
            if (userLocation == null) {
                // getOrNull turns a failed location fetch into null, so bookmarks still load, only
                // without distances.
                userLocation = withContext(Dispatchers.IO) { getUserLocationUseCase.fetch() }.getOrNull()
            }

            val user = userManager.getCurrentUser()
            // Without a session token the job ends after posting an error.
            val token = user?.sessionToken ?: run {
                _error.value = 0
                return@launch
            }

            // 1. Fetch bookmarked locations
            val locationsArrayResult = withContext(Dispatchers.IO) {
                return@withContext getBookmarkedLocationsUseCase.fetch(token)
            }

            // On success the list is replaced even when it is empty; the failure branch below
            // posts an error instead.
            if (locationsArrayResult.isSuccess) {
                // 2. Process the list to generate information for display
                val locationInfoResult = generateLocationInfoList(context, locationsArrayResult.getOrThrow())
                _locationInfoList.value = locationInfoResult
            }

            if (locationsArrayResult.isFailure) {
                _error.value = 0
            }
        }
    }

    /**
     * Rows keep the order of locationsArray because distances are later matched to them by index.
     */
    private suspend fun generateLocationInfoList(context: CarContext, locationsArray: List<MapLocation>): List<LocationInfo> = withContext(Dispatchers.IO) {
        val locationInfoList = mutableListOf<LocationInfo>()
        for (index in 0 until locationsArray.size) {
            val mapLocation = locationsArray[index]
            val bitmap = MapUtils.getMarkerIconFromUrl(context, mapLocation.iconUrl)

            val liveStatus = generateStatusText(context, mapLocation)
            locationInfoList.add(LocationInfo(mapLocation, liveStatus, bitmap))
        }

        // With no known location, the rows are returned as they are, with distance left null.
        val anchor = userLocation ?: return@withContext locationInfoList

        // Sends one request per bookmark, in list order, from the user's position to that
        // bookmark.
        val results = getDistanceUseCase.fetch(locationsArray.map { RouteRequestBuilder(anchor.latitude to anchor.longitude, it.latitude to it.longitude) })
        // A failed distance fetch drops only the distances, not the whole list.
        if (results.isFailure) return@withContext locationInfoList

        // getOrNull(index) leaves rows without a matching result at null. For example, 2500
        // becomes 2.5.
        val distances = results.getOrThrow()
        // Distances arrive in metres and are shown in kilometres
        return@withContext locationInfoList.mapIndexed { index, locationInfo ->
            locationInfo.copy(distance = distances.getOrNull(index)?.let { it / 1000.0 })
        }
    }

    /**
     * Only the first port summary decides the status. Any style other than the two matched ones
     * gives an empty string.
     */
    private fun generateStatusText(context: CarContext, mapLocation: MapLocation): String {
        // An empty port summary list always gets an empty status.
        if (mapLocation.portSummary.isNotEmpty()) {
            val details = mapLocation.portSummary[0]
            details.let { portSummary ->
                return if (portSummary.statusStyle == "InUseStyle") {
                    context.getString(R.string.status_in_use)
                } else if (portSummary.statusStyle == "AvailableStyle") {
                    context.getString(R.string.status_available)
                } else ""
            }
        }
        return ""
    }
}
