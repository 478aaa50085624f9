/*
 * Loads the charging stations nearest the user for a widget and publishes them through LiveData.
 * refresh starts a main-thread coroutine that runs these steps in order: check location
 * permission, fetch the user's position, fetch six nearby locations, fetch route distances to each
 * of them within a ten-second limit, then build StationData rows. Each fetch runs on the IO
 * dispatcher and the result comes back to Main before any LiveData is set. A failed step stops the
 * chain, sets one indicator to View.VISIBLE and clears isLoading. A finished list is also kept in
 * the companion's stations field.
 */
package com.fendeza.evchargerlocator.widget.nearbystations

import android.content.Context
import android.location.Location
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fendeza.evchargerlocator.EVCLApp
import com.fendeza.evchargerlocator.R
import com.valredex.foundation.database.LocationSearch
import com.valredex.foundation.models.routing.RouteRequestBuilder
import com.valredex.foundation.usecases.GetUserLocationUseCase
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.usecases.map.GetNearbyLocationsUseCase
import com.valredex.foundation.usecases.routing.GetDistanceUseCase
import com.valredex.foundation.utils.MapUtils
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class NearByStationsWidgetViewModel(
    private val getNearbyLocationsUseCase: GetNearbyLocationsUseCase = GetNearbyLocationsUseCase(),
    private val getDistanceUseCase: GetDistanceUseCase = GetDistanceUseCase(),
    private val getUserLocationUseCase: GetUserLocationUseCase
){
    /**
     * Kept as a field so the steps after getLocations can read the fetched results; rows are built
     * in this list's order.
     */
    private var locations: List<LocationSearch> = emptyList()
    /**
     * Index i holds the distance in kilometres to locations[i]; the list is empty when the
     * distance fetch fails or times out.
     */
    private var distances: List<Double> = emptyList()

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    private val _displayEnableLocationPermissions = MutableLiveData<Int>()
    val displayEnableLocationPermissions: LiveData<Int> get() = _displayEnableLocationPermissions

    private val _displayTapRefresh = MutableLiveData<Int>()
    val displayTapRefresh: LiveData<Int> get() = _displayTapRefresh

    private val _displayError = MutableLiveData<Int>()
    val displayError: LiveData<Int> get() = _displayError

    private val _displayStations = MutableLiveData<List<StationData>>()
    val displayStations: LiveData<List<StationData>> get() = _displayStations

    // last loaded station list, shared statically
    companion object {
        /**
         * Stays null until a load reaches the end. It becomes an empty list when no locations are
         * found, and failed loads leave the earlier value in place.
         */
        var stations: List<StationData>? = null
    }

    /**
     * The *String fields are already formatted and localised for display, so the widget can show
     * them as they are.
     */
    data class StationData(
        val id: Int,
        val name: String,
        val network: String,
        val icon: Int,
        val availablePorts: Int,
        val availablePortsString: String,
        val totalPortsString: String,
        val distanceString: String
    )

    /**
     * Each call builds its own scope, so the returned Job is the only way to wait for or cancel
     * this refresh.
     */
    fun refresh(context: Context): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            _isLoading.value = true
            getUserLocationLatLng(context)
        }
    }

    private suspend fun getUserLocationLatLng(context: Context){
        // Without permission the location is never fetched, and only the permission prompt is
        // shown.
        if (!MapUtils.checkLocationPermissionsGranted(context)) {
            _displayEnableLocationPermissions.value = View.VISIBLE
            _isLoading.value = false
            return
        }

        withContext(Dispatchers.IO){
            getUserLocationUseCase.fetch()
        }.onSuccess {latLng->
            getLocations(context, latLng)
        }.onFailure {
            // Location lookup failed, so the view offers a manual retry instead of an error.
            _displayTapRefresh.value = View.VISIBLE
            _isLoading.value = false
        }
    }

    private suspend fun getLocations(context: Context, userLocation: Location){
        val numSearchResults = 6

        withContext(Dispatchers.IO){
            getNearbyLocationsUseCase.fetch(
                        userLocation.latitude,
                        userLocation.longitude, numSearchResults)
        }.onSuccess {res->
            locations = res
            onGetLocationsSuccess(context, userLocation)
        }.onFailure {
            _displayError.value = View.VISIBLE
            _isLoading.value = false
        }
    }

    private suspend fun onGetLocationsSuccess(context: Context, userLocation: Location) {
        // No nearby stations is a valid result: it publishes an empty list rather than an error,
        // and no distance fetch runs.
        if (locations.isEmpty()) {
            _displayStations.value = emptyList()
            stations = emptyList()
            _isLoading.value = false
            return
        }

        val onLoadFinishedStationData = mutableListOf<StationData>()

        withContext(Dispatchers.IO) {
            // 10 seconds is 10,000 ms; if the fetch runs past this, withTimeoutOrNull cancels it
            // and returns null.
            val timeoutValue = TimeUnit.SECONDS.toMillis(10)
            val resultWithAwaitTimeout = withTimeoutOrNull(timeoutValue) {
                val routeReqs = locations.map { location ->
                    RouteRequestBuilder(
                        userLocation.latitude to userLocation.longitude,
                        location.latitude to location.longitude,
                    )
                }

                getDistanceUseCase.fetch(routeReqs)
            }

            // Distances are set only on success; a timeout or a failed result both leave the list
            // empty, so every row shows "---".
            if (resultWithAwaitTimeout != null) {
                if (resultWithAwaitTimeout.isSuccess) {
                    distances = resultWithAwaitTimeout.getOrThrow().map {
                        // Dividing by 1000 gives the kilometre values the formatting below
                        // expects, e.g. 2500 becomes 2.5.
                        it / 1000.0
                    }
                }

                if (resultWithAwaitTimeout.isFailure) {
                    distances = emptyList()
                }
            } else {
                distances = emptyList()
            }
        }

        locations.forEachIndexed { index, station ->
            val availablePortsString = context.getString(R.string.widget_available_ports) +
                    ":" + station.availablePorts
            // The total is the sum of the level 1, 2 and 3 port counts, e.g. 2 + 4 + 1 shows as 7.
            val totalPortsString = context.getString(R.string.widget_total_ports) +
                    ":" + (station.level1Ports + station.level2Ports + station.level3Ports)

            val network =
                if (station.networkCount > 1) {
                    // More than one network shows a shared label; otherwise the name comes from
                    // netCode, or an empty string when netCode is null.
                    context.getString(R.string.map_preview_card_multiple_networks)
                } else {
                    station.netCode?.let {
                        EVCLApp.getNetworkName(it)
                    } ?: ""
                }

            // getOrNull covers a distance list that is shorter than locations or empty; a missing
            // entry becomes "---" instead of throwing.
            val distance = distances.getOrNull(index)

            val distanceString = when {
                distance == null -> {
                    "---"
                }

                else -> {
                    // The locales fix the decimal point. For example, 2.5 km shows as "2.5 Km" in
                    // metric, or as 2.5 / 1.60934 ≈ 1.553, shown as "1.6 Mi", otherwise.
                    if (PreferencesManager.isMetric()) {
                        String.format(Locale.CANADA, "%.1f", distance) + " Km"
                    } else {
                        String.format(Locale.US, "%.1f", distance / 1.60934) + " Mi"
                    }
                }
            }

            onLoadFinishedStationData.add(
                StationData(
                    id = station.stationId,
                    name = station.name,
                    network = network,
                    icon = station.icon,
                    availablePorts = station.availablePorts,
                    availablePortsString = availablePortsString,
                    totalPortsString = totalPortsString,
                    distanceString = distanceString
                )
            )
        }

        // The list is published and stored statically before loading is cleared, so observers get
        // the rows no later than the end of loading.
        _displayStations.value = onLoadFinishedStationData
        stations = onLoadFinishedStationData
        _isLoading.value = false
    }
}
