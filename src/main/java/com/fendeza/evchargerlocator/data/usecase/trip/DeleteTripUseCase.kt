/*
 * Forwards trip deletion by name to a TripRepository, default-constructed unless one is injected.
 */
package com.fendeza.evchargerlocator.data.usecase.trip

import com.valredex.foundation.models.user.User

class DeleteTripUseCase(private val repository: TripRepository = TripRepository()) {

    suspend fun deleteTrip(user: User?, tripName: String) = repository.deleteTrip(user, tripName)
}
