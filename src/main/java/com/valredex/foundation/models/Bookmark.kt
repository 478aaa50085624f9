/*
 * Wraps a bookmarked station id so that it can be written to a Parcel as a single int and restored
 * from it.
 */
package com.valredex.foundation.models

import android.os.Parcel
import android.os.Parcelable

data class Bookmark(val stationId: Int) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(stationId)
	}

	companion object {
		@JvmField
		val CREATOR = Creator()
	}

	class Creator : Parcelable.Creator<Bookmark> {
		/**
		 * Reads back the one int that writeToParcel wrote.
		 */
		override fun createFromParcel(parcel: Parcel) =
				Bookmark(parcel.readInt())

		override fun newArray(size: Int) = arrayOfNulls<Bookmark>(size)
	}
}
