/*
 * Holds one location from a search result as Gson reads it from JSON: a name, an ID, coordinates
 * and counts of ports by status and by level.
 */
package com.valredex.foundation.models

import com.google.gson.annotations.SerializedName

/**
 * Several properties take alternate keys, so a payload that spells a key as FirstOfLocName or
 * LocName, or netCount or NetCount, fills the same property; netCode is the only nullable one.
 */
data class ApiLocationSearch(
    @SerializedName(value = "FirstOfLocName", alternate = ["LocName"])
    val name: String,
    @SerializedName("LocID")
    val stationId: Int = 0,
    @SerializedName("FirstOfNetCode")
    val netCode: Int? = 0,
    @SerializedName("Lat")
    val latitude: Double,
    @SerializedName("Long")
    val longitude: Double,
    @SerializedName("PortsAvail")
    val availablePorts: Int = 0,
    @SerializedName("PortsInUse")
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
)
