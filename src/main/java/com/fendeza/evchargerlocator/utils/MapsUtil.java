/*
 * Provides static helpers for the map screens: handing an address or a multi-stop route to a maps
 * app, turning a list of route points into an encoded polyline, and reading the device's last
 * known location synchronously. The two launch methods try the Google Maps app first and then
 * widen the intent to any app that can handle it. getCurrentLocation reads permission state and
 * shows its toasts through the shared EVCLApp.mContext, but asks the fused provider through the
 * context argument, so both must be usable. It returns null on any failure.
 */
package com.fendeza.evchargerlocator.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.fendeza.evchargerlocator.EVCLApp;
import com.fendeza.evchargerlocator.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.maps.android.PolyUtil;
import com.valredex.foundation.models.MapLocation;
import com.valredex.foundation.models.Suggestion;
import com.valredex.foundation.services.Analytics;

import java.util.ArrayList;
import java.util.List;

public class MapsUtil {

    /**
     * Opens turn-by-turn directions to a free-text address. Uri.encode escapes spaces and commas
     * so the whole address stays in the daddr value.
     */
    public static void directionsTo(Context context, String stationAddress) {
        Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?&daddr=" + Uri.encode(stationAddress));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        try {
            context.startActivity(mapIntent);
        } catch (ActivityNotFoundException ex) {
            // Clearing the explicit Maps component lets the system pick any app that handles the
            // URL; if none exists, this second call's ActivityNotFoundException reaches the
            // caller.
            mapIntent.setComponent(null);
            context.startActivity(mapIntent);
        }
    }

    /**
     * Builds a Maps directions URL from latitude/longitude pairs and launches it, falling back
     * from the Maps package, to any viewer, to an error toast.
     */
    public static void openRoute(Context context, Suggestion startLoc, Suggestion endLoc, ArrayList<MapLocation> waypoints) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://www.google.ca/maps/dir/?api=1&origin=");
        stringBuilder.append(startLoc.getLatitude());
        stringBuilder.append(",");
        stringBuilder.append(startLoc.getLongitude());
        stringBuilder.append("&destination=");
        stringBuilder.append(endLoc.getLatitude());
        stringBuilder.append(",");
        stringBuilder.append(endLoc.getLongitude());
        // An empty list adds no waypoints parameter; otherwise points are joined with '|' and none
        // follows the last, e.g. two stops give "&waypoints=45.1,-75.2|45.3,-75.4".
        if (waypoints.size() > 0) {
            stringBuilder.append("&waypoints=");
            for (int i = 0; i < waypoints.size(); i++) {
                stringBuilder.append(waypoints.get(i).getLatitude());
                stringBuilder.append(",");
                stringBuilder.append(waypoints.get(i).getLongitude());
                if (i != waypoints.size() - 1) {
                    stringBuilder.append("|");
                }
            }
        }
        stringBuilder.append("&travelmode=driving");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuilder.toString()));
        intent.setPackage("com.google.android.apps.maps");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            try {
                Intent unrestrictedIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuilder.toString()));
                context.startActivity(unrestrictedIntent);
            } catch (ActivityNotFoundException innerEx) {
                Toast.makeText(context, context.getString(R.string.error_no_navigation_application),
                        Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Returns null for a null or empty list, so callers must handle null before sending the result
     * anywhere.
     */
    public static String encodeCompressedPolyline(ArrayList<LatLng> routePoints) {
        if (routePoints == null || routePoints.size() == 0) {
            return null;
        }

        // Long routes are thinned by PolyUtil.simplify, whose tolerance is in meters and grows
        // with point count: 1000 points give 1000^1.754 ≈ 182,400, times 0.00002 ≈ 3.65, plus 100
        // ≈ 103.65 m, while 301 points give about 100.2 m.
        if (routePoints.size() > 300) {
            double tolerance = Math.pow(routePoints.size(), 1.754) * 0.00002 + 100;
            List<LatLng> simplified = PolyUtil.simplify(routePoints, tolerance);
            return PolyUtil.encode(simplified);
        } else {
            return PolyUtil.encode(routePoints);
        }
    }

    /**
     * Blocks the calling thread for up to about one second while polling the last-location task,
     * and returns null on missing context, missing permission, timeout, cancellation or error.
     */
    public static Location getCurrentLocation(Context context) {
        if (EVCLApp.mContext == null) {
            return null;
        }

        // Only fine location is checked; without it the user gets a toast and no location request
        // is made.
        if (ContextCompat.checkSelfPermission(EVCLApp.mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            try {
                Toast.makeText(EVCLApp.mContext, EVCLApp.mContext.getString(R.string.msg_request_location_permissions), Toast.LENGTH_LONG).show();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
            return null;
        }

        try {
            FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

            Task<Location> mLastLocationTask = mFusedLocationClient.getLastLocation();

            long startTime = System.currentTimeMillis();
            // Busy-waits on isComplete rather than adding a listener, so the caller gets a plain
            // return value; the 1000 ms limit stops the spin if the task never finishes.
            while (!mLastLocationTask.isComplete()) {

                if (mLastLocationTask.isCanceled() || ((System.currentTimeMillis() - startTime) > 1000)) {
                    Log.d("Notifications", "Timeout or Cancel getLocation");
                    return null;
                }
            }

            // The result can be null when the provider has no cached fix; a failed task makes
            // getResult throw, which the generic catch below logs.
            return mLastLocationTask.getResult();
        } catch (SecurityException ex) {
            try {
                Toast.makeText(EVCLApp.mContext, EVCLApp.mContext.getString(R.string.msg_request_location_permissions), Toast.LENGTH_LONG).show();
            } catch (RuntimeException runEx) {
                runEx.printStackTrace();
            }
        } catch (Exception ex) {
            // Other failures are sent to Analytics and reported with a generic error toast before
            // falling through to return null.
            Analytics logger = new Analytics(EVCLApp.mContext, MapsUtil.class, "Map Util - Java");
            logger.logException(ex, null);

            try {
                Toast.makeText(EVCLApp.mContext, EVCLApp.mContext.getString(R.string.error_occurred), Toast.LENGTH_LONG).show();
            } catch (RuntimeException runEx) {
                runEx.printStackTrace();
            }
        }
        return null;
    }


}
