/*
 * Launches a coroutine in the view model's scope that builds a marker request from the visible map
 * bounds and the stored filter settings. It then fetches markers on the IO dispatcher through
 * fetchMapMarkers and converts the response to a Result. On success the locations are processed,
 * then either the focused station is handled or the mini details card is refreshed. On failure,
 * known service errors are logged, and lastRefresh is stamped afterward in both cases.
 */
package com.fendeza.evchargerlocator.ui.map

import android.content.Context

import androidx.lifecycle.viewModelScope

import com.google.android.gms.maps.model.LatLngBounds
import com.valredex.foundation.models.MapMarkersRequest
import com.valredex.foundation.networking.Service
import com.valredex.foundation.usecases.MapFiltersManager
import com.valredex.foundation.utils.ternary

import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

fun SearchMapViewModel.getMapMarkers(
    bounds: LatLngBounds?,
    context: Context
) {
    viewModelScope.launch {
        // A null bounds gives four null coordinates, and these go into the request unchanged.
        val neMapLat = bounds?.northeast?.latitude
        val swMapLat = bounds?.southwest?.latitude
        val neMapLng = bounds?.northeast?.longitude
        val swMapLng = bounds?.southwest?.longitude

        val removedNetworks = filtersManager.getString(MapFiltersManager.FilterKey.REMOVED_NETWORKS)
        val removedLevels = filtersManager.getString(MapFiltersManager.FilterKey.REMOVED_LEVELS)
        val removedConnectors = filtersManager.getString(MapFiltersManager.FilterKey.REMOVED_CONNECTORS)

        val minPower = try {
            filtersManager.getString(MapFiltersManager.FilterKey.MIN_POWER, "0.0").toDouble()
        } catch (e: Exception) {
            0.0
        }

        val onlyFree =
            filtersManager.getBoolean(MapFiltersManager.FilterKey.ONLY_FREE).ternary(1, null)

        val only24Hours =
            filtersManager.getBoolean(MapFiltersManager.FilterKey.ONLY_OPEN_24_7).ternary(2, null)

        val amenities = filtersManager.getString(MapFiltersManager.FilterKey.AMENITIES)

        // Unlike the other boolean filters here, this one is read with an explicit default of
        // true.
        val pendingStatus =
            filtersManager.getBoolean(MapFiltersManager.FilterKey.SHOW_PENDING_STATUS, true)
                .ternary(1, 0)

        val passport =
            filtersManager.getBoolean(MapFiltersManager.FilterKey.ONLY_PASSPORT)
                .ternary(1, 0)

        // Arguments are positional, so their order must match the constructor: south-west
        // latitude, north-east latitude, south-west longitude, then north-east longitude.
        val request = MapMarkersRequest(
            swMapLat,
            neMapLat,
            swMapLng,
            neMapLng,
            250,
            "API_KEY_PLACEHOLDER",
            removedNetworks,
            removedLevels,
            removedConnectors,
            minPower,
            onlyFree,
            amenities,
            only24Hours,
            pendingStatus,
            passport
        )

        // The two trace calls bracket only the network fetch, so the parsing and UI work below
        // fall outside the measurement.
        performanceAnalytics.traceMarkerNetworkRequestPerformance(true)
        val response = withContext(Dispatchers.IO) { fetchMapMarkers(request) }
        performanceAnalytics.traceMarkerNetworkRequestPerformance(false)
        val result = response.toResult()

        result.onSuccess { data ->

            val locationsArray = data.locationsArray
            processLocationsArray(locationsArray)

            // focus the station when one is set, otherwise refresh the mini details card
            focusStation?.let {
                onFocusStation(context, locationsArray)

            } ?: run {
                updateMiniDetailsCard(locationsArray, context)
            }
        }

        // Only ApiError and ServiceException are logged, and any other failure passes silently.
        result.onFailure { failure ->
            if (failure is Service.ApiError) {
                Timber.d("Couldn't get markers: ${failure.cause}")
            }

            if (failure is Service.ServiceException) {
                Timber.d("Exception: ${failure.cause?.localizedMessage}")
            }
        }

        // This is set after both success and failure, so it records the last attempt rather than
        // the last successful load.
        lastRefresh = Calendar.getInstance().timeInMillis
    }
}
