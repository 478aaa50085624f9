/*
 * Declares a suspend call that loads a Bitmap from a Uri and reports failure through Result.
 */
package com.valredex.foundation.services

import android.graphics.Bitmap
import android.net.Uri

interface ImageService {

    suspend fun getImage(uri: Uri): Result<Bitmap>
}
