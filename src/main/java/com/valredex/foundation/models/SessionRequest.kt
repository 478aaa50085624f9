/*
 * Carries a port and network id, serialized by Gson under snake_case keys and passed between
 * Android components as a Parcelable.
 */
package com.valredex.foundation.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SessionRequest(
		@SerializedName("port_id")
		val portId: Int,
		@SerializedName("network_id")
		val networkId: Int
): Parcelable {
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<SessionRequest> = Creator()
	}

	class Creator: Parcelable.Creator<SessionRequest> {
		/**
		 * Reads portId then networkId, matching the order writeToParcel writes them; changing
		 * either order alone would swap the two ints.
		 */
		override fun createFromParcel(parcel: Parcel) = SessionRequest(parcel.readInt(), parcel.readInt())

		override fun newArray(size: Int): Array<SessionRequest?> = arrayOfNulls(size)
	}

	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(portId)
		dest.writeInt(networkId)
	}


}
