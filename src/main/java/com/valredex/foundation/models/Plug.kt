/*
 * Holds one charger plug as decoded from JSON through Gson's SerializedName keys, and lets it pass
 * between Android components as a Parcelable. writeToParcel and Creator.createFromParcel share one
 * positional layout, and the nested Port list and DetailedStatusInfo are written and read inline
 * within that sequence. Computed properties turn the numeric status into notification eligibility,
 * and the style key into display colors.
 */
package com.valredex.foundation.models

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.valredex.foundation.utils.MapUtils

/**
 * Because this is a data class, equals, hashCode and copy use every constructor property,
 * including the mutable isExpanded, so toggling it changes equality and the hash of an instance
 * held in a set or used as a map key.
 */
data class Plug(
    @SerializedName("Code")
    val code: Int,
    @SerializedName("IconUrl")
    val iconUrl: String,
    @SerializedName("Level")
    val level: Int,
    @SerializedName("Status")
    val status: Int,
    @SerializedName("Network")
    val network: Int,
    @SerializedName("NetworkName")
    val networkName: String,
    @SerializedName("NetworkIconUrl")
    val networkIconUrl: String? = null,
    @SerializedName("Count")
    val count: Int,
    @SerializedName("PriceString")
    val priceString: String? = null,
    @SerializedName("ChargingRateUnit")
    val chargingRateUnit: Int,
    @SerializedName("ChargingRateInfo")
    val chargingRateInfo: String? = null,
    @SerializedName("ChargingRate")
    val chargingRate: Double? = null,
    @SerializedName("ParkingRate")
    val parkingRate: String? = null,
    @SerializedName("ParkingUnit")
    val parkingUnit: String? = null,
    @SerializedName("ParkingInfo")
    val parkingInfo: String? = null,
    @SerializedName("Amp")
    val amp: String,
    @SerializedName("Kw")
    val kw: String,
    @SerializedName("Volt")
    val volt: String? = null,
    @SerializedName("StatusTime")
    val statusTime: String? = null,
    @SerializedName("IsPassportEnabled")
    val isPassportEnabled: Boolean = false,
    @SerializedName("Ports")
    val ports: List<Port>,
    @SerializedName("Name")
    val name: String,
    @SerializedName("FlexFee")
    val flexFee: Double,
    @SerializedName("LiveStatusLastUpdate")
    val liveStatusUpdate: String? = null,
    @SerializedName("DetailedStatusInfo")
    val detailedStatusInfo: DetailedStatusInfo,
    @SerializedName("LastTimeUsed")
    val lastTimeUsed: String? = null,
    @Expose
    var isExpanded: Boolean = false
) : Parcelable {
    // True only while the plug currently reports the BUSY code, so an "available" alert is offered
    // only for a plug that is now busy; any other status, including unrecognised codes, gives
    // false.
    val isAllowedPlugBecomesAvailableNotification: Boolean get() {
        return status == MapUtils.AvailabilityStatus.BUSY.code
    }

    // Mirrors the property above: true only while the status equals the AVAILABLE code.
    val isAllowedPlugBecomesBusyNotification: Boolean get() {
        return status == MapUtils.AvailabilityStatus.AVAILABLE.code
    }

    data class DetailedStatusInfo(
        val string: String? = null,
        val style: String?
    ) : Parcelable {
        /**
         * Matching on style is exact and case-sensitive; a null style or any unlisted string falls
         * back to the default text color.
         */
        val styleTextColor: Int get() {

            val defaultTextColor = Color.parseColor("#474747")

            if (style == null) return defaultTextColor

            return when (style) {
                "NoneAvailableStyle" -> Color.parseColor("#610000")
                "AtLeast1AvailableStyle" -> Color.parseColor("#0F6100")
                "ConstructionStyle" -> Color.parseColor("#F4A93D")
                else -> defaultTextColor
            }
        }

        /**
         * Only two styles get a background; ConstructionStyle has a text color but, like null and
         * unknown styles, a transparent background.
         */
        val styleBackgroundColor: Int get() {

            val defaultBackgroundColor = Color.TRANSPARENT

            if (style == null) return defaultBackgroundColor

            return when (style) {
                "NoneAvailableStyle" -> Color.parseColor("#FFE5E5")
                "AtLeast1AvailableStyle" -> Color.parseColor("#EEFDEC")
                else -> defaultBackgroundColor
            }
        }

        override fun describeContents(): Int = 0

        /**
         * Both values go through writeString, so nulls survive the round trip, and Creator reads
         * them back in this same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(string)
            parcel.writeString(style)
        }

        class Creator : Parcelable.Creator<DetailedStatusInfo> {
            override fun createFromParcel(parcel: Parcel): DetailedStatusInfo {
                return DetailedStatusInfo(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<DetailedStatusInfo?> {
                return arrayOfNulls(size)
            }
        }
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism looks
         * up when unparcelling.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DetailedStatusInfo> = Creator()
        }
    }

    override fun describeContents(): Int = 0

    // This write order is the wire format: Creator reads the same sequence by position, so adding,
    // removing or reordering a property must be mirrored there or later fields are read as the
    // wrong types.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(iconUrl)
        parcel.writeInt(level)
        parcel.writeInt(status)
        parcel.writeInt(network)
        parcel.writeString(networkName)
        parcel.writeString(networkIconUrl)
        parcel.writeInt(count)
        parcel.writeString(priceString)
        parcel.writeInt(chargingRateUnit)
        parcel.writeString(chargingRateInfo)
        // Parcel has no nullable double, so a flag int comes first: null writes only 0, while 7.5
        // writes 1 and then 7.5.
        if (chargingRate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(chargingRate)
        }
        parcel.writeString(parkingRate)
        parcel.writeString(parkingUnit)
        parcel.writeString(parkingInfo)
        parcel.writeString(amp)
        parcel.writeString(kw)
        parcel.writeString(volt)
        parcel.writeString(statusTime)
        // Booleans are stored as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isPassportEnabled) 1 else 0)
        // The count prefix tells the reader how many Port records follow; an empty list writes 0
        // and nothing more.
        parcel.writeInt(ports.size)
        for (port in ports) {
            port.writeToParcel(parcel, flags)
        }
        parcel.writeString(name)
        parcel.writeDouble(flexFee)
        parcel.writeString(liveStatusUpdate)
        // Written inline rather than with writeParcelable, so no class name is stored and the
        // reader must call DetailedStatusInfo.CREATOR at exactly this position.
        detailedStatusInfo.writeToParcel(parcel, flags)
        parcel.writeString(lastTimeUsed)
        parcel.writeInt(if (isExpanded) 1 else 0)
    }

    class Creator : Parcelable.Creator<Plug> {
        override fun createFromParcel(parcel: Parcel): Plug {
            // Arguments are positional in constructor order; readString()!! on a required string
            // throws NullPointerException if the parcel holds null at that slot.
            return Plug(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                List(parcel.readInt()) { Port.CREATOR.createFromParcel(parcel) },
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString(),
                DetailedStatusInfo.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        /**
         * Returns a null-filled array of the requested size for typed Parcelable arrays.
         */
        override fun newArray(size: Int): Array<Plug?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Plug> = Creator()
    }
}
