package com.valredex.foundation.usecases

import android.graphics.Bitmap
import android.net.Uri

import com.valredex.foundation.repositories.ImageRepository

import kotlin.Result

import kotlinx.coroutines.runBlocking

/**
 * Use case for fetching images.
 */
class GetImageUseCase(
    private val repository: ImageRepository = ImageRepository()
) {
    /**
     * Fetches an image from the given URI.
     *
     * @param uri The URI of the image
     * @return Result containing the Bitmap or an error
     */
    suspend fun fetch(uri: Uri): Result<Bitmap> {
        return repository.getImage(uri)
    }

    /**
     * Synchronous method to fetch an image.
     * Uses runBlocking internally.
     *
     * @param uri The URI of the image
     * @return Result containing the Bitmap or an error
     */
    fun fetchSync(uri: Uri): Result<Bitmap> {
        // Blocks the calling thread until the repository returns, so this must not run on a thread
        // that has to stay responsive, such as the main thread.
        return runBlocking {
            fetch(uri)
        }
    }
}
