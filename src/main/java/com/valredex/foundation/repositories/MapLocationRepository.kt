/*
 * Fetches station map data through a MapLocationApiService, which by default is built for
 * Server.ChargeHub, and reshapes the network results. Nearby lookups become LocationSearch
 * database rows copied field by field. Marker lookups take a MapMarkersRequest, flatten it to a
 * hash map for the service, and become MapLocation models. Service failures are returned in the
 * Result without mapping.
 */
package com.valredex.foundation.repositories

import com.valredex.foundation.database.LocationSearch
import com.valredex.foundation.models.MapLocation
import com.valredex.foundation.models.MapMarkersRequest
import com.valredex.foundation.networking.Server
import com.valredex.foundation.services.MapLocationApiService
import com.valredex.foundation.services.MapLocationService

/**
 * The service is a constructor parameter, so another MapLocationApiService can be supplied instead
 * of the default.
 */
class MapLocationRepository(
    private val service: MapLocationApiService = MapLocationService(Server.ChargeHub)
) {
    /**
     * Returns one LocationSearch per network model, in the same order, so an empty service list
     * gives an empty list.
     */
    suspend fun getNearbyLocations(
        latitude: Double, longitude: Double, limit: Int
    ): Result<List<LocationSearch>> {
        // Call the service and map the success value
        return service.getNearbyLocations(latitude, longitude, limit).map { networkModels ->
            // This will run on the success result, converting network models to database models
            networkModels.map { network ->
                LocationSearch(
                    0,
                    name = network.name,
                    stationId = network.stationId,
                    netCode = network.netCode,
                    latitude = network.latitude,
                    longitude = network.longitude,
                    availablePorts = network.availablePorts,
                    portsInUse = network.portsInUse,
                    workingPorts = network.workingPorts,
                    offlinePorts = network.offlinePorts,
                    unknownPorts = network.unknownPorts,
                    level3Ports = network.level3Ports,
                    level2Ports = network.level2Ports,
                    level1Ports = network.level1Ports,
                    networkCount = network.networkCount,
                    teslaCount = network.teslaCount,
                    pendingPorts = network.pendingPorts
                )
            }
        }
    }
    /**
     * Returns one MapLocation per entry of locationsArray. A null networkString is stored as an
     * empty string, so callers never get null there, while the other fields are copied as they
     * are.
     */
    suspend fun getLocations(options: MapMarkersRequest): Result<List<MapLocation>> {
        // Convert the type-safe request object to the map the service layer expects.
        val parameters = options.toHashMap()

        // The service returns a Result; its success value is mapped to MapLocation models.
        return service.getLocations(parameters).map { networkResponse ->
            networkResponse.locationsArray.map { location ->
                MapLocation(
                    iconID = location.iconID,
                    iconUrl = location.iconUrl,
                    isPassportEnabled = location.isPassportEnabled,
                    latitude = location.latitude,
                    locationID = location.locationID,
                    locationName = location.locationName,
                    longitude = location.longitude,
                    networkString = location.networkString?: "",
                    portSummary = location.portSummary
                )
            }
        }
    }
}
