package com.fendeza.evchargerlocator.ui.user.views

/**
 * Private, internal to this file, function object which forwards its
 * invocation to ProfileFragment.openGetPhotoFromDeviceDialog.
 */
private class OpenPhotoDialogAction(private val fragment: ProfileFragment) : () -> Unit {
    /**
     * Holds a strong reference to the fragment for as long as this object lives.
     */
    override fun invoke() = fragment.openGetPhotoFromDeviceDialog()
}
