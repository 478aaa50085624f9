package com.valredex.foundation.usecases.station

import com.valredex.foundation.repositories.BookmarkedLocationsRepository

/**
 * A use case class that removes a location from bookmarked stations
 *
 * @property repository an instance of BookmarkedLocationsRepository
 */
class DeleteBookmarkedLocationUseCase(private val repository: BookmarkedLocationsRepository = BookmarkedLocationsRepository()) {

    /**
     * Remove location from the list of bookmarked locations
     *
     * @param token an authorization token
     * @param locationID the location identifier of the bookmarked station to dismiss
     * @return A message from api
     */
    suspend fun deleteBookmarkedLocation(token: String, locationID: Int) = repository.deleteUserBookmarkedLocation(token = token, stationId = locationID)
}
