/*
 * Orders points by straight-line distance from a fixed start, measuring both points again on every
 * comparison.
 */
package com.fendeza.evchargerlocator.ui.trip.tripmap

import android.location.Location

import com.google.android.gms.maps.model.LatLng

/**
 * Sorts trip stops by their straight-line distance from the trip's starting location,
 * nearest first.
 */
internal class StopDistanceComparator(private val start: LatLng) : Comparator<LatLng> {
    override fun compare(a: LatLng, b: LatLng): Int {
        // distanceBetween puts the distance in metres at index 0, and a size of 3 leaves room for
        // both bearings.
        val distanceA = FloatArray(3)
        Location.distanceBetween(
            start.latitude,
            start.longitude,
            a.latitude,
            a.longitude,
            distanceA
        )
        val distanceB = FloatArray(3)
        Location.distanceBetween(
            start.latitude,
            start.longitude,
            b.latitude,
            b.longitude,
            distanceB,
            )
        // Only the metres are compared, and equal distances return 0.
        return compareValues(distanceA[0], distanceB[0])
    }
}
