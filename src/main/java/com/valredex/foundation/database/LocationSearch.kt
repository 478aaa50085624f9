/*
 * Holds one location record read from JSON, with SerializedName mapping source keys onto fields
 * and defaults filling absent counts. The icon and the Tesla, multi-network and pending flags are
 * derived from those counts on each access.
 */
package com.valredex.foundation.database

import com.google.gson.annotations.SerializedName
import com.valredex.foundation.utils.MapUtils

/**
 * Where name or a count has alternate keys, Gson keeps whichever it reads last.
 */
data class LocationSearch(
    val uid: Int,
    @SerializedName(value = "FirstOfLocName", alternate = ["LocName"])
    val name: String,
    @SerializedName("LocID")
    val stationId: Int = 0,
    @SerializedName(value = "FirstOfNetCode")
    val netCode: Int? = 0,
    @SerializedName(value = "Lat")
    val latitude: Double,
    @SerializedName(value = "Long")
    val longitude: Double,
    @SerializedName(value = "PortsAvail")
    val availablePorts: Int = 0,
    @SerializedName(value = "PortsInUse")
    val portsInUse: Int = 0,
    @SerializedName("PortsWorking")
    val workingPorts: Int = 0,
    @SerializedName("PortsOffline")
    val offlinePorts: Int = 0,
    @SerializedName("PortsUnknown")
    val unknownPorts: Int = 0,
    @SerializedName("Level3Ports")
    val level3Ports: Int = 0,
    @SerializedName("Level2Ports")
    val level2Ports: Int = 0,
    @SerializedName("Level1Ports")
    val level1Ports: Int = 0,
    @SerializedName(value = "netCount", alternate = ["NetCount"])
    val networkCount: Int = 0,
    @SerializedName(value = "netTesla", alternate = ["NetTesla"])
    val teslaCount: Int = 0,
    @SerializedName(value = "portsPending", alternate = ["PortsPending"])
    val pendingPorts: Int = 0
){
    /**
     * MapUtils receives the whole record to choose the marker.
     */
    val icon: Int get() {
        return MapUtils.getMarkerIcon(this)
    }

    fun isTesla(): Boolean {
        return teslaCount > 0
    }

    /**
     * Example: networkCount 1 gives false, 2 gives true.
     */
    val isMultiNetworked: Boolean get() {
        return networkCount > 1
    }

    // Pending only when no ports of any known level are reported
    val isPending: Boolean get() {
        // Example: pendingPorts 3 with all other four counts 0 gives true; one level2 port makes
        // it false.
        return pendingPorts > 0 && (unknownPorts + level1Ports + level2Ports + level3Ports) <= 0
    }
}
