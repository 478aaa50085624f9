/*
 * Holds a user's alias, vehicle, picture, comments, station photos and a station count, and
 * flattens them into an Android Parcel so the profile can be passed between components.
 * writeToParcel writes the fields in a fixed order, with each list preceded by its size.
 * createFromParcel reads them back in exactly that order and hands each list element to the
 * Comment or Photo creator. The two methods must change together, or every field after the first
 * mismatch is misread.
 */
package com.valredex.foundation.models.misc

import android.os.Parcel
import android.os.Parcelable
import com.valredex.foundation.models.Comment
import com.valredex.foundation.models.Photo

data class Profile(
    val userAlias: String?,
    val userVehicle: String?,
    val profilePicture: String?,
    val comments: List<Comment>,
    val stationPhotos: List<Photo>,
    val stations: Int
): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(userAlias)
            writeString(userVehicle)
            writeString(profilePicture)
            // The size goes in before the elements so the reader knows how many Comment entries to
            // rebuild. Each Comment writes itself inline into the same parcel, so its layout must
            // match what Comment.CREATOR reads.
            writeInt(comments.size)

            for (comment in comments) {
                comment.writeToParcel(dest, flags)
            }

            writeInt(stationPhotos.size)

            for (stationPhoto in stationPhotos) {
                stationPhoto.writeToParcel(dest, flags)
            }

            writeInt(stations)
        }
    }

    // This defines the creation of a Profile object. This will be done by reversing the writeToParcel() steps
    companion object CREATOR: Parcelable.Creator<Profile> {

        override fun createFromParcel(parcel: Parcel): Profile {
            return with(parcel) {
                val userAlias_ = readString()
                val userVehicle_ = readString()
                val profilePicture_ = readString()
                val commentSize = readInt()
                val comments = mutableListOf<Comment>()

                // A count of zero leaves the list empty and moves straight on to the photo count.
                // The loop consumes exactly as many Comment records as were written, which leaves
                // the parcel positioned at the next field.
                for (i in 0 until commentSize) {
                    val comment = Comment.CREATOR.createFromParcel(this)
                    comments.add(comment)
                }

                val stationPhotosSize = readInt()
                val stationPhotos = mutableListOf<Photo>()

                for (i in 0 until stationPhotosSize) {
                    val photo = Photo.CREATOR.createFromParcel(this)
                    stationPhotos.add(photo)
                }

                val stations_ = readInt()

                Profile(userAlias_, userVehicle_, profilePicture_, comments, stationPhotos, stations_)
            }
        }

        override fun newArray(size: Int): Array<Profile?> = arrayOfNulls(size)
    }
}
