/*
 * Delegates fetching a user's saved trips to an injectable TripRepository.
 */
package com.fendeza.evchargerlocator.data.usecase.trip

import com.valredex.foundation.models.user.User

class GetTripsUseCase(private val repository: TripRepository = TripRepository()) {

    suspend fun getSavedTrips(user: User) = repository.getSavedTrips(user)
}
