// Stand-in for Google Maps (the real map needs Google Play services on a device): what a new circle
// is made of (centre, radius in metres, colours).
package com.google.android.gms.maps.model;

public final class CircleOptions {
    LatLng center;
    double radius;
    int fillColor;
    int strokeColor = 0xff000000;

    public CircleOptions center(LatLng center) { this.center = center; return this; }

    public CircleOptions radius(double radius) { this.radius = radius; return this; }

    public CircleOptions fillColor(int color) { this.fillColor = color; return this; }

    public CircleOptions strokeColor(int color) { this.strokeColor = color; return this; }
}
