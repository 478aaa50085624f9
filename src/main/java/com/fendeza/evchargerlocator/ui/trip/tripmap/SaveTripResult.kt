package com.fendeza.evchargerlocator.ui.trip.tripmap

import com.valredex.foundation.models.ResultWrapperV2

/** Saves the currently-in-progress trip via the use case. */
internal suspend fun TripMapViewModel.saveTripResult(tripName: String): ResultWrapperV2<Boolean> {
    // Builds the trip from current state, but only its name and url are sent.
    val trip = generateTrip(tripName)
    return saveTripUseCase.saveNewTrip(
        userManager.getCurrentUser(),
        trip.name,
        trip.url
    )
}
