package com.fendeza.evchargerlocator.ui.trip.tripmap

import com.valredex.foundation.models.ResultWrapperV2

/** Deletes the currently-loaded trip via the use case. */
internal suspend fun TripMapViewModel.deleteTripResult(): ResultWrapperV2<Boolean> {
    // Deletes by trip name alone, for whichever user is current at call time.
    return deleteTripUseCase.deleteTrip(userManager.getCurrentUser(), trip.name)
}
