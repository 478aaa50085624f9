/*
 * Builds a multipart upload for a station photo from the user id, the station id, a fixed
 * "Android" platform tag and an image file, then passes these parts with the session token to
 * StationRepository.addStationPhoto and returns its wrapped Photo result unchanged.
 */
package com.valredex.foundation.usecases

import com.valredex.foundation.models.Photo
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.repositories.StationRepository
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

// === Photos ==================================================================

/**
 * Submits a user-contributed photo for a station as multipart/form-data.
 */
class AddStationPhotoUseCase(
    private val repository: StationRepository = StationRepository()
) {

    suspend fun add(
        sessionToken: String?,
        currentStationId: Int,
        currentUserId: String?,
        imageFilePath: String?
    ): ResultWrapperV2<Photo> {
        // Every text part carries multipart/form-data as its own content type, not text/plain.
        val mediaType = "multipart/form-data".toMediaType()
        // A null user id is sent as an empty string, so the part is always present.
        val userIdPart = (currentUserId ?: "").toRequestBody(mediaType)
        val stationIdPart = currentStationId.toString().toRequestBody(mediaType)
        val platformPart = "Android".toRequestBody(mediaType)

        // A null path makes the File constructor throw NullPointerException before any request is
        // built.
        val imageFile = File(imageFilePath)
        val imagePart = MultipartBody.Part.createFormData(
            "image",
            imageFile.name,
            imageFile.asRequestBody("image/${imageFile.extension}".toMediaTypeOrNull())
        )

        return repository.addStationPhoto(
            sessionToken.orEmpty(),
            stationIdPart,
            platformPart,
            userIdPart,
            imagePart
        )
    }
}
