/*
 * Holds a notification's id, coordinates, distance and optional name.
 */
package com.valredex.foundation.models

import com.parse.ParseObject

data class NotificationItem(
        var id: String,
        var latitude: Double = 0.0,
        var longitude: Double = 0.0,
        var distance: Int = 0,
        var name: String? = null) {

    /**
     * Builds an item from a Parse object: the id comes from its objectId, and the other values
     * come from the fields of the same names.
     */
    constructor(received: ParseObject): this(
            received.objectId,
            received.getDouble("latitude"),
            received.getDouble("longitude"),
            received.getInt("distance"),
            received.getString("name")
    )

}
