/*
 * Carries a list of Elevation points and a resolution string. The Parcel holds a count, then each
 * point's three doubles in list order, then the string, and Creator reads them back in that same
 * order.
 */
package com.valredex.foundation.models

import android.os.Parcel
import android.os.Parcelable

data class ElevationResponse(val elevations: List<Elevation>, val resolution: String): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(vDest: Parcel, flags: Int) {
        with(vDest) {
            // This size prefix tells createFromParcel how many Elevation records to read before
            // the resolution string.
            writeInt(this@ElevationResponse.elevations.size)
            this@ElevationResponse.elevations.forEach { elevation ->
                elevation.writeToParcel(this, flags)
            }
            writeString(this@ElevationResponse.resolution)
        }
    }

    class Creator: Parcelable.Creator<ElevationResponse> {
        override fun createFromParcel(vSrc: Parcel): ElevationResponse = with(vSrc) {

            val numElevations: Int = readInt()
            // For example, a count of 2 reads six doubles before readString, and a count of 0
            // reads none.
            val elevations: MutableList<Elevation> = ArrayList<Elevation>(numElevations)
            (1..numElevations).forEach {
                elevations.add(Elevation.CREATOR.createFromParcel(this))
            }

            // The !! expects the string slot after the points to hold the non-null resolution
            // written above.
            ElevationResponse(elevations, readString()!!)
        }

        override fun newArray(size: Int): Array<ElevationResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ElevationResponse> = Creator()
    }
}
