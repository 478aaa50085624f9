/*
 * Shows a parcelable photo dialog model in a card with an optional title, image, cancel button and
 * OK button, and lets the user turn the card in 90-degree steps. newInstance puts the model in the
 * arguments, onCreate reads it into companion state, and onCreateView binds each view, hiding any
 * whose model value is null. Rotation taps animate the card and change a shared degree total. The
 * OK callback gets that total as a float, and the total is then reset. onResume sizes the window
 * to most of the display width and centres it.
 */
package com.fendeza.evchargerlocator.view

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
import com.fendeza.evchargerlocator.R
import com.valredex.foundation.models.PhotoDialog
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show
import kotlin.jvm.JvmStatic
import timber.log.Timber

class PhotoDialogFragment : DialogFragment() {

    private lateinit var dialogPhotoCard: CardView
    private lateinit var analytics: EventAnalytics

    companion object {
        /**
         * This lives in the companion object, so every instance shares it. The last onCreate to
         * run decides what any later onCreateView shows.
         */
        private var mDialog: PhotoDialog? = null

        /**
         * Total rotation in steps of 90, unbounded either way: two right taps and one left give
         * 90. Reset to 0 when the view is created and after either button's callback.
         */
        private var rotatedDegree = 0

        private const val ARG_PHOTO_DIALOG = "photoDialog"

        @JvmStatic
        fun newInstance(photoDialog: PhotoDialog) =
            PhotoDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PHOTO_DIALOG, photoDialog)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, the model read by an earlier instance stays in place.
        arguments?.also {
            mDialog = it.getParcelable(ARG_PHOTO_DIALOG)
        }
        analytics = EventAnalytics(requireContext(), this::class.java, "Photo Preview Popup")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.card_dialog_photo_rotation, container)
        // Each new view starts at zero, so the total matches the card's unrotated state.
        rotatedDegree = 0

        dialogPhotoCard = view.findViewById(R.id.card_view_dialog_photo_rotation_photo)
        val title = view.findViewById<TextView>(R.id.text_view_dialog_photo_rotation_title)
        val image = view.findViewById<ImageView>(R.id.image_view_dialog_photo_rotation_photo)
        val cancelButton = view.findViewById<Button>(R.id.button_dialog_photo_rotation_cancel)
        val okButton = view.findViewById<Button>(R.id.button_dialog_photo_rotation_ok)
        val rotateLeft = view.findViewById<Button>(R.id.button_dialog_photo_rotation_rotate_left)
        val rotateRight = view.findViewById<Button>(R.id.button_dialog_photo_rotation_rotate_right)
        val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar_dialog_photo_rotation)

        // Every optional part follows this pattern: bind the value when it is present, otherwise
        // hide its view.
        mDialog?.title?.let { title.text = it } ?: title.hide()

        mDialog?.imageBitmap?.let { image.setImageBitmap(it) } ?: image.hide()

        mDialog?.onClickNegative?.let { onClickNegative ->
            cancelButton.setOnClickListener {
                onClickNegative.invoke()
                rotatedDegree = 0
            }
        } ?: cancelButton.hide()

        mDialog?.onClickPositive?.let { onClickPositive ->
            okButton.setOnClickListener {
                // The progress bar also works as a guard. Once shown, it is never hidden here, so
                // OK taps after the first do not run the callback again. For example, one left tap
                // passes -90f.
                if (!progressBar.isShown) {
                    progressBar.show()
                    onClickPositive.invoke(rotatedDegree.toFloat())
                    rotatedDegree = 0
                }
            }
        } ?: okButton.hide()

        rotateLeft.setOnClickListener { rotateLeft() }

        rotateRight.setOnClickListener { rotateRight() }

        analytics.logPhotoPreviewPresented()

        return view
    }

    override fun onResume() {
        val params = dialog?.window
        val point = Point()
        params?.run {
            val display = (windowManager?.defaultDisplay)
            display?.getSize(point)
        }
        // Width is 95% of the display width, so 1080 px gives 1026, and height wraps the content.
        // The transparent background lets the card's own shape show through.
        params?.setLayout((point.x * 0.95).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        params?.setGravity(Gravity.CENTER)

        params?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        super.onResume()
    }

    private fun rotateLeft() {
        // The card animates to the absolute total rather than by a step, so quick taps still end
        // on a multiple of 90.
        rotatedDegree -= 90
        Timber.d("Current Degree [ $rotatedDegree ] ---------> [ Dev ] <---------")
        this.dialogPhotoCard.animate().rotation(rotatedDegree.toFloat()).start()
    }

    private fun rotateRight() {
        rotatedDegree += 90
        Timber.d("Current Degree [ $rotatedDegree ] ---------> [ Dev ] <---------")
        this.dialogPhotoCard.animate().rotation(rotatedDegree.toFloat()).start()
    }
}
