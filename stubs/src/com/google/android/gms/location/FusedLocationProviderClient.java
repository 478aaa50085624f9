// Stand-in for fused location of Google Play services (it needs Google Play services on a device):
// the last location is the newest one that Android's LocationManager holds over the GPS, network
// and fused providers (in a run, the one set through Robolectric's ShadowLocationManager).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Completes with the newest known location, or null when none is known; fails without location permission. */
    public Task<Location> getLastLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER}) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) newest = location;
            } catch (SecurityException e) {
                return Tasks.forException(e);
            } catch (IllegalArgumentException e) {
                // no such provider on this device: it knows nothing
            }
        }
        return Tasks.forResult(newest);
    }
}
