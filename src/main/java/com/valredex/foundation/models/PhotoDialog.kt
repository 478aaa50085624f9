/*
 * Dialog content (an optional title, a bitmap and two callbacks, the positive one taking a Float
 * rating) packed into a Parcel. The title and bitmap travel as a string and a Parcelable. Each
 * callback is written through serializableOrNull and read back with readSerializable and an
 * unchecked cast, so the constructor and writeToParcel must keep the same four-field order.
 */
package com.valredex.foundation.models

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectOutputStream
import java.io.Serializable

class PhotoDialog(
    val title: String? = null,
    val imageBitmap: Bitmap? = null,
    val onClickNegative: (() -> Unit)? = null,
    val onClickPositive: ((rating: Float) -> Unit)? = null
): Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(PhotoDialog::class.java.classLoader),
        parcel.readSerializable() as (() -> Unit)?,
        parcel.readSerializable() as ((rating: Float) -> Unit)?
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeParcelable(imageBitmap, flags)
        parcel.writeSerializable(serializableOrNull(onClickNegative))
        parcel.writeSerializable(serializableOrNull(onClickPositive))
    }

    /**
     * Returns the value only if it is Serializable and a trial write to a throwaway in-memory
     * ObjectOutputStream raises no IOException; otherwise it returns null, so a callback that
     * cannot be serialized comes back as null after unparceling.
     */
    private fun serializableOrNull(value: Any?): Serializable? {
        val serializable = value as? Serializable ?: return null
        return try {
            ObjectOutputStream(ByteArrayOutputStream()).use { it.writeObject(serializable) }
            serializable
        } catch (e: IOException) {
            null
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhotoDialog> {
        override fun createFromParcel(parcel: Parcel): PhotoDialog {
            return PhotoDialog(parcel)
        }

        override fun newArray(size: Int): Array<PhotoDialog?> {
            return arrayOfNulls(size)
        }
    }

}
