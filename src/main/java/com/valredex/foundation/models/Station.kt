/*
 * Station holds one station record with its address, coordinates, network, pricing and a list of
 * Plug entries, and moves it between JSON and Android Parcels. Gson fills the constructor
 * properties by the keys in each SerializedName annotation. writeToParcel flattens the object into
 * a Parcel, and CREATOR.createFromParcel rebuilds it by reading the same values back. Both must
 * read and write in exactly the same order and use the same null markers. Each Plug is written and
 * read by Plug's own parcel code, and isBookmarked is the only property that can change after
 * construction.
 */
package com.valredex.foundation.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals, hashCode and copy cover every constructor property, including the
 * mutable isBookmarked, so toggling the bookmark changes equality and the hash.
 */
data class Station(
    // Identification
    @SerializedName("Id") val id: Int,
    @SerializedName("IdAsString") val sid: String,
    @SerializedName("IsShared") val isShared: Boolean = false,

    // Location
    @SerializedName("LocName") val name: String? = null,
    @SerializedName("Address") val address: String? = null,
    @SerializedName("StreetNo") val streetNumber: Int? = null,
    @SerializedName("Street") val streetName: String? = null,
    @SerializedName("City") val city: String? = null,
    @SerializedName("prov_state") val province: String? = null,
    @SerializedName("Country") val country: String? = null,
    @SerializedName("Zip") val postalCode: String? = null,

    // Coordinates
    @SerializedName("Lat") val latitude: Double,
    @SerializedName("Long") val longitude: Double,

    // Contact
    @SerializedName("Phone") val phone: String? = null,
    @SerializedName("Web") val website: String? = null,

    // Access
    @SerializedName("AccessId") val accessId: Int? = null,
    @SerializedName("AccessTime") val accessTime: String? = null,
    @SerializedName("AccessOtherDesc") val accessOtherDesc: String? = null,

    // Capacity
    @SerializedName("TotalPorts") val totalPorts: Int? = null,

    // Network
    @SerializedName("NetworkId") val networkId: Int,
    @SerializedName("NetworkName") val networkName: String,

    // Pricing
    @SerializedName("PriceNumber") val priceNumber: Double? = null,
    @SerializedName("PriceString") val priceString: String? = null,
    @SerializedName("PriceStringInfo") val priceStringInfo: String? = null,
    @SerializedName("PriceStringSum") val priceStringSum: String? = null,

    // Description
    @SerializedName("LocDesc") val description: String? = null,
    @SerializedName("AccessType") val accessType: String? = null,

    // Status
    @SerializedName("StatusTime") val statusTime: String? = null,
    @SerializedName("PaymentMethods") val paymentMethods: String? = null,
    @SerializedName("IsPassportEnabled") val isPassportEnabled: Boolean = false,

    @SerializedName("SemaStationArray") val semaStations: List<String>? = null,

    // Nested Objects
    @SerializedName("PlugsArray") val plugs: List<Plug>,

    // Bookmark flag
    @Expose var isBookmarked: Boolean = false
) : Parcelable {

    // Booleans are stored as ints, 1 for true and 0 for false. Any added, removed or reordered
    // write here needs the matching change in createFromParcel.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(sid)
        dest.writeInt(if (isShared) 1 else 0)
        // Parcel.writeString accepts null and readString returns it, so nullable strings need no
        // presence marker.
        dest.writeString(name)
        dest.writeString(address)
        // A bare writeInt cannot carry null, so a marker comes first: null writes just 0, while 42
        // writes 1 then 42.
        if (streetNumber == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(streetNumber) }
        dest.writeString(streetName)
        dest.writeString(city)
        dest.writeString(province)
        dest.writeString(country)
        dest.writeString(postalCode)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeString(phone)
        dest.writeString(website)
        if (accessId == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(accessId) }
        dest.writeString(accessTime)
        dest.writeString(accessOtherDesc)
        if (totalPorts == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(totalPorts) }
        dest.writeInt(networkId)
        dest.writeString(networkName)
        // This uses the same presence marker, but the value is a double. The reader tests the
        // marker with != 0, which gives the same result as the == 0 checks used for the Int
        // fields.
        if (priceNumber == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeDouble(priceNumber) }
        dest.writeString(priceString)
        dest.writeString(priceStringInfo)
        dest.writeString(priceStringSum)
        dest.writeString(description)
        dest.writeString(accessType)
        dest.writeString(statusTime)
        dest.writeString(paymentMethods)
        dest.writeInt(if (isPassportEnabled) 1 else 0)
        // A null list is written so that createStringArrayList gives null back, which keeps
        // semaStations nullable after the round trip.
        dest.writeStringList(semaStations)
        // The plug count is written before the plugs so the reader knows how many Plug records to
        // consume.
        dest.writeInt(plugs.size)
        for (plug in plugs) {
            plug.writeToParcel(dest, flags)
        }
        // isBookmarked comes after the plugs, so it is read correctly only if each Plug reads
        // exactly the bytes it wrote.
        dest.writeInt(if (isBookmarked) 1 else 0)
    }

    // A return value of 0 declares that the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The companion is named CREATOR because Android finds a Parcelable's creator under that name.
    companion object CREATOR : Parcelable.Creator<Station> {
        override fun createFromParcel(parcel: Parcel): Station {
            val id = parcel.readInt()
            // The !! throws NullPointerException if the parcel holds null here, because sid cannot
            // be null in Station. networkName at its read below is handled the same way.
            val sid = parcel.readString()!!
            val isShared = parcel.readInt() != 0
            val name = parcel.readString()
            val address = parcel.readString()
            // The if condition reads the marker and only then reads the value, so for a marker of
            // 0 no value is read.
            val streetNumber = if (parcel.readInt() == 0) null else parcel.readInt()
            val streetName = parcel.readString()
            val city = parcel.readString()
            val province = parcel.readString()
            val country = parcel.readString()
            val postalCode = parcel.readString()
            val latitude = parcel.readDouble()
            val longitude = parcel.readDouble()
            val phone = parcel.readString()
            val website = parcel.readString()
            val accessId = if (parcel.readInt() == 0) null else parcel.readInt()
            val accessTime = parcel.readString()
            val accessOtherDesc = parcel.readString()
            val totalPorts = if (parcel.readInt() == 0) null else parcel.readInt()
            val networkId = parcel.readInt()
            val networkName = parcel.readString()!!
            val priceNumber = if (parcel.readInt() != 0) parcel.readDouble() else null
            val priceString = parcel.readString()
            val priceStringInfo = parcel.readString()
            val priceStringSum = parcel.readString()
            val description = parcel.readString()
            val accessType = parcel.readString()
            val statusTime = parcel.readString()
            val paymentMethods = parcel.readString()
            val isPassportEnabled = parcel.readInt() != 0
            val semaStations = parcel.createStringArrayList()
            val plugsSize = parcel.readInt()
            // The stored count sets the list's starting capacity and bounds the loop that reads
            // each Plug in the order it was written.
            val plugs = ArrayList<Plug>(plugsSize)
            for (i in 0 until plugsSize) {
                plugs.add(Plug.CREATOR.createFromParcel(parcel))
            }
            val isBookmarked = parcel.readInt() != 0
            // The arguments are positional, so they must stay in the constructor's declaration
            // order. Swapping two of the same type, such as streetName and city, would still
            // compile but give wrong values.
            return Station(
                id, sid, isShared, name, address, streetNumber, streetName,
                city, province, country, postalCode, latitude, longitude,
                phone, website, accessId, accessTime, accessOtherDesc, totalPorts,
                networkId, networkName, priceNumber, priceString, priceStringInfo,
                priceStringSum, description, accessType, statusTime, paymentMethods,
                isPassportEnabled, semaStations, plugs, isBookmarked
            )
        }

        /**
         * newArray lets the platform build typed Station arrays, with every slot null until it is
         * filled.
         */
        override fun newArray(size: Int): Array<Station?> {
            return arrayOfNulls(size)
        }
    }
}
