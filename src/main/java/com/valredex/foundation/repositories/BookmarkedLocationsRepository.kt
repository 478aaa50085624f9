/*
 * Fetches, adds and deletes a user's bookmarked locations through a BookmarkedLocationApiService,
 * which defaults to one built for Server.ChargeHub. Fetching maps each bookmark into a
 * MapLocation, while add and delete return the service result unchanged.
 */
package com.valredex.foundation.repositories

import com.google.gson.JsonSyntaxException
import com.valredex.foundation.models.MapLocation
import com.valredex.foundation.networking.Server
import com.valredex.foundation.services.BookmarkedLocationApiService
import com.valredex.foundation.services.BookmarkedLocationService

class BookmarkedLocationsRepository(
    private val service: BookmarkedLocationApiService =
        BookmarkedLocationService(Server.ChargeHub)
) {

    suspend fun getUserBookmarkedLocations(token: String): Result<List<MapLocation>> {
        // Stays empty unless the request succeeds, so a failure tolerated below still yields a
        // successful empty list.
        var locations = emptyList<MapLocation>()
        val getUserBookmarks = service.getUserBookmarks(token = token)
        if (getUserBookmarks.isSuccess) {
            val response = getUserBookmarks.getOrThrow()
            locations = response.locationsArray.map {
                MapLocation(
                    iconID = it.iconID,
                    iconUrl = it.iconUrl,
                    isPassportEnabled = it.isPassportEnabled,
                    latitude = it.latitude,
                    locationID = it.locationID,
                    locationName = it.locationName,
                    longitude = it.longitude,
                    networkString = it.networkString ?: "",
                    portSummary = it.portSummary
                )
            }
        }
        val exception = getUserBookmarks.exceptionOrNull()
        if (exception != null) {
            // A failure caused by a JsonSyntaxException, such as an unparseable body, counts as
            // having no bookmarks and returns success with an empty list. Any other failure is
            // returned as is.
            if (exception.cause !is JsonSyntaxException) {
                return Result.failure(exception)
            }
            locations = emptyList()
        }
        return Result.success(
            locations
        )
    }

    suspend fun addUserBookmarkedLocation(
        token: String,
        stationId: Int
    ): Result<String> {
        return service.addUserBookmark(
            token = token,
            stationId = stationId
        )
    }

    suspend fun deleteUserBookmarkedLocation(token: String, stationId: Int): Result<String> {
        return service.deleteUserBookmark(token, stationId)
    }
}
