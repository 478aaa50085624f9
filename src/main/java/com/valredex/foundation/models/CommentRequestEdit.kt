/*
 * Describes an edit to an existing comment, sent through Gson under comment_id, user_id and new_*
 * keys, and parcelable for passing between Android components. Unlike the add request, every
 * string here, including userId, is non-null.
 */
package com.valredex.foundation.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CommentRequestEdit(
        @SerializedName("comment_id")
        val commentId: String,
        @SerializedName("new_comment")
        val newComment: String,
        @SerializedName("new_score")
        val newScore: Int,
        @SerializedName("user_id")
        val userId: String,
        @SerializedName("new_source")
        val newSource: String = "Android"
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CommentRequestEdit> = object : Parcelable.Creator<CommentRequestEdit> {
            // All four strings are asserted with !!, so a null in the parcel throws. newSource
            // keeps whatever was written, not its "Android" default.
            override fun createFromParcel(source: Parcel) = CommentRequestEdit(
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    source.readString()!!,
                    source.readString()!!
            )
            override fun newArray(size: Int) = arrayOfNulls<CommentRequestEdit?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(commentId)
            writeString(newComment)
            writeInt(newScore)
            writeString(userId)
            writeString(newSource)
        }
    }
}
