/*
 * Places fixed markers on the trip map from the view model's marker descriptions.
 */
package com.fendeza.evchargerlocator.ui.trip.tripmap

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Adds one marker per builder, in list order. The builder's visualElevation becomes its zIndex, so
 * overlapping markers with higher values draw on top.
 */
internal suspend fun TripMapActivity.addStaticMarkers(markerBuilders: List<TripMapViewModel.MarkerBuilder>) {
    // add the static markers
    markerBuilders.forEach { marker ->
        map.addMarker(
            MarkerOptions()
                .position(LatLng(marker.latitude, marker.longitude))
                .zIndex(marker.visualElevation)
                .title(marker.title)
                .icon(getBitmapDescriptorFromUrl(marker.icon))
        )
    }
}
