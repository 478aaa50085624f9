/*
 * Builds the body for posting a new comment on a station, serialised by Gson under station_id and
 * user_id keys. It is also parcelable so it can pass between Android components, with fields
 * written and read in one order.
 */
package com.valredex.foundation.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CommentRequestAdd(
        @SerializedName("station_id")
        val stationId: Int,
        val comment: String,
        val score: Int,
        val username: String,
        @SerializedName("user_id")
        val userId: String?,
        val source: String = "Android"
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CommentRequestAdd> = object : Parcelable.Creator<CommentRequestAdd> {
            // Only userId is read as nullable. The other strings are asserted with !!, and source
            // is restored from the parcel rather than falling back to its "Android" default.
            override fun createFromParcel(source: Parcel) = CommentRequestAdd(
                    source.readInt(),
                    source.readString()!!,
                    source.readInt(),
                    source.readString()!!,
                    source.readString(),
                    source.readString()!!
            )
            override fun newArray(size: Int) = arrayOfNulls<CommentRequestAdd?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(stationId)
            writeString(comment)
            writeInt(score)
            writeString(username)
            writeString(userId)
            writeString(source)
        }
    }
}
