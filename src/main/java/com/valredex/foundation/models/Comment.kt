/*
 * Holds one station comment, mapped from JSON by Gson through the SerializedName keys, and
 * flattens it into an Android Parcel. The CREATOR reads fields in exactly the order writeToParcel
 * writes them, so adding or reordering a field needs the same change in both places.
 */
package com.valredex.foundation.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Comment(
        val id: String,
        @SerializedName("created_at")
        val createdAt: String,
        val comment: String,
        val score: Int,
        @SerializedName("user_objectid")
        val userId: String?,
        val source: String,
        @SerializedName("LocID")
        val stationId: Int,
        @SerializedName("parse_id")
        val parseId: String?,
        val alias: String?,
        val vehicle: String?,
        val fromVerifiedAccount: Boolean?,
        val profilePicture: String?
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Comment> = object : Parcelable.Creator<Comment> {
            // Required strings are asserted non-null with !!, so a parcel carrying null in id,
            // createdAt, comment or source throws on read.
            override fun createFromParcel(source: Parcel) = Comment(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    source.readString(),
                    source.readString()!!,
                    source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    source.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<Comment?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(createdAt)
            writeString(comment)
            writeInt(score)
            writeString(userId)
            writeString(source)
            writeInt(stationId)
            writeString(parseId)
            writeString(alias)
            writeString(vehicle)
            // A nullable Boolean takes two ints, a presence flag and then 1 or 0. For example,
            // false is written as 1,0 and null as a single 0.
            fromVerifiedAccount?.let {
                writeInt(1)
                writeInt(if (fromVerifiedAccount) 1 else 0)
            } ?: run {
                writeInt(0)
            }
            writeString(profilePicture)
        }
    }
}
