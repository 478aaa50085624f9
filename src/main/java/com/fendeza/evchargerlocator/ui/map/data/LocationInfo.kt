/*
 * Builds the display model for a charging location's preview card from either a map pin
 * (MapLocation) or a search result (LocationSearch), adding an optional distance string. Each
 * public builder runs on an existing LocationInfo. It writes port, status, passport and icon
 * values into the receiver's own mutable fields, then copies them into a new instance that it
 * returns. Any field a branch does not set keeps the receiver's current value, so a fresh receiver
 * yields the defaults below. Distance is either measured from the device's location on the IO
 * dispatcher or supplied in meters and formatted by the unit preference.
 */
package com.fendeza.evchargerlocator.ui.map.data

import android.content.Context
import android.graphics.Bitmap
import android.location.Location
import androidx.compose.ui.graphics.Color
import com.fendeza.evchargerlocator.EVCLApp
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.theme.Colors
import com.valredex.foundation.database.LocationSearch
import com.valredex.foundation.database.Network
import com.valredex.foundation.models.MapLocation
import com.valredex.foundation.repositories.NetworkRepository
import com.valredex.foundation.services.GmsLocationService
import com.valredex.foundation.usecases.GetUserLocationUseCase
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.usecases.routing.GetDistanceUseCase
import com.valredex.foundation.utils.MapUtils
import com.valredex.foundation.utils.toDecimals
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Mutable fields also act as scratch state for the builder methods. Port count and status fields
 * hold preformatted text; passportIconDrawable and cabBeActivatedText hold resource ids.
 */
