/*
 * Renders a generic card dialog whose texts, buttons and callbacks all come from a BaseDialog
 * passed in the fragment arguments. newInstance stores the model as a Parcelable and onCreate
 * reads it back. onCreateView then inflates the card with a dark or light theme and fills in or
 * hides each view, depending on which model fields are set. onResume sizes the window, and
 * dismissal is forwarded to the model's onDismiss callback.
 */
package com.fendeza.evchargerlocator.view

import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.CardDialogDefaultBinding
import com.valredex.foundation.models.BaseDialog
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.ternary

open class BaseDialogFragment : DialogFragment() {

    private var _binding: CardDialogDefaultBinding? = null
    private val binding get() = _binding
    private var mDialog: BaseDialog? = null

    /**
     * The !! throws when mDialog is null, so a BaseDialog argument must be present before
     * onCreateView runs.
     */
    private fun getTheme(inflater: LayoutInflater): LayoutInflater =
        inflater.cloneInContext(
            ContextThemeWrapper(
                activity,
                ternary(mDialog?.isDarkMode!!, R.style.DialogDark, R.style.DialogLight)
            )
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null when the fragment is built directly instead of through newInstance,
        // which leaves mDialog null.
        arguments?.let {
            mDialog = it.getParcelable(ARG_BASE_DIALOG)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = CardDialogDefaultBinding.inflate(getTheme(inflater), container, false)

        // The title view is shown only when the model has a title; it is hidden when the title or
        // the model is null.
        mDialog?.title.let {
            if (it != null) binding?.txvCardDialogDefaultTitle?.text = it
            else binding?.txvCardDialogDefaultTitle?.hide()
        }

        // clickableContent takes precedence over plain content, and LinkMovementMethod makes any
        // link spans in it respond to taps.
        if (mDialog != null && mDialog!!.clickableContent != null) {
            binding?.txvCardDialogDefaultContent?.let {
                it.text = mDialog!!.clickableContent
                it.movementMethod = LinkMovementMethod.getInstance()
            }
        } else {
            mDialog?.content.let { content ->
            if (content != null) binding?.txvCardDialogDefaultContent?.text = content
            else binding?.txvCardDialogDefaultContent?.hide()
        }}

        // Each button is visible only when its title is non-null. Its listener just invokes the
        // matching model callback and does not dismiss the dialog itself.
        mDialog?.buttonNegativeTitle?.let {
            binding?.btnCardDialogDefaultNegative?.apply {
                text = it
                setOnClickListener { mDialog?.onClickNegative?.invoke() }
            }
        } ?: kotlin.run { binding?.btnCardDialogDefaultNegative?.hide() }

        mDialog?.buttonPositiveTitle?.let {
            binding?.btnCardDialogDefaultPositive?.apply {
                text = it
                setOnClickListener { mDialog?.onClickPositive?.invoke() }
            }
        } ?: kotlin.run { binding?.btnCardDialogDefaultPositive?.hide() }

        mDialog?.buttonNeutralTitle?.let {
            binding?.btnCardDialogDefaultNeutral?.apply {
                text = it
                setOnClickListener { mDialog?.onClickNeutral?.invoke() }
            }
        } ?: kotlin.run { binding?.btnCardDialogDefaultNeutral?.hide() }

        // The close icon is shown only when an onClickClose callback exists.
        mDialog?.onClickClose?.let {
            binding?.imvCardDialogDefaultClose?.apply {
                setOnClickListener { mDialog?.onClickClose?.invoke() }
            }
        } ?: kotlin.run { binding?.imvCardDialogDefaultClose?.hide() }

        return _binding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mDialog?.onDismiss?.invoke()
    }

    /**
     * Before calling super, the window width is set to 95% of the display width (1080 px gives
     * 1026) and the height to wrap content. The background is made transparent so the card's own
     * shape shows.
     */
    override fun onResume() {
        val window: Window? =  dialog?.window
        val windowManager: WindowManager? = window?.windowManager
        val size = Point()
        windowManager?.defaultDisplay?.getSize(size)
        val width = size.x
        val height =  ViewGroup.LayoutParams.WRAP_CONTENT
        window?.let {
            it.setLayout((width * 0.95).toInt(), height)
            it.setGravity(Gravity.CENTER)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        super.onResume()
    }

    companion object {
        private const val ARG_BASE_DIALOG = "baseDialog"

        /**
         * Putting the model into the arguments bundle lets the framework restore it when it
         * recreates the fragment.
         */
        @JvmStatic
        fun newInstance(dialog: BaseDialog) =
            BaseDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_BASE_DIALOG, dialog)
                }
            }
    }
}
