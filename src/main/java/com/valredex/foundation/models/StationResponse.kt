/*
 * Wraps one Station as a Parcelable by handing both writing and reading entirely to Station's own
 * parcel code.
 */
package com.valredex.foundation.models

import android.os.Parcel
import android.os.Parcelable

data class StationResponse(val station: Station) : Parcelable {
    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No wrapper data is written, so the parcel holds exactly Station's layout, which
        // createFromParcel reads back through Station.CREATOR.
        station.writeToParcel(dest, flags);
    }

    companion object CREATOR : Parcelable.Creator<StationResponse> {

        override fun createFromParcel(source: Parcel): StationResponse {
            return StationResponse(Station.CREATOR.createFromParcel(source))
        }

        override fun newArray(size: Int): Array<StationResponse?> {
            return arrayOfNulls(size);
        }
    }
}
