/*
 * Wraps a single Comment result and parcels it by delegating entirely to Comment's own writer and
 * CREATOR. The parcel layout is therefore exactly Comment's, with no extra marker.
 */
package com.valredex.foundation.models

import android.os.Parcel
import android.os.Parcelable

data class CommentResponse(
    val result: Comment
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CommentResponse> = object : Parcelable.Creator<CommentResponse> {
            override fun createFromParcel(source: Parcel) = CommentResponse(Comment.CREATOR.createFromParcel(source))
            override fun newArray(size: Int) = arrayOfNulls<CommentResponse?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            result.writeToParcel(this, flags)
        }
    }
}
