/*
 * Offers a dialog where the user takes a camera photo or picks one from the gallery, sees it in a
 * rotation preview, and gets the final file path through the caller's callback. onCreateView
 * registers the two result launchers and then the button listeners that launch them. Each launcher
 * result goes to openPhotoPreview, whose accept action may write a rotated copy before invoking
 * the callback. latestPhotoPath is shared state: the camera click sets it before launching, and
 * the camera result reads it. The callback gets RESULT_SELECTION_ABORTED on a cancel, null on a
 * failure, or a path on acceptance.
 */
package com.fendeza.evchargerlocator.ui.photos

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.DialogGetPhotoBinding
import com.fendeza.evchargerlocator.utils.dismissPhotoDialog
import com.fendeza.evchargerlocator.utils.showPhotoDialog
import com.valredex.foundation.models.PhotoDialog
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.FileService
import com.valredex.foundation.utils.rotate
import java.io.File
import java.util.Timer
import java.util.TimerTask
import timber.log.Timber

class GetPhotoFromDeviceDialog() : DialogFragment() {

    /**
     * Only this constructor sets the callback and origin. An instance built through the no-arg
     * constructor, as when the system recreates the fragment, keeps a null callback and UNKNOWN
     * origin, so every ?.invoke below does nothing.
     */
    constructor(originPage: RequestOriginPage, onPhotoReceivedCallback: (String?) -> Unit) : this() {
        this.onPhotoReceivedCallback = onPhotoReceivedCallback
        requestOriginPage = originPage
    }

    private lateinit var binding: DialogGetPhotoBinding
    private lateinit var eventAnalytics: EventAnalytics
    private lateinit var fileService: FileService
    private lateinit var onGalleryFetchPicture: ActivityResultLauncher<PickVisualMediaRequest>
    private lateinit var onCameraTakePicture: ActivityResultLauncher<Uri>
    private var onPhotoReceivedCallback: ((String?) -> Unit)? = null
    /**
     * Set before the camera launch, because the TakePicture result only reports success and so
     * cannot give the path of the file it wrote into.
     */
    private var latestPhotoPath: String? = null
    private var requestOriginPage: RequestOriginPage = RequestOriginPage.UNKNOWN

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogGetPhotoBinding.inflate(layoutInflater)
        eventAnalytics = EventAnalytics(requireContext(), javaClass, "Select Photo Source Prompt")
        fileService = FileService(requireContext())
        // Launchers are registered before the listeners because the click handlers launch them,
        // and both happen here, before onStart.
        setupActivityResultLaunchers()
        setupEventListeners()

        // Only the COMMENT and DETAILS origins log prompt analytics; PROFILE and UNKNOWN stay
        // silent, here and on acceptance.
        if (requestOriginPage == RequestOriginPage.COMMENT
            || requestOriginPage == RequestOriginPage.DETAILS
        ) {
            eventAnalytics.logAddPhotoPromptOpened()
        }

