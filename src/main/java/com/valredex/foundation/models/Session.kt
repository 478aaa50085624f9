/*
 * Holds one charging session as the API sends it and lets it pass between Android components as a
 * Parcelable. writeToParcel and CREATOR must write and read the fields in the same order and the
 * same form: plain ints and a boolean, strings, and nullable numbers as tagged values. compareTo
 * parses the time strings again on every call.
 */
package com.valredex.foundation.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.valredex.foundation.utils.toDate

/**
 * A charging session. [duration] is in seconds, [cost] in the account currency, [energy] in kWh
 * and [power] in kW; times are ISO-8601 strings. Sessions sort newest first (by start, then end
 * time), so the first of a sorted list is the last session.
 */
data class Session(
    @SerializedName("sessionId") val sessionId: Int,
    @SerializedName("portId") val portId: Int,
    @SerializedName("stationId") val stationId: Int,
    @SerializedName("stationName") val stationName: String?,
    @SerializedName("userId") val userId: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("duration") val duration: Int?,
    @SerializedName("cost") val cost: Double?,
    @SerializedName("energy") val energy: Double?,
    @SerializedName("power") val power: Double?,
    @SerializedName("startTime") val startTime: String?,
    @SerializedName("endTime") val endTime: String?,
    @SerializedName("networkId") val networkId: Int?,
    @SerializedName("plugId") val plugId: Int?,
    @SerializedName("networkName") val networkName: String?,
    @SerializedName("networkIconUrl") val networkIconUrl: String?,
    @SerializedName("level") val level: Int?,
    @SerializedName("isActive") val isActive: Boolean,
    @SerializedName("currency") val currency: String?
) : Parcelable, Comparable<Session> {

    /** The session waits for the car to be plugged in. */
    val isReadyToPlug: Boolean
        get() = status.equals(STATUS_READY_TO_PLUG, ignoreCase = true)

    /**
     * The arguments are reversed (other first), so later times sort first. The end time is used
     * only when the start is missing, and a time that toDate maps to null counts as missing. If
     * this session starts at 10:00 and the other at 9:00, compareValues(9:00, 10:00) is negative,
     * so this session comes first. compareValues puts null below any date, so with the reversed
     * arguments a session with neither time sorts last.
     */
    override fun compareTo(other: Session): Int =
        compareValues(other.startTime?.toDate() ?: other.endTime?.toDate(), startTime?.toDate() ?: endTime?.toDate())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(sessionId)
        dest.writeInt(portId)
        dest.writeInt(stationId)
        dest.writeString(stationName)
        dest.writeString(userId)
        dest.writeString(status)
        dest.writeString(description)
        // writeValue stores a type tag with each value, so a null survives and readValue in
        // CREATOR restores it.
        dest.writeValue(duration)
        dest.writeValue(cost)
        dest.writeValue(energy)
        dest.writeValue(power)
        dest.writeString(startTime)
        dest.writeString(endTime)
        dest.writeValue(networkId)
        dest.writeValue(plugId)
        dest.writeString(networkName)
        dest.writeString(networkIconUrl)
        dest.writeValue(level)
        // The Boolean travels as 1 or 0, and CREATOR reads it back with readInt() == 1.
        dest.writeInt(if (isActive) 1 else 0)
        dest.writeString(currency)
    }

    companion object {
        const val STATUS_READY_TO_PLUG = "ready to plug"

        @JvmField
        val CREATOR: Parcelable.Creator<Session> = object : Parcelable.Creator<Session> {
            override fun createFromParcel(source: Parcel): Session = with(source) {
                val loader = Session::class.java.classLoader
                // The arguments follow writeToParcel's order exactly, so a field added on one side
                // must go in the same place on the other, or every later field is read wrongly.
                Session(
                    readInt(), readInt(), readInt(), readString(), readString(), readString(), readString(),
                    readValue(loader) as Int?, readValue(loader) as Double?, readValue(loader) as Double?,
                    readValue(loader) as Double?, readString(), readString(), readValue(loader) as Int?,
                    readValue(loader) as Int?, readString(), readString(), readValue(loader) as Int?,
                    readInt() == 1, readString()
                )
            }

            // Returns an array of nulls of the requested size, for the Parcelable machinery to
            // fill.
            override fun newArray(size: Int): Array<Session?> = arrayOfNulls(size)
        }
    }
}
