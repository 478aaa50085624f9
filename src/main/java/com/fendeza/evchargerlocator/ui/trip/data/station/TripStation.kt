/*
 * Models one charging station from a trip route station list and converts it into the app's
 * Charger model. The constructor fields carry location, network and per-level port counts. icon,
 * totalPorts and networkName are recomputed from those fields on each read. distanceKm and
 * elevationM are mutable and set after construction, then carried into the Charger by toCharger,
 * which also derives a status code from the port counts.
 */
package com.fendeza.evchargerlocator.ui.trip.data.station

import com.fendeza.evchargerlocator.EVCLApp
import com.fendeza.evchargerlocator.data.model.Charger
import com.valredex.foundation.database.LocationSearch
import com.valredex.foundation.utils.MapUtils
import java.io.Serializable

data class TripStation(
    val AccessCode: Int,
    val FirstOfNetCode: Int,
    val Lat: Double,
    val Level1Ports: Int,
    val Level2Ports: Int,
    val Level3Ports: Int,
    val LocID: Int,
    val LocName: String,
    val LocationTag: String?,
    val Long: Double,
    val NetCode: Int,
    val NetCount: Int,
    val NetTesla: Int,
    val PortsAvail: Int,
    val PortsInUse: Int,
    val PortsOffline: Int,
    val PortsPending: Int,
    val PortsUnknown: Int,
    val PortsWorking: Int,
    val isEvCloud: Boolean
) : Serializable {

    /**
     * Declared in the class body, so it is not part of the data class equals, hashCode or copy;
     * both fields start at -1.0 and toCharger copies them unchanged.
     */
    var distanceKm: Double = -1.0
    var elevationM: Double = -1.0

    /**
     * Builds a new LocationSearch with 0 as its first argument on every read and lets MapUtils
     * pick the marker icon from it.
     */
    val icon: Int
        get() = MapUtils.getMarkerIcon(
            LocationSearch(
                0,
                LocName,
                LocID,
                NetCode,
                Lat,
                Long,
                PortsAvail,
                PortsInUse,
                PortsWorking,
                PortsOffline,
                PortsUnknown,
                Level3Ports,
                Level2Ports,
                Level1Ports,
                NetCount,
                NetTesla,
                PortsPending
            )
        )

    val totalPorts: Int
        get() = Level1Ports + Level2Ports + Level3Ports

    val networkName: String
        get() = EVCLApp.getNetworkName(NetCode)

    fun toCharger(): Charger {
        val charger = Charger()

        charger.id = LocID.toLong()
        charger.name = LocName

        charger.latitude = Lat
        charger.longitude = Long

        charger.accessCode = AccessCode
        charger.firstOfNetCode = FirstOfNetCode

        // port counts per charging level
        charger.setNumChargers(1, Level1Ports.toLong())
        charger.setNumChargers(2, Level2Ports.toLong())
        charger.setNumChargers(3, Level3Ports.toLong())

        // total ports across all levels
        val totalPorts = Level1Ports + Level2Ports + Level3Ports
        charger.totalPorts = totalPorts

        charger.id = LocID.toLong()
        // A null LocationTag is stored as an empty string.
        charger.locationTag = LocationTag ?: ""
        charger.networkId = NetCode.toString()
        charger.networkName = this.networkName

        charger.netcount = NetCount
        charger.netTesla = NetTesla
        charger.portsAvailable = PortsAvail
        charger.portsInUse = PortsInUse
        charger.portsOffline = PortsOffline
        charger.portsUnknow = PortsUnknown
        charger.portWorking = PortsWorking
        charger.setisEVCloud(isEvCloud)

        // Resolve the network name, then map port counts to a status code
        charger.defineNetworkName()
        // Branches are checked in order: PortsAvail 0 and PortsInUse 2 gives -1; PortsAvail 0,
        // PortsInUse 0, PortsWorking 2 and PortsUnknown 1 gives 0; all zero gives 2.
        charger.statusCode = when {
            PortsAvail > 0 -> 1
            PortsAvail == 0 && PortsInUse > 0 -> -1
            PortsWorking > 0 && PortsUnknown > 0 -> 0
            else -> 2
        }

        charger.distanceKm = distanceKm
        charger.elevationM = elevationM

        return charger
    }
}
