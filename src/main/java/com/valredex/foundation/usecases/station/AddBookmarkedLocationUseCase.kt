package com.valredex.foundation.usecases.station

import com.valredex.foundation.repositories.BookmarkedLocationsRepository

/**
 * A use case class that adds location to a list of bookmarked stations
 *
 * @property repository an instance of BookmarkedLocationsRepository
 */
class AddBookmarkedLocationUseCase(private val repository: BookmarkedLocationsRepository = BookmarkedLocationsRepository()) {

    /**
     * Add location to a list of bookmarked locations
     *
     * @param token an authorization token
     * @param locationID the location identifier of the station to bookmark
     * @return A message from api
     */
    suspend fun addBookmarkedLocation(token: String, locationID: Int) = repository.addUserBookmarkedLocation(token = token, stationId = locationID)
}
