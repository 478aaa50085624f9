/*
 * Carries a bookmarked station id and an optional station record through an Android Parcel. The
 * writer and CREATOR must agree on field order, with a 1 or 0 flag marking whether the station
 * record follows.
 */
package com.valredex.foundation.models

import android.os.Parcel
import android.os.Parcelable

data class BookmarkedStation(
    val stationId: Int,
    val station: StationResponse?
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BookmarkedStation> = object : Parcelable.Creator<BookmarkedStation> {
            // The flag is read before the nested record: 0 yields a null station, and any other
            // value hands parsing to StationResponse.CREATOR.
            override fun createFromParcel(source: Parcel) = BookmarkedStation(
                source.readInt(),
                if (source.readInt() == 0) null else StationResponse.CREATOR.createFromParcel(source)
            )
            override fun newArray(size: Int) = arrayOfNulls<BookmarkedStation?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(stationId)
            station?.let {
                writeInt(1)
                station.writeToParcel(this, flags)
            } ?: run {
                writeInt(0)
            }
        }
    }
}
