package com.valredex.foundation.utils

import android.Manifest

/**
 * Contains all of the permissions groups the app asks permission for.
 */
object Permissions {
    /**
     * An array, matching the Array<String> that PermissionUtils takes. locationPermissions is a
     * List.
     */
    val photoPermissions = arrayOf(Manifest.permission.CAMERA)
    val locationPermissions = listOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
}
