package com.valredex.carapp.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import androidx.car.app.CarAppService
import androidx.car.app.CarContext
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

object AndroidAutoUtils {

    /**
     * True when an installed car app declares itself a navigation app, so ACTION_NAVIGATE has a
     * handler on the car screen.
     */
    fun checkDeviceHasNavigationApp(carContext: CarContext): Boolean {
        val intent = Intent(CarAppService.SERVICE_INTERFACE).addCategory(CarAppService.CATEGORY_NAVIGATION_APP)
        return carContext.packageManager.queryIntentServices(intent, 0).isNotEmpty()
    }

    /**
     * Hands the destination to the car's navigation app, which starts turn-by-turn guidance.
     */
    fun openNavigation(carContext: CarContext, latitude: String, longitude: String) {
        carContext.startCarApp(Intent(CarContext.ACTION_NAVIGATE, Uri.parse("geo:$latitude,$longitude")))
    }

    /**
     * Either fine or coarse location is enough for the nearby-stations map.
     */
    fun checkLocationPermissionsGranted(context: Context): Boolean =
        Permissions.LOCATION.any {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    fun checkLocationServiceEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return false
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }
}
