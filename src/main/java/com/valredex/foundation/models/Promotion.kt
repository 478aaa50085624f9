/*
 * Models a promotion read by Gson and lets it pass between Android components as a Parcelable.
 * writeToParcel emits the fields in declaration order, and Creator.createFromParcel reads them
 * back in that same order, so the two must change together. The enabled flag travels as an int,
 * and geoFence is the only nullable field.
 */
package com.valredex.foundation.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Promotion(
    @SerializedName("id") val id: Int,
    @SerializedName("Image") val image: String,
    @SerializedName("Country") val country: String,
    @SerializedName("Language") val language: String,
    @SerializedName("Vehicle") val vehicle: String,
    @SerializedName("Url") val url: String,
    @SerializedName("Shown_count") val shownCount: String,
    @SerializedName("Tapped_count") val tappedCount: String,
    @SerializedName("Is_enabled_ad") val isPromotionEnabled: Boolean,
    @SerializedName("Priority") val priority: Int,
    @SerializedName("Alias") val alias : String,
    @SerializedName("Geofence") val geoFence: String?,
    @SerializedName("Platform") val platform: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(image)
        dest.writeString(country)
        dest.writeString(language)
        dest.writeString(vehicle)
        dest.writeString(url)
        dest.writeString(shownCount)
        dest.writeString(tappedCount)
        // Stored as 1 or 0; on reading, any nonzero int counts as true.
        dest.writeInt(if (isPromotionEnabled) 1 else 0)
        dest.writeInt(priority)
        dest.writeString(alias)
        // writeString accepts null here, and createFromParcel reads this slot without a non-null
        // assertion.
        dest.writeString(geoFence)
        dest.writeString(platform)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Promotion> = Creator()
    }

    class Creator : Parcelable.Creator<Promotion> {
        /**
         * If any non-null slot holds a null string, the !! assertion throws NullPointerException.
         */
        override fun createFromParcel(source: Parcel) = Promotion(
            source.readInt(),
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readInt() != 0,
            source.readInt(),
            source.readString()!!,
            source.readString(),
            source.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<Promotion>(size)
    }
}