        return binding.root
    }

    private fun setupActivityResultLaunchers() {
        onCameraTakePicture = registerForActivityResult(
            ActivityResultContracts.TakePicture(),
        ) { taken ->
            if (taken) {
                openPhotoPreview(latestPhotoPath)
            } else {
                // A cancelled capture reports the abort constant rather than null, so callers can
                // tell a cancel from a failure.
                onPhotoReceivedCallback?.invoke(RESULT_SELECTION_ABORTED)
                dismiss()
            }
        }

        onGalleryFetchPicture = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                latestPhotoPath = fileService.getImageFilePath(uri)
                // A uri that cannot be resolved to a path is logged and then still passed on, so
                // openPhotoPreview takes its null branch and reports null.
                if (latestPhotoPath == null) {
                    eventAnalytics.logGalleryPhotoIsNull()
                }
                openPhotoPreview(latestPhotoPath)
            } else {
                onPhotoReceivedCallback?.invoke(RESULT_SELECTION_ABORTED)
                dismiss()
            }
        }
    }

    private fun setupEventListeners() {
        binding.buttonCamera.setOnClickListener {
            try {
                // Any exception from file creation, uri lookup or the launch is caught here; only
                // a toast and a log follow, and the dialog stays open.
                val file = fileService.createNewImageFile()
                latestPhotoPath = file.absolutePath
                onCameraTakePicture.launch(fileService.getUri(file))
            } catch (e: Exception) {
                Timber.e(e)
                Toast.makeText(
                    requireContext(),
                    R.string.photo_error_unable_to_open_camera,
                    Toast.LENGTH_SHORT
                ).show()
                eventAnalytics.logCannotOpenCameraError(e)
            }
        }
        binding.buttonGallery.setOnClickListener {
            onGalleryFetchPicture.launch(fileService.getImageChooserRequest())
        }
    }

    private fun openPhotoPreview(path: String?) {
        eventAnalytics.logAddPhotoPromptImageSelected()
        try {
            if (path != null) {
                // The first action closes both dialogs without invoking the callback. The second
                // receives the chosen rotation and reports a path before closing.
                showPhotoDialog(PhotoDialog(
                    getString(R.string.photo_rotation_card_title),
                    fileService.getBitmap(File(path)),
                    { closeAllThenDismiss() },
                    { rotation: Float ->
                        val newPath = if (rotation != 0f) {
                            getRotatedImagePath(path, rotation)
                        } else {
                            path
                        }
                        onPhotoReceivedCallback?.invoke(newPath)
                        if (requestOriginPage == RequestOriginPage.COMMENT
                            || requestOriginPage == RequestOriginPage.DETAILS
                        ) {
                            eventAnalytics.logPhotoAccepted()
                        }
                        closeAllThenDismiss()
                    }
                ), requireActivity().supportFragmentManager)
            } else {
                Timber.e("DEBUG: Photo Path is null")
                eventAnalytics.logSelectedPhotoIsNull()
                onPhotoReceivedCallback?.invoke(null)
                dismiss()
            }
        } catch (e: Exception) {
            Timber.e(e)
            eventAnalytics.logCannotOpenPhotoPreviewError(e)
            onPhotoReceivedCallback?.invoke(null)
            dismiss()
        }
    }

    /**
     * Loads the bitmap from path, rotates it by degrees, saves it through fileService.getImageFile
     * and returns the new file's absolute path.
     */
    private fun getRotatedImagePath(path: String, degrees: Float): String {
        return fileService.getImageFile(
            fileService
                .getBitmap(File(path))
                .rotate(degrees)
        ).absolutePath
    }

    // Closes the photo preview and this dialog after a one second delay
    private fun closeAllThenDismiss(): TimerTask {
        // Each call starts its own Timer, and the task runs on that timer's thread after 1000 ms.
        // The returned task can be cancelled before then. The dialogs are closed on the main
        // thread, also when the app has gone to the background by then.
        val timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                // If the fragment is detached by then, activity is null and neither dialog is
                // dismissed.
                activity?.runOnUiThread {
                    dismissPhotoDialog()
                    dismissAllowingStateLoss()
                }
                // Cancelling the timer after its single task ends that timer's thread.
                timer.cancel()
            }
        }
        timer.schedule(task, 1000)
        return task
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog?.window?.let {
            val params = dialog?.window?.attributes
            // The width is 90% of the screen width, truncated, so a 1080 px wide screen gives a
            // 972 px dialog.
            params?.width = (resources.displayMetrics.widthPixels * 0.9).toInt()
            it.attributes = params
        }
    }

    enum class RequestOriginPage {
        DETAILS, COMMENT, PROFILE, UNKNOWN
    }

    companion object {
        /**
         * Sent through the callback when the user backs out of the camera or gallery, unlike the
         * null used for errors.
         */
        const val RESULT_SELECTION_ABORTED = "selection_aborted"
    }
}
