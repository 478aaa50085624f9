package com.valredex.foundation.services

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import com.google.android.gms.location.LocationServices
import com.valredex.foundation.utils.MapUtils
import kotlinx.coroutines.tasks.await

/**
 * The device location from Google Play services' fused location provider, for the requested
 * [accuracy]. The fused client of this build (a stand-in) knows only its newest location, so every
 * accuracy is answered with that.
 */
class GmsLocationService(private val context: Context, val accuracy: Accuracy) : LocationService {

    enum class Accuracy { HIGH, MED, LOW }

    @SuppressLint("MissingPermission")
    override suspend fun getLocation(): Result<Location> = try {
        if (!MapUtils.checkLocationPermissionsGranted(context)) {
            Result.failure(Exception("Permissions Not Granted"))
        } else {
            LocationServices.getFusedLocationProviderClient(context).lastLocation.await()
                ?.let { Result.success(it) } ?: Result.failure(Exception("Null Location"))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}
