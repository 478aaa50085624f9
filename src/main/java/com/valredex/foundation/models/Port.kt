package com.valredex.foundation.models

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

data class Port(
    val portId: Int,
    val netPortId: String?,
    val status: Int,
    val displayName: String?,
    val statusInfo: StatusInfo,
    val activationType: String?, // values: "Complete" or "Partial"
    val lastTimeUsed: String?,
) : Parcelable {

    /**
     * StatusInfo is written inline rather than through writeParcelable, so no class name is
     * stored. Its three strings sit between displayName and activationType, and both sides must
     * keep that order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        StatusInfo.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Only the exact, case-sensitive strings match. Null, other casing or any new value maps to
     * OTHER.
     */
    val activationMethod get() = when(activationType) {
        "Complete" -> ActivationMethod.NORMAL
        "Partial" -> ActivationMethod.FORCED
        else -> ActivationMethod.OTHER
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(portId)
        parcel.writeString(netPortId)
        parcel.writeInt(status)
        parcel.writeString(displayName)
        statusInfo.writeToParcel(parcel, flags)
        parcel.writeString(activationType)
        parcel.writeString(lastTimeUsed)
    }

    override fun describeContents(): Int {
        return 0
    }

    data class StatusInfo(
        val iconUrl: String?,
        val string: String?,
        val style: String?,
    ) : Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        ) {
        }

        fun getStyleTextColor(): Int {
            return when (this.style) {
                // A null style returns 0, which is a fully transparent color. Unknown styles fall
                // back to the same grey as OfflineStyle.
                null -> 0
                "OfflineStyle" -> Color.parseColor("#474747")
                "AvailableStyle" -> Color.parseColor("#1A8410")
                "InUseStyle" -> Color.parseColor("#F44E38")
                "ConstructionStyle" -> Color.parseColor("#F4A93D")
                else -> Color.parseColor("#474747")
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(iconUrl)
            parcel.writeString(string)
            parcel.writeString(style)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so the nested class also gets the static field that Parcelable needs.
         */
        companion object CREATOR : Parcelable.Creator<StatusInfo> {
            override fun createFromParcel(parcel: Parcel): StatusInfo {
                return StatusInfo(parcel)
            }

            override fun newArray(size: Int): Array<StatusInfo?> {
                return arrayOfNulls(size)
            }
        }

    }

    enum class ActivationMethod {
        NORMAL, FORCED, OTHER
    }

    companion object CREATOR : Parcelable.Creator<Port> {
        override fun createFromParcel(parcel: Parcel): Port {
            return Port(parcel)
        }

        override fun newArray(size: Int): Array<Port?> {
            return arrayOfNulls(size)
        }
    }
}
