/*
 * Shows a centered dialog that previews a photo on a card, lets the user turn the card in
 * 90-degree steps, and hands the total angle to a confirm callback. newInstance packs a
 * PhotoDialog into the arguments bundle, and onCreate reads it back into the companion field
 * mDialog. onCreateView then fills the title and image and wires the buttons from that data,
 * hiding any view whose value or callback is null. The rotate buttons change the shared angle and
 * animate the card to it, and onResume sizes the window. Because both the angle and the dialog
 * data live in the companion, every instance reads and writes the same values.
 */
package com.valredex.sharedmobile.views

import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import com.valredex.foundation.models.PhotoDialog
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show
import com.valredex.sharedmobile.R
import timber.log.Timber

class PhotoDialogFragment : DialogFragment() {

    private lateinit var analytics: EventAnalytics
    private lateinit var dialogPhotoCard: CardView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // The value goes into a companion field, so if arguments is null, mDialog keeps
            // whatever an earlier instance stored.
            mDialog = it.getParcelable(ARG_PHOTO_DIALOG)
        }
        analytics = EventAnalytics(requireContext(), this.javaClass, "Photo Preview Popup")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val dialogView = inflater.inflate(R.layout.card_dialog_photo_rotation, container)

        dialogPhotoCard = dialogView.findViewById(R.id.card_view_dialog_photo_rotation_photo)
        // A freshly inflated card starts unrotated, so the shared angle starts at 0 too.
        rotatedDegree = 0
        val textTitle = dialogView.findViewById<TextView>(R.id.text_view_dialog_photo_rotation_title)
        val imageUri = dialogView.findViewById<ImageView>(R.id.image_view_dialog_photo_rotation_photo)
        val buttonCancel =
            dialogView.findViewById<Button>(R.id.button_dialog_photo_rotation_cancel)
        val buttonOK = dialogView.findViewById<Button>(R.id.button_dialog_photo_rotation_ok)
        val buttonRotateLeft =
            dialogView.findViewById<Button>(R.id.button_dialog_photo_rotation_rotate_left)
        val buttonRotateRight =
            dialogView.findViewById<Button>(R.id.button_dialog_photo_rotation_rotate_right)
        val progressBar =
            dialogView.findViewById<ProgressBar>(R.id.progress_bar_dialog_photo_rotation)

        mDialog?.title?.let {

            textTitle.text = it

        } ?: hide(textTitle)

        mDialog?.imageBitmap?.let {

            imageUri.setImageBitmap(it)

        } ?: hide(imageUri)

        // The cancel button is shown only when a negative callback exists, and the angle is
        // cleared after that callback runs.
        mDialog?.onClickNegative?.let { navigate ->

            buttonCancel.setOnClickListener {

                navigate()
                rotatedDegree = 0
            }
        } ?: hide(buttonCancel)

        mDialog?.onClickPositive?.let { onClickPositive ->

            buttonOK.setOnClickListener {

                // A visible progress bar means the confirmation is already in progress
                if (!progressBar.isShown) {

                    show(progressBar)
                    // The angle is cumulative and never wrapped. Two right taps and one left tap
                    // send 90, while three left taps send -270 rather than 90.
                    onClickPositive(rotatedDegree.toFloat())
                    rotatedDegree = 0
                }
            }
        } ?: hide(buttonOK)

        buttonRotateLeft.setOnClickListener { rotateLeft() }
        buttonRotateRight.setOnClickListener { rotateRight() }

        // Runs on every view creation, so a recreated view logs the preview again.
        analytics.logPhotoPreviewPresented()

        return dialogView
    }

    override fun onResume() {
        val dialogWindow = dialog?.window
        val screenSize = Point()

        // Size the dialog to 95% of the screen width
        dialogWindow?.windowManager?.defaultDisplay?.getSize(screenSize)
        // On a display 1080 pixels wide, the width is (1080 * 0.95).toInt() = 1026 and the height
        // follows the content.
        dialogWindow?.setLayout((screenSize.x * 0.95).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialogWindow?.setGravity(Gravity.CENTER)
        dialogWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        super.onResume()
    }

    private fun rotateLeft() {

        rotatedDegree -= 90

        Timber.d("Current Degree [ $rotatedDegree ] ---------> [ Dev Sam ] <---------")

        // rotation() animates to an absolute angle. A tap during a running animation retargets it
        // to the new total instead of adding a turn on top.
        dialogPhotoCard.animate().rotation(rotatedDegree.toFloat()).start()
    }

    private fun rotateRight() {

        rotatedDegree += 90

        Timber.d("Current Degree [ $rotatedDegree ] ---------> [ Dev Sam ] <---------")

        dialogPhotoCard.animate().rotation(rotatedDegree.toFloat()).start()
    }

    companion object {

        private const val ARG_PHOTO_DIALOG = "photoDialog"
        /**
         * Kept in the companion, so it is shared by every instance; it is reset to 0 whenever a
         * new view is created, and by the cancel and OK handlers.
         */
        private var rotatedDegree: Int = 0
        /**
         * When this is null, the title, image, cancel and OK views are all hidden, and only the
         * two rotate buttons remain.
         */
        private var mDialog: PhotoDialog? = null

        /**
         * The PhotoDialog must be Parcelable, because it is passed through the arguments bundle
         * and restored in onCreate.
         */
        @JvmStatic
        fun newInstance(photoDialog: PhotoDialog) =
            PhotoDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PHOTO_DIALOG, photoDialog)
                }
            }
    }
}
