/*
 * Reads the fused provider's cached last location once, after a permission check, and returns a
 * failure instead of throwing.
 */
package com.valredex.foundation.services

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import com.google.android.gms.location.LocationServices
import com.valredex.foundation.utils.MapUtils
import kotlinx.coroutines.tasks.await

/**
 * The last location Google Play services' fused location provider knows, without a new fix.
 */
class GmsLastLocationService(private val context: Context) : LocationService {

    /**
     * Lint cannot see the MapUtils permission check, so its missing-permission warning is
     * suppressed.
     */
    @SuppressLint("MissingPermission")
    override suspend fun getLocation(): Result<Location> = try {
        if (!MapUtils.checkLocationPermissionsGranted(context)) {
            Result.failure(Exception("Permissions Not Granted"))
        } else {
            // The cached fix is null when the provider has none yet, which gives the "Null
            // Location" failure.
            LocationServices.getFusedLocationProviderClient(context).lastLocation.await()
                ?.let { Result.success(it) } ?: Result.failure(Exception("Null Location"))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}
