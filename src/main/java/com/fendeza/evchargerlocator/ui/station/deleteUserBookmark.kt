/*
 * Removes a location bookmark, yielding null when the view model has no delete-bookmark use case.
 */
package com.fendeza.evchargerlocator.ui.station

suspend fun StationViewModel.deleteUserBookmark(token: String, locationId: Int): Result<String>? {
        return  deleteBookmarkedLocationUseCase?.deleteBookmarkedLocation(token, locationId)
    }
