/*
 * Gathers what a car map screen shows: nearby places around a chosen or device position, their
 * route distances from the device, and whether the current user has an ongoing session. refresh
 * runs on the main thread, looks up the device location if none is held yet, runs the place and
 * session updates side by side, then publishes one MapInfo. The update methods write private
 * fields that refresh reads only after both finish. A failed place search sets the error value; a
 * failed or slow distance request just empties the distances.
 */
package com.valredex.carapp.screens.map

import android.location.Location
import androidx.car.app.CarContext
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valredex.carapp.utils.AndroidAutoUtils
import com.valredex.foundation.database.LocationSearch
import com.valredex.foundation.models.Session
import com.valredex.foundation.models.routing.RouteRequestBuilder
import com.valredex.foundation.usecases.GetUserLocationUseCase
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.usecases.map.GetNearbyLocationsUseCase
import com.valredex.foundation.usecases.passport.GetRecentSessionsUseCase
import com.valredex.foundation.usecases.routing.GetDistanceUseCase
import com.valredex.foundation.utils.toOngoingSession
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class MapScreenViewModel(
    private val userManager: UserManager,
    private val getNearbyLocationsUseCase: GetNearbyLocationsUseCase,
    private val getRecentSessionsUseCase: GetRecentSessionsUseCase,
    internal val getDistanceUseCase: GetDistanceUseCase = GetDistanceUseCase(),
    internal val getUserLocationUseCase: GetUserLocationUseCase
) {
    /**
     * Distances are built from locations in the same order, each divided by 1000.
     */
    data class MapInfo(
        val locations: List<LocationSearch> = emptyList(),
        val distances: List<Double> = emptyList(),
        val isCharging: Boolean = false,
        val showCurrentLocation: Boolean = false
    )

    internal var userLocation: Location? = null
    /**
     * Holds the position given to the last place search, including null; onResume reuses it.
     */
    private var lastLocation: Location? = null

    private var locations: List<LocationSearch> = emptyList()
    private var distances: List<Double> = emptyList()
    private var isCharging: Boolean = false

    private val _mapInfo: MutableLiveData<MapInfo> = MutableLiveData()
    val mapInfo: LiveData<MapInfo>
        get() = _mapInfo

    private val _error: MutableLiveData<Int> = MutableLiveData()
    val error: LiveData<Int>
        get() = _error

    fun refresh(context: CarContext, location: Location? = null): Job =
        CoroutineScope(Dispatchers.Main).launch {
            // A successful lookup is kept for later refreshes; a failed one leaves null and is
            // tried again next time.
            if (userLocation == null) {
                val currentLocation =
                    withContext(Dispatchers.IO) { getUserLocationUseCase.fetch() }
                userLocation = currentLocation.getOrNull()
            }

            // Both children share the main dispatcher and leave it only inside withContext, so
            // field writes stay on the main thread; awaiting both keeps MapInfo from mixing old
            // and new results.
            listOf(
                async { updateLocations(location ?: userLocation) },
                async { updateChargingStatus() }
            ).forEach { it.await() }

            _mapInfo.value = MapInfo(
                locations,
                distances,
                isCharging,
                AndroidAutoUtils.checkLocationPermissionsGranted(context)
            )
        }

    /**
     * Gives null and refreshes nothing until a search has run with a non-null position.
     */
    fun onResume(context: CarContext): Job? = lastLocation?.let {
        refresh(context, it)
    }

    internal suspend fun updateLocations(location: Location?) {
        lastLocation = location
        // Returns before the distance step, so distances keep their previous value.
        if (location == null) {
            locations = emptyList()
            return
        }
        location.let { loc ->
            withContext<Result<List<LocationSearch>>>(Dispatchers.IO) {
                getNearbyLocationsUseCase.fetch(loc.latitude, loc.longitude, 6)
            }.let { response ->
                response.getOrNull()?.let { locations = it }
                // On failure the previous locations are kept and the error value is set to 0.
                response.exceptionOrNull()?.let {
                    _error.value = 0
                }
            }
        }

        // Distances always start from the device position, even when the search used another
        // location.
        userLocation?.let { userLocation ->
            withContext(Dispatchers.IO) {
                // Ten seconds is 10000 ms; if the request runs past it, distances are emptied and
                // the result handling below is skipped.
                val response = withTimeoutOrNull(TimeUnit.SECONDS.toMillis(10)) {
                    getDistanceUseCase.fetch(
                        locations.map {
                            RouteRequestBuilder(
                                userLocation.run { latitude to longitude },
                                it.run { latitude to longitude }
                            )
                        }
                    )
                } ?: return@withContext let { distances = emptyList() }
                response.getOrNull()?.let {
                    // For example, 2500.0 becomes 2.5.
                    distances = it.map { distance -> distance / 1000.0 }
                }
                response.exceptionOrNull()?.let {
                    distances = emptyList()
                }
            }
        }
    }

    internal suspend fun updateChargingStatus() {
        // No user, no token or a failed fetch all give false.
        isCharging = userManager.getCurrentUser()?.sessionToken?.let { token ->
            val result = withContext<Result<List<Session>>>(Dispatchers.IO) {
                getRecentSessionsUseCase.fetch(token)
            }
            result.getOrNull()?.toOngoingSession() != null
        } ?: false
    }
}
