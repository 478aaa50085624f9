/*
 * Wraps the station fragment's device-photo dialog as a no-argument callback.
 */
package com.fendeza.evchargerlocator.ui.station

internal class OpenPhotoDialogAction(private val fragment: StationFragment) : () -> Unit {
    override fun invoke() {
        fragment.openGetPhotoFromDeviceDialog()
    }
}
