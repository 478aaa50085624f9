/*
 * Holds one map location parsed from the JSON keys named in the annotations, loads its marker icon
 * off the main thread, and derives an availability status from its port summaries' styles,
 * recomputed on each read.
 */
package com.valredex.foundation.models

import android.content.Context
import android.graphics.Bitmap
import com.google.gson.annotations.SerializedName
import com.valredex.foundation.utils.MapUtils
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

data class MapLocation(
    @SerializedName("IconID")
    val iconID: Int,
    @SerializedName("IconUrl")
    val iconUrl: String,
    @SerializedName("IsPassportEnabled")
    val isPassportEnabled: Boolean,
    @SerializedName("Lat")
    val latitude: Double,
    @SerializedName("LocID")
    val locationID: Int,
    @SerializedName("LocName")
    val locationName: String,
    @SerializedName("Long")
    val longitude: Double,
    @SerializedName("NetString")
    val networkString: String,
    @SerializedName("PortSummary")
    val portSummary: List<PortSummary> = listOf(),
    ) : Serializable {

    /**
     * Each call builds a fresh main-dispatcher scope, fetches the bitmap on the IO dispatcher,
     * then runs the callback on the main thread; cancel the returned Job to drop the callback.
     */
    fun getIcon(context: Context, onIconFetchedCallback: (Bitmap) -> Unit): Job {
        val mainScope = CoroutineScope(Dispatchers.Main)
        return mainScope.launch {
            val favicon: Bitmap = withContext(Dispatchers.IO) {
                MapUtils.getMarkerIconFromUrl(context, iconUrl)
            }
            onIconFetchedCallback.invoke(favicon)
        }
    }

    /**
     * Checks run in order, so earlier styles win: ports styled AvailableStyle and InUseStyle
     * together give AVAILABLE.
     */
    val status: MapUtils.AvailabilityStatus get() {
        return when {
            portSummary.isEmpty() -> MapUtils.AvailabilityStatus.OFFLINE
            // True only when every port is ConstructionStyle; a single port with another style
            // skips this case.
            !portSummary.any { it.statusStyle != "ConstructionStyle" } -> MapUtils.AvailabilityStatus.CONSTRUCTION
            portSummary.any { it.statusStyle == "AvailableStyle" } -> MapUtils.AvailabilityStatus.AVAILABLE
            portSummary.any { it.statusStyle == "InUseStyle" } -> MapUtils.AvailabilityStatus.BUSY
            portSummary.any { it.statusStyle == "OfflineStyle" } -> MapUtils.AvailabilityStatus.OFFLINE
            portSummary.any { it.statusStyle == "RegularStyle" } -> MapUtils.AvailabilityStatus.UNKNOWN
            else -> MapUtils.AvailabilityStatus.UNKNOWN
        }
    }
}
