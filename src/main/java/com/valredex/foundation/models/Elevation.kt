/*
 * Holds a latitude, longitude and elevation triple and writes it to a Parcel as three doubles.
 */
package com.valredex.foundation.models

import android.os.Parcel
import android.os.Parcelable

data class Elevation(val lat: Double, val lon: Double, val elevation: Double): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order lat, lon, elevation must match the three readDouble calls in Creator, because a
     * Parcel is read back by position.
     */
    override fun writeToParcel(vDest: Parcel, flags: Int) {
        vDest.writeDouble(this.lat)
        vDest.writeDouble(this.lon)
        vDest.writeDouble(this.elevation)
    }

    class Creator: Parcelable.Creator<Elevation> {
        override fun createFromParcel(vSrc: Parcel): Elevation = with(vSrc) {
            Elevation(readDouble(),
                      readDouble(),
                      readDouble())
        }

        override fun newArray(size: Int): Array<Elevation?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Elevation> = Creator()
    }
}
