package com.fendeza.evchargerlocator.ui.trip.tripmap

import androidx.activity.result.ActivityResult

import com.fendeza.evchargerlocator.ui.trip.details.TripDetailsActivity

/**
 * Handles the result returning from [TripDetailsActivity].
 *
 * If the trip was saved, the [TripMapViewModel.tripSaved] flag is set.
 * Otherwise, if the result carries an array of station IDs, every added
 * station whose ID is not in that array is removed from
 * [TripMapViewModel.addedStations].
 */
internal suspend fun TripMapViewModel.handleActivityResult(result: ActivityResult)
{
    // Set Trip Saved Flag
    result.data?.extras?.let {
        if (it.getBoolean(TripDetailsActivity.ResultKey.TRIP_SAVED.key) == true) {
            _tripSaved.value = true
            // A saved trip returns early, so addedStations is left untouched even if station IDs
            // were also returned.
            return
        }
    }

    // Drop the added stations whose IDs are no longer in the returned list
    val arr = result.data?.extras?.get(TripDetailsActivity.ResultKey.STATIONS.key) as? Array<Int>
    arr?.let {
        val toRemove =
            addedStations.filter { loc ->
                it.none { id -> loc.locationID == id }
            }
        addedStations.removeAll(toRemove)
    }
}
