/*
 * Adds a photo to a station by handing the request to the view model's photo use case.
 */
package com.fendeza.evchargerlocator.ui.station

import com.valredex.foundation.models.Photo
import com.valredex.foundation.models.ResultWrapperV2

suspend fun StationViewModel.addStationPhotoResponse(
        sessionToken: String,
        currentStationId: Int,
        userId: String,
        imageFilePath: String,
    ): ResultWrapperV2<Photo> {
        // Arguments pass through unchanged, in order.
        return addStationPhotoUseCase.add(sessionToken, currentStationId, userId, imageFilePath)
    }
