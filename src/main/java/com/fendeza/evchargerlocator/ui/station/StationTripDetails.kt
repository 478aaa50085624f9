/*
 * Fetches the distance between two points on the IO dispatcher, then writes the formatted distance
 * into the trip-details card on the caller's context. A failed result leaves the text unchanged.
 */
package com.fendeza.evchargerlocator.ui.station

import com.google.android.gms.maps.model.LatLng
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.usecases.routing.GetDistanceUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.DecimalFormat

/**
 * Обновляет информацию об искомом маршруте
 */
internal suspend fun StationFragment.loadTripDetails(startPoint: LatLng, destinationPoint: LatLng) {
    val distance = withContext(Dispatchers.IO) {
        GetDistanceUseCase().fetch(
            startPoint.latitude to startPoint.longitude,
            destinationPoint.latitude to destinationPoint.longitude
        )
    }

    distance.onSuccess {
        val format = DecimalFormat("0.0")
        // The unit follows the metric preference. The value is divided by 1000 or by 1609.34 and
        // rounded to one decimal, so 12345 gives "12.3 Km" or "7.7 Mi".
        val distanceString = if (PreferencesManager.isMetric()) {
            val meters = it / 1000.0
            format.format(meters) + " Km"
        } else {
            val meters = it / 1609.34
            format.format(meters) + " Mi"
        }
        binding.cardTripDetails.TripDetailDistance.text = distanceString
    }
}
