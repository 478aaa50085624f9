/*
 * Passes a trip name and URL to TripRepository for saving; the repository can be injected.
 */
package com.fendeza.evchargerlocator.data.usecase.trip

import com.valredex.foundation.models.user.User

class SaveTripUseCase(private val repository: TripRepository = TripRepository()) {

    suspend fun saveNewTrip(user: User?, tripName: String, url: String) = repository.saveNewTrip(user, tripName, url)
}
