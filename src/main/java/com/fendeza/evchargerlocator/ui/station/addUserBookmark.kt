/*
 * Adds a location bookmark, returning null when the view model has no add-bookmark use case.
 */
package com.fendeza.evchargerlocator.ui.station

suspend fun StationViewModel.addUserBookmark(token: String, locationId: Int): Result<String>? {
        return  addBookmarkedLocationUseCase?.addBookmarkedLocation(token, locationId)
    }
