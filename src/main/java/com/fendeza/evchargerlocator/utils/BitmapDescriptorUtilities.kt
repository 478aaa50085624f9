/*
 * Rasterizes a vector drawable resource into a square bitmap of size pixels per side, 100 by
 * default, and wraps it as a map marker icon.
 */
package com.fendeza.evchargerlocator.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.VectorDrawable
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

object BitmapDescriptorUtilities {

    fun getBitmapDescriptor(context: Context, id: Int, size: Int = 100): BitmapDescriptor {
        // If the resource is not a VectorDrawable, the cast yields null and the result is a blank
        // transparent bitmap of the same size.
        val drawable = ContextCompat.getDrawable(context, id) as? VectorDrawable
        drawable?.setBounds(0, 0, size, size)

        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable?.draw(canvas)

        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

}
