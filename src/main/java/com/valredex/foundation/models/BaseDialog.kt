/*
 * Describes a dialog's texts, button titles, click callbacks and theme, and makes it Parcelable. A
 * callback can be parcelled only if it is Serializable, so serializableOrNull keeps one only after
 * a trial Java serialization succeeds. After a round trip, any callback that could not be
 * serialized comes back as null. The fields are written in a fixed order: first the text, then the
 * five callbacks, then the dark-mode flag as an int. The Creator reads them back in exactly that
 * order.
 */
package com.valredex.foundation.models

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectOutputStream
import java.io.Serializable

class BaseDialog(val title: String? = null,
                 val content: String? = null,
                 val clickableContent: SpannableString? = null,
                 val buttonNegativeTitle: String? = null,
                 val buttonPositiveTitle: String? = null,
                 val buttonNeutralTitle: String? = null,
                 val onClickNegative: (() -> Unit)? = null,
                 val onClickPositive: (() -> Unit)? = null,
                 val onClickNeutral: (() -> Unit)? = null,
                 val onClickClose: (() -> Unit)? = null,
                 val onDismiss: (() -> Unit)? = null,
                 val isDarkMode: Boolean = false) : Parcelable {

    override fun describeContents() = 0

    /**
     * Trial-serializes the callback into a throwaway in-memory stream. A lambda that captures
     * non-serializable state throws NotSerializableException, which is an IOException, so the
     * result is null and writeToParcel does not fail.
     */
    private fun serializableOrNull(callback: (() -> Unit)?): Serializable? {
        val value = callback as? Serializable ?: return null
        return try {
            ObjectOutputStream(ByteArrayOutputStream()).use { it.writeObject(value) }
            value
        } catch (e: IOException) {
            null
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(content)
        // Written with writeValue, so the Creator must read this slot with readValue and a class
        // loader.
        dest.writeValue(clickableContent)
        dest.writeString(buttonNegativeTitle)
        dest.writeString(buttonPositiveTitle)
        dest.writeString(buttonNeutralTitle)
        // A null callback writes null and reads back as null; a non-null one is written only if
        // it can be serialized, otherwise it is written as null.
        dest.writeSerializable(serializableOrNull(onClickNegative))
        dest.writeSerializable(serializableOrNull(onClickPositive))
        dest.writeSerializable(serializableOrNull(onClickNeutral))
        dest.writeSerializable(serializableOrNull(onClickClose))
        dest.writeSerializable(serializableOrNull(onDismiss))
        // Stored as 1 or 0 and read back as readInt() != 0.
        dest.writeInt(if (isDarkMode) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<BaseDialog> {
        /**
         * Reads in writeToParcel's order. The casts to (() -> Unit)? are unchecked, and a slot
         * written as null reads back as null.
         */
        override fun createFromParcel(parcel: Parcel) =
                BaseDialog(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readValue(BaseDialog::class.java.classLoader) as SpannableString?,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readSerializable() as (() -> Unit)?,
                        parcel.readSerializable() as (() -> Unit)?,
                        parcel.readSerializable() as (() -> Unit)?,
                        parcel.readSerializable() as (() -> Unit)?,
                        parcel.readSerializable() as (() -> Unit)?,
                        parcel.readInt() != 0
                )

        override fun newArray(size: Int) = arrayOfNulls<BaseDialog>(size)
    }
}
