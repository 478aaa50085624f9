/*
 * For each number, drops the first marker tagged with it; numbers without a match are skipped.
 */
package com.fendeza.evchargerlocator.ui.map

fun SearchMapFragment.removeMarkers(markersToRemove: List<Int>) = markersToRemove.forEach { number ->
    markers.firstOrNull { marker -> marker.tag == number }?.let { marker ->
        markers.remove(marker)
        marker.remove()
    }
}
