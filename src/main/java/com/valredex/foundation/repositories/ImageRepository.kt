package com.valredex.foundation.repositories

import android.graphics.Bitmap
import android.net.Uri
import com.valredex.foundation.services.ImageService
import com.valredex.foundation.services.WebImageService

class ImageRepository(
    private val service: ImageService = WebImageService()
) {
    /**
     * Fetches an image from a URI and returns a Bitmap.
     */
    suspend fun getImage(uri: Uri): Result<Bitmap> {
        // The service's Result is returned as is, with no caching or conversion.
        return service.getImage(uri)
    }
}
