/*
 * Carries notification fields between Android components as a Parcelable. Fields are written and
 * read back by position, with no names, so writeToParcel and the CREATOR must keep the same order.
 */
package com.valredex.foundation.models

import android.os.Parcel
import android.os.Parcelable

class GenericNotification (
    val title: String?,
    val text: String?,
    val userId: String?,
    val chatRoomId: String?,
    val locId: String?
): Parcelable {

    /**
     * No file descriptors are held, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields go out in constructor order. Reordering here without matching createFromParcel would
     * put values into the wrong properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(text)
            writeString(userId)
            writeString(chatRoomId)
            writeString(locId)
        }
    }

    companion object CREATOR: Parcelable.Creator<GenericNotification> {
        /**
         * Each readString call takes the next value written by writeToParcel, so these named
         * arguments must follow the write order.
         */
        override fun createFromParcel(source: Parcel): GenericNotification {
            return source.run {
                GenericNotification(
                    title = readString(),
                    text = readString(),
                    userId = readString(),
                    chatRoomId = readString(),
                    locId = readString()
                )
            }
        }

        override fun newArray(size: Int): Array<GenericNotification?> {
            return arrayOfNulls<GenericNotification>(size)
        }
    }
}
