/*
 * Wraps a single Comment and parcels it by handing all the work to Comment's own parcel code.
 */
package com.valredex.foundation.models

import android.os.Parcel
import android.os.Parcelable

data class ApiCommentResponse(
    val result: Comment
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the Comment's fields are written, with no extra header, so reading must start directly
     * with the Comment.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        result.writeToParcel(dest, flags)
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
     * rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<ApiCommentResponse> {
        override fun createFromParcel(parcel: Parcel): ApiCommentResponse {
            // Reads in the same order that writeToParcel wrote.
            return ApiCommentResponse(
                result = Comment.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ApiCommentResponse?> {
            return arrayOfNulls(size)
        }
    }
}