data class LocationInfo(
    var locationID: Int = 0,
    var locationName: String = "",
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var networkName: String = "",
    var hasLiveStatus: Boolean = false,
    var availablePortCount: String = "",
    var availablePortStatus: String = "",
    var availablePortStatusColor: Color = Colors.LiveStatus.noStatus,
    var totalPortCount: String = "",
    var totalPortStatus: String = "",
    var totalPortStatusColor: Color = Colors.LiveStatus.noStatus,
    var passportIconDrawable: Int = R.drawable.ic_bolt_gray,
    var cabBeActivatedText: Int? = null,
    var isPassportEnabled: Boolean = false,
    var distance: String? = null,
    var markerIconBitmap: Bitmap? = null,
    var markerIconDrawable: Int? = null,
) {
    /**
     * Builds a new GmsLocationService at medium accuracy on every call unless a use case is passed
     * in. A failed location or distance lookup yields a null distance rather than an error.
     */
    suspend fun fromMapLocation(
        mapLocation: MapLocation,
        context: Context,
        getDistanceUseCase: GetDistanceUseCase = GetDistanceUseCase(),
        getUserLocationUseCase: GetUserLocationUseCase =
            GetUserLocationUseCase(
                GmsLocationService(
                    context,
                    GmsLocationService.Accuracy.MED
                )
            ),
    ): LocationInfo {
        val distance: String? = computeDistance(
            mapLocation.latitude,
            mapLocation.longitude,
            getDistanceUseCase,
            getUserLocationUseCase
        )

        return fromMapLocationCommon(mapLocation, context, distance)
    }

    /**
     * Uses a precomputed distance in meters and skips the location lookups; a null distance stays
     * null.
     */
    suspend fun fromMapLocation(
        mapLocation: MapLocation,
        context: Context,
        distance: Long?,
    ): LocationInfo {
        return fromMapLocationCommon(
            mapLocation,
            context,
            distance?.run { getDistanceString(this) },
        )
    }

    /**
     * Overwrites the receiver's fields, so a shared receiver is changed by every call.
     */
    private suspend fun fromMapLocationCommon(
        mapLocation: MapLocation,
        context: Context,
        distance: String?,
    ): LocationInfo {
        // One summary entry is read as a total only. For example, one entry gives hasLiveStatus
        // false and fills only the total fields.
        if (mapLocation.portSummary.size == 1) {
            this.hasLiveStatus = false
            this.totalPortCount = mapLocation.portSummary[0].countString
            this.totalPortStatus = mapLocation.portSummary[0].statusString
            this.totalPortStatusColor = Color(mapLocation.portSummary[0].styleTextColor)
        }

        // With two or more entries, index 0 is the available line and index 1 the total line, and
        // any further entries are ignored. With zero entries neither block runs, and the port
        // fields keep the receiver's values.
        if (mapLocation.portSummary.size > 1) {
            this.hasLiveStatus = true
            this.availablePortCount = mapLocation.portSummary[0].countString
            this.availablePortStatus = mapLocation.portSummary[0].statusString
            this.availablePortStatusColor = Color(mapLocation.portSummary[0].styleTextColor)
            this.totalPortCount = mapLocation.portSummary[1].countString
            this.totalPortStatus = mapLocation.portSummary[1].statusString
            this.totalPortStatusColor = Color(mapLocation.portSummary[1].styleTextColor)
        }
        // Icon and legend text are chosen from the same passport flag that is copied into the
        // result.
        this.passportIconDrawable = if (mapLocation.isPassportEnabled) {
            R.drawable.ic_bolt_yellow
        } else {
            R.drawable.ic_bolt_gray
        }
        this.cabBeActivatedText = if (mapLocation.isPassportEnabled) {
            R.string.map_legend_item_can_be_activated_via_chargehub
        } else {
            R.string.map_legend_item_can_not_be_activated_via_chargehub
        }
        // The icon URL is fetched on the IO dispatcher. This is the only builder path that sets a
        // bitmap, and the search path sets markerIconDrawable instead.
        this.markerIconBitmap =
            withContext(Dispatchers.IO) { MapUtils.getMarkerIconFromUrl(context, mapLocation.iconUrl) }

        return LocationInfo(
            locationID = mapLocation.locationID,
            locationName = mapLocation.locationName,
            latitude = mapLocation.latitude,
            longitude = mapLocation.longitude,
            networkName = mapLocation.networkString,
            hasLiveStatus = hasLiveStatus,
            availablePortCount = availablePortCount,
            availablePortStatus = availablePortStatus,
            availablePortStatusColor = availablePortStatusColor,
            totalPortCount = totalPortCount,
            totalPortStatus = totalPortStatus,
            totalPortStatusColor = totalPortStatusColor,
            passportIconDrawable = passportIconDrawable,
            cabBeActivatedText = cabBeActivatedText,
            isPassportEnabled = mapLocation.isPassportEnabled,
            distance = distance,
            markerIconBitmap = markerIconBitmap,
        )
    }

    /**
     * Same distance handling as the map-pin builder, but network names may also be looked up
     * through networkRepository.
     */
    suspend fun fromLocationSearch(
        locationSearch: LocationSearch,
        context: Context,
        networkRepository: NetworkRepository,
        getDistanceUseCase: GetDistanceUseCase = GetDistanceUseCase(),
        getUserLocationUseCase: GetUserLocationUseCase =
            GetUserLocationUseCase(
                GmsLocationService(
                    context,
                    GmsLocationService.Accuracy.MED
                )
            ),
    ): LocationInfo {
        val distance: String? = computeDistance(
            locationSearch.latitude, locationSearch.longitude,
            getDistanceUseCase,
            getUserLocationUseCase
        )
        return fromLocationSearchCommon(locationSearch, context, networkRepository, distance)
    }

    /**
     * Uses a precomputed distance in meters; a null distance stays null.
     */
    suspend fun fromLocationSearch(
        locationSearch: LocationSearch,
        context: Context,
        networkRepository: NetworkRepository,
        distance: Long?,
    ): LocationInfo {
        return fromLocationSearchCommon(
            locationSearch,
            context,
            networkRepository,
            distance?.run { getDistanceString(this) },
        )
    }

    private suspend fun fromLocationSearchCommon(
        locationSearch: LocationSearch,
        context: Context,
        networkRepository: NetworkRepository,
        distance: String?,
    ): LocationInfo {
        // Total is the sum of all six port counts; for example 2 available, 1 in use and 1 offline
        // gives 4.
        val totalCount =
            locationSearch.availablePorts +
                    locationSearch.portsInUse +
                    locationSearch.offlinePorts +
                    locationSearch.unknownPorts +
                    locationSearch.workingPorts +
                    locationSearch.pendingPorts

        // The plural label is used only above one, so a total of 0 or 1 takes the singular label,
        // e.g. "4 " plus the plural label.
        this.totalPortCount =
            totalCount.toString() + " " + if (totalCount > 1) context.getString(R.string.map_preview_card_ports) else context.getString(
                R.string.map_preview_card_port
            )
        this.totalPortStatus = context.getString(R.string.map_preview_card_total)

        // Live status is shown when any port is available or, with none available, any port is in
        // use.
        if (locationSearch.availablePorts > 0 || (locationSearch.availablePorts == 0 && locationSearch.portsInUse > 0)) {
            this.hasLiveStatus = true
            this.availablePortCount = locationSearch.availablePorts.toString() + " " + if (locationSearch.availablePorts > 1) context.getString(
                R.string.map_preview_card_ports
            ) else context.getString(R.string.map_preview_card_port)
            this.availablePortStatus = context.getString(R.string.map_preview_card_available_status)
            // The available line turns to the in-use color when zero ports are free but some are
            // in use.
            this.availablePortStatusColor =
                if (locationSearch.availablePorts > 0) Colors.LiveStatus.available else Colors.LiveStatus.inUse
        } else if (locationSearch.isPending) {
            // For a pending station the total line is replaced by the pending count alone, for
            // example 3 pending out of 5 shows 3 with the pending label.
            this.hasLiveStatus = false
            this.totalPortCount = locationSearch.pendingPorts.toString() + " " + if (locationSearch.pendingPorts > 1) context.getString(
                R.string.map_preview_card_ports
            ) else context.getString(R.string.map_preview_card_port)
            this.totalPortStatus = context.getString(R.string.map_preview_card_pending_status)
            this.totalPortStatusColor = Colors.LiveStatus.construction
        } else {
            // Total text stays as computed above; only the color resets.
            this.hasLiveStatus = false
            this.totalPortStatusColor = Colors.LiveStatus.noStatus
        }

        // This first pass can be overwritten below. It survives only when the station is not
        // multi-networked and netCode is null.
        var networkName: String? = ""
        if (locationSearch.networkCount > 1) {
            networkName = context.getString(R.string.map_preview_card_multiple_networks)
        } else {
            networkName = locationSearch.netCode?.let {
                EVCLApp.getNetworkName(it)
            } ?: ""
        }
        // The multi-network flag overrides everything. Otherwise a non-null netCode replaces the
        // first-pass name with the repository's name, or with the placeholder when the
        // repository's current value is null.
        if (locationSearch.isMultiNetworked) {
            networkName = context.getString(R.string.map_preview_card_multiple_networks)
        } else {
            locationSearch.netCode?.let {
                val netData: Network? =
                    networkRepository.getNetworkById(it).value
                networkName = netData?.name
                    ?: context.getString(R.string.map_preview_card_network_placeholder)
            }
        }

        // Every assignment to networkName is non-null, so the assertion below does not throw.
        // cabBeActivatedText and passportIconDrawable are not set in this path, so they come from
        // the receiver.
        return LocationInfo(
            locationID = locationSearch.stationId,
            locationName = locationSearch.name,
            latitude = locationSearch.latitude,
            longitude = locationSearch.longitude,
            networkName = networkName!!,
            hasLiveStatus = hasLiveStatus,
            availablePortCount = availablePortCount,
            availablePortStatus = availablePortStatus,
            availablePortStatusColor = availablePortStatusColor,
            totalPortCount = totalPortCount,
            totalPortStatus = totalPortStatus,
            totalPortStatusColor = totalPortStatusColor,
            passportIconDrawable = passportIconDrawable,
            distance = distance,
            markerIconDrawable = locationSearch.icon,
        )
    }

    // Formatted distance from the user's location, or null when either lookup fails
    private suspend fun computeDistance(
        latitude: Double,
        longitude: Double,
        getDistanceUseCase: GetDistanceUseCase,
        getUserLocationUseCase: GetUserLocationUseCase,
    ): String? {
        // Location is fetched first, because the distance query needs the user's coordinates as
        // its origin.
        val userLocation: Result<Location> = withContext(Dispatchers.IO) { getUserLocationUseCase.fetch() }

        return userLocation.getOrNull()?.let {
            // Origin is the user's position and destination the station, both as latitude and
            // longitude pairs.
            val distanceInM: Result<Long> = withContext(Dispatchers.IO) {
                getDistanceUseCase.fetch(
                    Pair(it.latitude, it.longitude),
                    Pair(latitude, longitude)
                )
            }

            // A failed distance Result collapses to null, just like a failed location.
            distanceInM.getOrNull()?.run { getDistanceString(this) }
        }
    }

    /**
     * Converts meters to the unit chosen in preferences, always with two decimals and a unit
     * suffix.
     */
    private fun getDistanceString(distanceInM: Long): String {
        // For example, 1500 m becomes 1.5 before formatting with " Km". In imperial mode 1500
        // times 0.000621371 miles per meter gives about 0.932 before " Mi".
        return if (PreferencesManager.isMetric())
            toDecimals(0.001 * distanceInM, 2) + " Km"
        else
            toDecimals(0.000621371 * distanceInM, 2) + " Mi"
    }
}
