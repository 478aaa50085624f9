package com.valredex.foundation.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location
import android.net.Uri
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.valredex.foundation.R
import com.valredex.foundation.database.LocationSearch
import kotlin.math.pow

object MapUtils {

    /** Status of a station or port; [code] is the status number the API sends. */
    enum class AvailabilityStatus(val code: Int) {
        UNKNOWN(0), AVAILABLE(1), BUSY(2), OFFLINE(4), CONSTRUCTION(5)
    }

    /**
     * Opens driving directions to [destination] ("lat,lon" or an address) in Google Maps, or in
     * any app that shows the maps URL when Google Maps is missing.
     */
    @JvmStatic
    fun directionsTo(context: Context, destination: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?&daddr=${Uri.encode(destination)}"))
            .setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(intent.setComponent(null))
        }
    }

    /**
     * The route as an encoded polyline (null when empty); routes over 300 points are simplified
     * first, with a tolerance growing with their size.
     */
    @JvmStatic
    fun encodeCompressedPolyline(points: ArrayList<LatLng>?): String? = when {
        points.isNullOrEmpty() -> null
        points.size > 300 -> PolyUtil.encode(PolyUtil.simplify(points, points.size.toDouble().pow(1.754) * 0.00002 + 100))
        else -> PolyUtil.encode(points)
    }

    @JvmStatic
    fun getDistanceInMeters(fromLatitude: Double, fromLongitude: Double, toLatitude: Double, toLongitude: Double): Double {
        val results = FloatArray(1)
        Location.distanceBetween(fromLatitude, fromLongitude, toLatitude, toLongitude, results)
        return results[0].toDouble()
    }

    @JvmStatic
    fun checkLocationPermissionsGranted(context: Context): Boolean = Permissions.locationPermissions.any {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Loads the marker image at [url]; blocks, so call it off the main thread. An image that
     * can't be loaded gives an empty (transparent) marker.
     */
    @JvmStatic
    fun getMarkerIconFromUrl(context: Context, url: String?): Bitmap = try {
        Glide.with(context.applicationContext).asBitmap().load(url).submit().get()
    } catch (e: Exception) {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }

    /**
     * The marker drawable of a searched station from its port counts: shared stations, then level
     * 3, level 2, level 1; several networks and Tesla get their own icons; the colour tells
     * available, in use or pending.
     */
    @JvmStatic
    fun getMarkerIcon(station: LocationSearch): Int {
        val multi = station.networkCount > 1
        val tesla = station.isTesla()
        val available = station.availablePorts > 0
        val inUse = !available && station.portsInUse > 0
        val known = station.workingPorts > 0 || station.unknownPorts > 0 || station.pendingPorts > 0
        return when {
            station.netCode == 99 -> R.drawable.shared
            station.level3Ports > 0 -> when {
                multi && tesla -> if (available) R.drawable.l3_available_multi_tesla else if (inUse) R.drawable.l3_busy_multi_tesla else R.drawable.l3_teslaplus
                multi -> if (available) R.drawable.l3_available_multi else if (inUse) R.drawable.l3_busy_multi else R.drawable.l3_multi
                tesla -> R.drawable.tesla_super
                available -> R.drawable.box_ev_green_available_dc
                inUse || !known -> R.drawable.box_ev_red_inuse_dc
                else -> R.drawable.box_ev_blue_pending_dc
            }
            station.level2Ports > 0 -> when {
                multi && tesla -> if (available) R.drawable.l2_available_multi_tesla else if (inUse) R.drawable.l2_busy_multi_tesla else R.drawable.l2_teslaplus
                multi -> if (available) R.drawable.l2_available_multi else if (inUse) R.drawable.l2_busy_multi else R.drawable.l2_multi
                tesla -> R.drawable.tesla_logo
                available -> R.drawable.box_ev_green_available
                inUse || !known -> R.drawable.box_ev_red_inuse
                else -> R.drawable.box_ev_blue_pending
            }
            else -> R.drawable.level1
        }
    }
}
