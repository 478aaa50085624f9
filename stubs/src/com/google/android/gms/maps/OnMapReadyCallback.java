// Stand-in for Google Maps (the real map needs Google Play services on a device): told when the
// map of a fragment is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
