/*
 * Picks the title and messages shown in the permission dialogs. Each method returns the
 * camera-specific string when any requested permission is in Permissions.photoPermissions, and a
 * generic string otherwise.
 */
package com.valredex.foundation.utils

import android.content.Context
import com.valredex.foundation.R

/**
 * Provides context for permissions texts that the permission disclosure dialog shows.
 */
class PermissionsTextProvider(private val context: Context) {

    fun getPermissionsRequestedHeaderText(permissions: Array<String>): String {
        return when {
            // An array that mixes CAMERA with other permissions still gets the photo text. An
            // empty array gets the generic text.
            permissions.any { Permissions.photoPermissions.contains(it) } -> context.getString(R.string.add_photos_permissions_requested_header)
            else -> context.getString(R.string.permissions_requested_header)
        }
    }

    fun getPermissionRequestedDesc(permissions: Array<String>): String {
        return when {
            permissions.any { Permissions.photoPermissions.contains(it) } -> context.getString(R.string.add_photos_permissions_requested_desc)
            else -> context.getString(R.string.permissions_requested_desc)
        }
    }

    fun getPermissionsPermanentlyDeclinedDesc(permissions: Array<String>): String {
        return when {
            permissions.any { Permissions.photoPermissions.contains(it) } -> context.getString(R.string.add_photos_permissions_permanently_denied_desc)
            else -> context.getString(R.string.permissions_permanently_denied_desc)
        }
    }
}
