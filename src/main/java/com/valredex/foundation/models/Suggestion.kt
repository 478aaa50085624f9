package com.valredex.foundation.models

import java.io.Serializable

/**
 * A place picked from a geographic search (trip start or destination).
 */
data class Suggestion(val name: String) : Serializable {
    var latitude: Double = 0.0
    var longitude: Double = 0.0
}
