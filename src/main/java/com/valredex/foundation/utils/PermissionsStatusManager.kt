package com.valredex.foundation.utils

import com.valredex.foundation.usecases.PreferencesManager

/**
 * Stores whether the permission disclosure dialog has been shown. Used for the permission rationale dialog.
 */
class PermissionsStatusManager {

    fun getDisclosureDialogStatus(permissions: Array<String>): Boolean {
        // Only sets containing a photo permission are stored. Any other set always reads false, so
        // it never reaches the go-to-settings dialog.
        return if (permissions.any { Permissions.photoPermissions.contains(it) }) PreferencesManager.hasShownPhotoPermissionsDisclosureDialog else false
    }

    fun setDisclosureDialogStatus(permissions: Array<String>, hasShownDisclosure: Boolean){
        // Writes for other sets are dropped.
        if (permissions.any { Permissions.photoPermissions.contains(it) }) PreferencesManager.hasShownPhotoPermissionsDisclosureDialog = hasShownDisclosure
    }
}
