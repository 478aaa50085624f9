package com.fendeza.evchargerlocator.data.model

import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

/**
 * A map point that can be kept in a Serializable trip; LatLng itself is only Parcelable.
 */
data class SerializableLatLng(val latitude: Double, val longitude: Double) : Serializable {

    val latLng: LatLng
        get() = LatLng(latitude, longitude)
}
