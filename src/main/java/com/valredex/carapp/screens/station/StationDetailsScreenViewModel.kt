/*
 * Loads one station's details for display and publishes them through LiveData, or publishes an
 * error message resource id instead. refresh fetches the station on the IO dispatcher. It then
 * works out a distance label from the user's location and checks whether charging is enabled,
 * running both at the same time. Once both finish, it sets a single StationDetails.
 * createDistanceText shows kilometers, or miles when the metric preference is off.
 */
package com.valredex.carapp.screens.station

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valredex.carapp.R
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.models.Station
import com.valredex.foundation.usecases.GetUserLocationUseCase
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.usecases.passport.IsChargingEnabledUseCase
import com.valredex.foundation.usecases.routing.GetDistanceUseCase
import com.valredex.foundation.usecases.station.GetStationDetailsUseCase
import com.valredex.foundation.utils.toDecimals
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StationDetailsScreenViewModel(
	private val stationId: String,
	private val getStationDetailsUseCase: GetStationDetailsUseCase = GetStationDetailsUseCase(),
	private val getDistanceUseCase: GetDistanceUseCase = GetDistanceUseCase(),
	private val isChargingEnabledUseCase: IsChargingEnabledUseCase = IsChargingEnabledUseCase(),
	private val getUserLocationUseCase: GetUserLocationUseCase
) {

	data class StationDetails(
		val station: Station,
		val distance: String,
		val isChargingEnabled: Boolean
	)

	val station: LiveData<StationDetails>
		get() = _station

	val error: LiveData<Int>
		get() = _error

	private val _station = MutableLiveData<StationDetails>()
	private val _error = MutableLiveData<Int>()

	/**
	 * Each call starts a new Main-dispatcher scope, so the LiveData values are assigned on the
	 * main thread.
	 */
	fun refresh() = CoroutineScope(Dispatchers.Main).launch {

		val response = withContext(Dispatchers.IO) {
			getStationDetailsUseCase.fetch(stationId)
		}

		// On any non-success result only the error id is set, and station keeps whatever value it
		// had before.
		if (response !is ResultWrapperV2.Success) {
			_error.value = R.string.error_try_again_later
			return@launch
		}

		val station: Station = response.value.station

		// Both async blocks start before either is awaited, so the distance lookup and the
		// charging check run concurrently.
		val distance = async(Dispatchers.IO) {
			val userLocation: Location = getUserLocationUseCase.fetch().getOrNull() ?: return@async "---"

			val distanceMeters = getDistanceUseCase.fetch(
				userLocation.latitude to userLocation.longitude,
				station.latitude to station.longitude
			).getOrNull() ?: return@async "---"

			// toLong drops the fractional meters before the division. For example, 1609.9 m
			// becomes 1.609 km, which is about 1.0 mi in imperial.
			return@async createDistanceText(distanceMeters.toLong() / 1000.0)
		}

		val isChargingEnabled = async(Dispatchers.IO) {
			return@async isChargingEnabledUseCase.resolve()
		}

		_station.value = StationDetails(
			station = station,
			distance = distance.await(),
			isChargingEnabled = isChargingEnabled.await()
		)
	}

	internal fun createDistanceText(kilometers: Double?): String {
		// A null input gives "--- Km" or "--- Mi", unlike the bare "---" fallbacks in refresh.
		val distance: String = if (kilometers != null) {
			if (PreferencesManager.isMetric()) {
				kilometers.toDecimals(2)
			} else {
				(kilometers / 1.609).toDecimals(2) // kilometers to miles
			}
		} else {
			"---"
		}

		val unit: String = if (PreferencesManager.isMetric()) "Km" else "Mi"

		return "$distance $unit"
	}

}
