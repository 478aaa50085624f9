/*
 * Holds a balance with an optional currency and card id, and lets Android write it to and rebuild
 * it from a Parcel.
 */
package com.valredex.foundation.models

import android.os.Parcel
import android.os.Parcelable

data class Balance(
		val id: Int,
		val balance: Double,
		val currency: String?,
		val cardId: String?
) : Parcelable {
	override fun describeContents() = 0

	/**
	 * Fields are written in constructor order, and createFromParcel must read them back in that
	 * same order and type.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(id)
		dest.writeDouble(balance)
		dest.writeString(currency)
		dest.writeString(cardId)
	}

	companion object {
		@JvmField
		val CREATOR = Creator()
	}

	class Creator : Parcelable.Creator<Balance> {
		/**
		 * Reads id, balance, currency and cardId in write order; a string written as null reads
		 * back as null.
		 */
		override fun createFromParcel(parcel: Parcel) =
				Balance(parcel.readInt(),
				        parcel.readDouble(),
				        parcel.readString(),
				        parcel.readString())

		override fun newArray(size: Int) = arrayOfNulls<Balance>(size)
	}
}
