package com.valredex.foundation.utils

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.app.AlertDialog
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.valredex.foundation.R

/**
 * Util class to manage permissions for the program.
 * Shows a Disclosure Dialog to the user (not an Android System Permission dialog yet)
 * explaining why we request the permission.
 */
class PermissionUtils(
    private val fragment: Fragment, // the fragment containing views displaying the permission request
    private val permissions: Array<String>,
    private val permissionsTextProvider: PermissionsTextProvider,
    private val permissionsStatusManager: PermissionsStatusManager,
    private val permissionsGrantedCallback: () -> Unit
) {
    /**
     * Built at construction, so the fragment must already be attached; requireContext throws
     * otherwise.
     */
    private val analytics = EventAnalytics(fragment.requireContext(), javaClass, "Permission Utils")
    /**
     * Must be registered before the fragment reaches STARTED, so this class has to be created
     * early in the fragment's lifecycle.
     */
    private val permissionResultLauncher: ActivityResultLauncher<Array<String>> = fragment.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions.all { it.value }) {
            // A partial grant does nothing. Only a full grant clears the flag and runs the
            // callback, and clearing the flag keeps permissionsPermanentlyDeclined false until the
            // disclosure dialog is shown again.
            permissionsStatusManager.setDisclosureDialogStatus(this.permissions, false)
            onPermissionsGranted()
        }
    }


    /**
     * Check all the required permissions.
     */
    fun checkPermissions() {

        // if we already have all the permissions
        val allPermissionsGranted = permissions.all {
            ContextCompat.checkSelfPermission(
                fragment.requireContext(),
                it
            ) == PackageManager.PERMISSION_GRANTED
        }

        // if we need to prompt the user for permissions
        val shouldShowPermissionsRationaleDialog = permissions.any {
            // True after a plain decline. False both before the first request and after a
            // permanent denial, so the stored flag is what tells those two apart.
            ActivityCompat.shouldShowRequestPermissionRationale(
                fragment.requireActivity(),
                it
            )
        }

        // if we have prompted them at least once before (need to know because we show different dialogs)
        val permissionsDeclinedBefore = permissionsStatusManager.getDisclosureDialogStatus(
            permissions
        )

        // if any of the permissions has been permanently denied
        val permissionsPermanentlyDeclined = permissions.any {
            !ActivityCompat.shouldShowRequestPermissionRationale(
                fragment.requireActivity(),
                it
            )
        } && permissionsDeclinedBefore

        // Order matters: granted first, then rationale, then permanent denial, and only otherwise
        // a first-time system request.
        when {
            // Everything good, user granted permission(s)
            allPermissionsGranted -> onPermissionsGranted()

            // show permissions disclosure dialog that explains why we ask for the necessary permissions
            shouldShowPermissionsRationaleDialog -> {
                showPermissionsDisclosureDialog()
                // Set as soon as the dialog is shown, even if the user cancels it.
                permissionsStatusManager.setDisclosureDialogStatus(permissions, true)
            }

            // declined at least once before, then go to settings
            permissionsPermanentlyDeclined -> showGoToSettingsDialog()

            // if we're requesting for the first time, before showing the Disclosure Dialog
            else -> requestPermissions(permissions)
        }
    }

    private fun onPermissionsGranted() {
        permissionsGrantedCallback()
    }

    /**
     * Request permissions to user using Android system Permissions dialog.
     */
    private fun requestPermissions(permissions: Array<String>) {
        // The outcome arrives in the callback registered above.
        permissionResultLauncher.launch(permissions)
    }

    /**
     * Show permission rationale (why we want their permission).
     */
    private fun showPermissionsDisclosureDialog() {
        // Cancel only dismisses. Nothing is requested and the callback never runs.
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(permissionsTextProvider.getPermissionsRequestedHeaderText(permissions))
            .setMessage(permissionsTextProvider.getPermissionRequestedDesc(permissions))
            // on continue we can request permissions
            .setPositiveButton(fragment.requireContext().getString(R.string.ok)) { _, _ ->
                requestPermissions(permissions)
            }
            .setNegativeButton(fragment.requireContext().getString(R.string.cancel)) { dialogInterface: DialogInterface, i: Int -> dialogInterface.dismiss() }
            .show()
    }

    /**
     * Shown when the permission has been denied before: offers a navigation to settings,
     * so the user can go to settings and change it.
     */
    private fun showGoToSettingsDialog() {
        analytics.logPermissionSettingsPromptShown()
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(permissionsTextProvider.getPermissionsRequestedHeaderText(permissions))
            .setMessage(permissionsTextProvider.getPermissionsPermanentlyDeclinedDesc(permissions))
            .setPositiveButton(fragment.requireContext().getString(R.string.go_to_settings_btn)) { _, _ ->
                openAppSettings()
            }
            .setNegativeButton(fragment.requireContext().getString(R.string.cancel)) { dialogInterface: DialogInterface, i: Int -> dialogInterface.dismiss() }
            .show()
    }

    /**
     * If the user has declined permissions (in the past), we send them to the app settings page,
     * where they can enable them.
     */
    private fun openAppSettings() {
        analytics.logPermissionPromptNavToSettings()
        // The settings result is not observed, so checkPermissions must be called again when the
        // user returns.
        Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", fragment.requireContext().packageName, null)
        ).also(fragment::startActivity)
    }
}
