/*
 * Carries one transaction's display data and makes it Parcelable with hand-written write and read
 * methods. writeToParcel and createFromParcel must handle the fields in the same order, because a
 * Parcel is read by position and any mismatch shifts every later value.
 */
package com.valredex.foundation.models

import android.os.Parcel
import android.os.Parcelable

data class Transaction(
    val id: Int,
    val stationName: String?,
    val stationId: Int?,
    val level: String?,
    val plugType: String?,
    val duration: String?,
    val amount: String?,
    val date: String?,
    val localOffset: String?,
    val networkName: String?,
    val networkIcon: String?,
    val type: String?,
    val method: String?,
    var card: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(stationName)
        // A 0/1 presence flag comes before the nullable Int: null writes only 0, while 42 writes 1
        // and then 42.
        dest.writeInt(if (stationId == null) 0 else 1)
        if (stationId != null) dest.writeInt(this.stationId)
        dest.writeString(level)
        dest.writeString(plugType)
        dest.writeString(duration)
        dest.writeString(amount)
        dest.writeString(date)
        dest.writeString(localOffset)
        dest.writeString(networkName)
        dest.writeString(networkIcon)
        dest.writeString(type)
        dest.writeString(method)
        // card is a var, so the value written is whatever it holds at the moment of parceling.
        dest.writeString(card)
    }

    companion object CREATOR : Parcelable.Creator<Transaction> {

        override fun createFromParcel(source: Parcel): Transaction {
            // Arguments follow constructor order; the third reads the presence flag and reads a
            // stationId int only when that flag is nonzero, mirroring writeToParcel.
            return Transaction(
                source.readInt(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<Transaction?> {
            return arrayOfNulls(size);
        }
    }
}
