/*
 * Loads a bitmap from an https URI with Glide on the IO dispatcher and returns any failure as a
 * Result.
 */
package com.valredex.foundation.services

import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.Glide
import com.valredex.foundation.utils.getApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WebImageService : ImageService {
    override suspend fun getImage(uri: Uri): Result<Bitmap> {
        return try {
            // Any other scheme, including http or none, fails before loading.
            if(uri.scheme != "https") return Result.failure(UnsupportedOperationException("Non-Web Images Not Supported"))
            val context = getApplication() ?: return Result.failure(Exception("Null Context"))
            val bitmap = withContext(Dispatchers.IO) {
                // get() blocks until Glide finishes, so it runs off the caller's thread.
                Glide.with(context).asBitmap().load(uri).submit().get()
            }
            Result.success(bitmap)
        } catch (e : Exception){
            Result.failure(e)
        }
    }
}
