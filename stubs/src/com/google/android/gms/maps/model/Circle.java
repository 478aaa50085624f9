// Stand-in for Google Maps (the real map needs Google Play services on a device): a circle that the
// map holds until it is removed or the map is cleared.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Circle {
    private final GoogleMap map;
    private final LatLng center;
    private final double radius;
    private final int fillColor;
    private final int strokeColor;
    private boolean visible = true;

    public Circle(GoogleMap map, CircleOptions options) {
        if (options.center == null) throw new IllegalArgumentException("no center in CircleOptions");
        if (options.radius < 0) throw new IllegalArgumentException("radius is negative");
        this.map = map;
        this.center = options.center;
        this.radius = options.radius;
        this.fillColor = options.fillColor;
        this.strokeColor = options.strokeColor;
    }

    public LatLng getCenter() { return center; }

    public double getRadius() { return radius; }

    public int getFillColor() { return fillColor; }

    public int getStrokeColor() { return strokeColor; }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }

    public void remove() { map.getCircles().remove(this); }
}
