/*
 * Photo model that Android can pass between components as a Parcel: the parcel constructor reads
 * fields back in exactly the order writeToParcel writes them, and CREATOR hands that constructor
 * to the framework.
 */
package com.valredex.foundation.models

import android.os.Parcel
import android.os.Parcelable

data class Photo(
    val id: String,
    val imageUrl: String,
    val userId: String?,
    val userAlias: String?,
    val createdAt: String?,
    var isChecked: Boolean = false
): Parcelable {

    /**
     * Reads must follow the write order; id and imageUrl are asserted non-null, and any nonzero
     * int restores isChecked as true, so 1 gives true and 0 false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Photo> {
            override fun createFromParcel(parcel: Parcel) = Photo(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Photo?>(size)
        }
    }

    override fun describeContents() = 0


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(imageUrl)
        dest.writeString(userId)
        dest.writeString(userAlias)
        dest.writeString(createdAt)
        dest.writeInt(if (isChecked) 1 else 0)
    }
}
