// Stand-in for Google Maps (the real map needs Google Play services on a device): makes camera
// moves to a point, a zoom level, or a box that must fit in the map with some padding.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    static final float MIN_ZOOM = 2f, MAX_ZOOM = 21f;

    private CameraUpdateFactory() {}

    static float clampZoom(double zoom) { return (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)); }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(latLng, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(latLng, clampZoom(zoom), c.tilt, c.bearing));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, clampZoom(zoom), c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((c, w, h) -> {
            double west = Projection.x(bounds.southwest.longitude), east = Projection.x(bounds.northeast.longitude);
            if (east < west) east += 1;
            double north = Projection.y(bounds.northeast.latitude), south = Projection.y(bounds.southwest.latitude);
            // A map with no size, or padding that leaves no room, still gets a zoom here because
            // each side is kept at 1 pixel or more. On a device, Google Maps throws when this
            // update meets a map whose size is still 0.
            double width = Math.max(1, w - 2 * padding), height = Math.max(1, h - 2 * padding);
            double zoom = Math.min(Math.log(width / (256 * Math.max(east - west, 1e-9))),
                    Math.log(height / (256 * Math.max(south - north, 1e-9)))) / Math.log(2);
            double x = (west + east) / 2;
            LatLng center = Projection.latLng(x - Math.floor(x), (north + south) / 2);
            return new CameraPosition(center, clampZoom(zoom), 0, 0);
        });
    }
}
