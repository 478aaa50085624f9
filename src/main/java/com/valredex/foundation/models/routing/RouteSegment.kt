/*
 * Describes one part of a computed route and makes it Parcelable: distance in metres, kilometres
 * and miles, battery energy used, travel time both as a raw value and as formatted text, and the
 * path both as a point list and as an encoded polyline. The secondary constructor derives all the
 * duplicate forms from distance, time, battery use and points. writeToParcel and createFromParcel
 * must keep the same field order for a round trip to work.
 */
package com.valredex.foundation.models.routing

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.valredex.foundation.utils.MapUtils
import com.valredex.foundation.utils.toFormattedTime

/**
 * Multiplying metres by these factors gives kilometres and miles, so 1000 m becomes 1.0 km and
 * 0.621371 mi.
 */
private const val M_TO_KM: Double = 0.001
private const val M_TO_MI: Double = 0.000621371

data class RouteSegment(
    val distanceInM: Long,
    val distanceInKM: Double,
    val distanceInMi: Double,
    val batteryUsedInKwH: Double,
    val travelTimeValue: Long,
    val travelTime: String?,
    val encodedPolyline: String?,
    val routePoints: ArrayList<LatLng>
): Parcelable {

    /**
     * Derives the other fields from four inputs. For example, a distance of 5000 m gives 5.0 km
     * and 3.106855 mi, the time is formatted by toFormattedTime, and the points are compressed
     * into the encoded polyline.
     */
    constructor(
        distance: Long,
        time: Long,
        batteryUsed: Double,
        points: ArrayList<LatLng>
    ) : this(
        distance,
        distance * M_TO_KM,
        distance * M_TO_MI,
        batteryUsed,
        time,
        toFormattedTime(time),
        MapUtils.encodeCompressedPolyline(points),
        points
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLong(distanceInM)
            writeDouble(distanceInKM)
            writeDouble(distanceInMi)
            writeDouble(batteryUsedInKwH)
            writeLong(travelTimeValue)
            writeString(travelTime)
            writeString(encodedPolyline)
            // The point count comes before the points so that createFromParcel knows how many
            // LatLng values to read back.
            writeInt(routePoints.size)

            for (point in routePoints) {
                writeParcelable(point, flags)
            }
        }
    }

    companion object CREATOR: Parcelable.Creator<RouteSegment> {

        /**
         * The suppression covers the cast at the end, where a list typed as holding nullable
         * LatLng values is passed on as ArrayList<LatLng>.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): RouteSegment {
            return with(parcel) {
                val distanceInM_ = readLong()
                val distanceInKM_ = readDouble()
                val distanceInMi_ = readDouble()
                val batteryUsedInKwH_ = readDouble()
                val travelTimeValue_ = readLong()
                val travelTime_ = readString()
                val encodedPolyline_ = readString()
                val routePointsSize = readInt()
                val routePoints_ = arrayListOf<LatLng?>()

                for (i in 0 until routePointsSize) {
                    // Each point is read with this class's class loader. readParcelable is typed
                    // as nullable, which is why the list is declared with LatLng? elements.
                    val point: LatLng? = readParcelable(RouteSegment::class.java.classLoader)
                    routePoints_.add(point)
                }

                RouteSegment(
                    distanceInM_,
                    distanceInKM_,
                    distanceInMi_,
                    batteryUsedInKwH_,
                    travelTimeValue_,
                    travelTime_,
                    encodedPolyline_,
                    routePoints_ as ArrayList<LatLng>
                )
            }
        }

        override fun newArray(size: Int): Array<RouteSegment?> = arrayOfNulls(size)
    }
}
