/*
 * Creates, locates and decodes image files for the app. createNewImageFile makes a uniquely named
 * PNG in the app's external Pictures directory, and both getImageFilePath (when copying content
 * URIs) and getImageFile write into such a file. getUri exposes a file through FileProvider, and
 * getBitmap(file) undoes EXIF rotation so callers get an upright bitmap.
 */
package com.valredex.foundation.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

class FileService(private val context: Context) {

  val fileProviderAuthority: String
    get() = "${context.packageName}.fileprovider"

  fun createNewImageFile(): File {
    // Null when external storage is unavailable, which reaches the caller as a plain Exception.
    val imageDir =
      context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: throw Exception("Pictures Directory Not Found")

    while (true) {
      val imageFile = File.createTempFile(
        "PNG_${Calendar.getInstance().timeInMillis}",
        ".png",
        imageDir
      )
      // Retry unless the temp file already exists and is still empty
      if (imageFile.createNewFile() || imageFile.getSizeInKb() > 0.0) {
        continue
      } else {
        return imageFile
      }
    }
  }

  /**
   * FileProvider.getUriForFile throws if no provider with this authority is registered or the file
   * lies outside its configured paths.
   */
  fun getUri(file: File): Uri = FileProvider.getUriForFile(
    context,
    fileProviderAuthority,
    file
  )

  fun getImageChooserRequest(): PickVisualMediaRequest {
    return PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
  }

  /**
   * A content URI is copied byte for byte into a fresh file and that copy's path is returned; any
   * other URI is looked up through the MediaStore DATA column. Any exception, or a null stream or
   * cursor, yields null.
   */
  @RequiresApi(Build.VERSION_CODES.KITKAT)
  fun getImageFilePath(uri: Uri): String? {
    try {
      if (uri.scheme == "content") {
        val inputStream = context.contentResolver.openInputStream(uri) ?: return null
        inputStream.use { input ->
          val file = createNewImageFile()
          FileOutputStream(file).use { output ->
            input.copyTo(output)
          }
          return file.absolutePath
        }
      } else {
        val cursor = context.contentResolver.query(
          uri,
          arrayOf(MediaStore.Images.Media.DATA),
          null,
          null,
          null
        ) ?: return null
        cursor.use {
          it.moveToFirst()
          return it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
        }
      }
    } catch (ex: Exception) {
      return null
    }
  }

  @RequiresApi(Build.VERSION_CODES.P)
  fun getBitmap(uri: Uri): Bitmap {
    return ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.contentResolver, uri))
  }

  /**
   * Orientations other than the three rotations, such as mirrored ones, return the bitmap as
   * decoded; 270 is applied as a -90 turn, which ends at the same position.
   */
  fun getBitmap(file: File): Bitmap {
    val bitmap = BitmapFactory.decodeFile(file.absolutePath)
    val exifInterface = ExifInterface(file.absolutePath)
    val orientation = exifInterface.getAttributeInt(
      ExifInterface.TAG_ORIENTATION,
      ExifInterface.ORIENTATION_UNDEFINED
    )

    return when (orientation) {
      ExifInterface.ORIENTATION_NORMAL -> bitmap
      ExifInterface.ORIENTATION_UNDEFINED -> bitmap
      ExifInterface.ORIENTATION_ROTATE_90 -> bitmap.rotate(90F)
      ExifInterface.ORIENTATION_ROTATE_180 -> bitmap.rotate(180F)
      ExifInterface.ORIENTATION_ROTATE_270 -> bitmap.rotate(-90F)
      else -> bitmap
    }
  }

  fun getImageFile(bitmap: Bitmap): File {
    val file = createNewImageFile()

    // use closes the stream even if compress throws; PNG is lossless, so the quality of 100 has no
    // effect.
    FileOutputStream(file).use {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
    }

    return file
  }
}
