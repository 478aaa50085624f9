package com.valredex.foundation

/**
 * Keys of outside services. None is kept in the code: each is read from a system property (or
 * environment variable) and is a placeholder when it is not set.
 */
object Keys {
    /** Mapbox access token: property `evcl.key.mapbox` / env `EVCL_KEY_MAPBOX`. */
    val MAPBOX_API: String
        get() = System.getProperty("evcl.key.mapbox") ?: System.getenv("EVCL_KEY_MAPBOX") ?: "YOUR_MAPBOX_API_KEY"
}
