package com.valredex.carapp.utils

/**
 * Permission groups the car screens ask for, as the List that CarContext.requestPermissions takes.
 */
object Permissions {
    val LOCATION: List<String> = com.valredex.foundation.utils.Permissions.locationPermissions
}
