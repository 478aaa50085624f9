/*
 * Sets each tag-matched marker's icon from builder.icon, in order; builders without a matching
 * marker are skipped.
 */
package com.fendeza.evchargerlocator.ui.map

suspend fun SearchMapFragment.updateMarkers(markersToUpdate: List<SearchMapViewModel.MarkerBuilder>) = markersToUpdate.forEach { builder ->
    (markers.firstOrNull { marker -> marker.tag == builder.tag } ?: return@forEach).setIcon(getBitmapDescriptorFromUrl(builder.icon))
}
