/*
 * Wraps each saved-trip call to SavedTripsAPI in apiRequestWrapperV2 from NetworkRequest, so
 * callers get a ResultWrapperV2. Every method first pulls the user's raw object out as a ParseUser
 * before calling the API.
 */
package com.fendeza.evchargerlocator.data.usecase.trip

import com.fendeza.evchargerlocator.ui.trip.data.trip.Trip
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.models.user.User
import com.valredex.foundation.networking.NetworkRequest
import com.parse.ParseUser

class TripRepository(
    private val api: SavedTripsAPI = SavedTripsAPI()
) : NetworkRequest() {

    suspend fun getSavedTrips(user: User?): ResultWrapperV2<List<Trip>> {
        return apiRequestWrapperV2(0) {
            // A null user, or a raw object that is not a ParseUser, becomes null here and is still
            // passed on to the API.
            val parseUser = user?.raw as? ParseUser
            api.getSavedTrips(parseUser)
        }
    }

    suspend fun saveNewTrip(user: User?, tripName: String, url: String): ResultWrapperV2<Boolean> {
        return apiRequestWrapperV2(0) {
            val parseUser = user?.raw as? ParseUser
            api.saveNewTrip(parseUser, tripName, url)
        }
    }

    suspend fun deleteTrip(user: User?, tripName: String): ResultWrapperV2<Boolean> {
        return apiRequestWrapperV2(0) {
            val parseUser = user?.raw as? ParseUser
            api.deleteTrip(parseUser, tripName)
        }
    }
}
