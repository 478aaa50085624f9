package com.fendeza.evchargerlocator.ui.map

object MapsConstants {
    /** Above this zoom level each marker refresh starts from an empty map. */
    const val CLUSTER_ZOOM_THRESHOLD = 11f
}
