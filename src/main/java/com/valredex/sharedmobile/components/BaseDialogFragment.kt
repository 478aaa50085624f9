/*
 * Dialog fragment that renders a BaseDialog model, passed through its arguments, into the default
 * card layout. onCreate reads the model, and onCreateView inflates with a dark or light theme,
 * shows each title, text and button only when the model supplies it, and wires clicks to the
 * model's callbacks. onResume sizes and centres the window, and on dismissal the model's onDismiss
 * callback runs. The model must be supplied through newInstance before the fragment is created.
 */
package com.valredex.sharedmobile.components

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.ContextThemeWrapper
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import com.valredex.foundation.models.BaseDialog
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.ternary
import com.valredex.sharedmobile.R
import com.valredex.sharedmobile.databinding.CardDialogDefaultBinding

class BaseDialogFragment : DialogFragment() {
    /**
     * BINDING
     */
    private var _binding: CardDialogDefaultBinding? = null
    /**
     * Nullable getter over the backing field; every view access uses ?. so calls made while
     * _binding is null do nothing.
     */
    private val binding get() = _binding

    /**
     * DIALOG
     */
    private var mDialog: BaseDialog? = null

    /**
     * THEME
     */
    private fun getTheme(inflater: LayoutInflater): LayoutInflater {
        val context: Context? = (activity as Context?)

        // The !! throws NullPointerException if the model or its isDarkMode is null, so
        // onCreateView fails without a model.
        val theme: Int = ternary(
            mDialog?.isDarkMode!!,
            R.style.DialogDark,
            R.style.DialogLight
        )

        // Cloning the inflater with a themed wrapper makes the inflated layout resolve attributes
        // from the chosen dialog style.
        return inflater.cloneInContext(
            ContextThemeWrapper(
                context, theme
            )
        )
    }

    /**
     * CYCLE
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments mDialog stays null, and getTheme then throws.
        arguments?.let {
            mDialog = it.getParcelable(ARG_BASE_DIALOG)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = CardDialogDefaultBinding.inflate(getTheme(inflater), container, false)

        /**
         * TITLE
         */
        mDialog?.title?.let {
            binding?.txvCardDialogDefaultTitle?.text = it
        } ?: run {
            // A null title hides the text view rather than leaving an empty gap.
            binding?.txvCardDialogDefaultTitle?.hide()
        }

        /**
         * CONTENT
         */
        if (mDialog?.clickableContent != null) {
            // Clickable content takes precedence over plain content; LinkMovementMethod makes the
            // link spans in it respond to taps.
            binding?.txvCardDialogDefaultContent?.apply {
                text = mDialog?.clickableContent
                movementMethod = LinkMovementMethod.getInstance()
            }
        } else {
            mDialog?.content?.let {
                binding?.txvCardDialogDefaultContent?.text = it
            } ?: run {
                // The content view is hidden only when neither clickable nor plain content is set.
                binding?.txvCardDialogDefaultContent?.hide()
            }
        }

        /**
         * NEGATIVE
         */
        mDialog?.buttonNegativeTitle?.let {
            binding?.btnCardDialogDefaultNegative?.text = it
            // Clicking only invokes the model's callback; the listener itself does not dismiss the
            // dialog.
            binding?.btnCardDialogDefaultNegative?.setOnClickListener {
                mDialog?.onClickNegative?.invoke()
            }
        } ?: run {
            // A button without a title is hidden even if its callback is set, and the same rule
            // holds for the positive and neutral buttons.
            binding?.btnCardDialogDefaultNegative?.hide()
        }

        /**
         * POSITIVE
         */
        mDialog?.buttonPositiveTitle?.let {
            binding?.btnCardDialogDefaultPositive?.text = it
            binding?.btnCardDialogDefaultPositive?.setOnClickListener {
                mDialog?.onClickPositive?.invoke()
            }
        } ?: run {
            binding?.btnCardDialogDefaultPositive?.hide()
        }

        /**
         * NEUTRAL
         */
        mDialog?.buttonNeutralTitle?.let {
            binding?.btnCardDialogDefaultNeutral?.text = it
            binding?.btnCardDialogDefaultNeutral?.setOnClickListener {
                mDialog?.onClickNeutral?.invoke()
            }
        } ?: run {
            binding?.btnCardDialogDefaultNeutral?.hide()
        }

        /**
         * CLOSE
         */
        if (mDialog?.onClickClose != null) {
            binding?.imvCardDialogDefaultClose?.setOnClickListener {
                mDialog?.onClickClose?.invoke()
            }
        } else {
            // The close icon depends on its callback rather than a title, so it is hidden whenever
            // onClickClose is null.
            binding?.imvCardDialogDefaultClose?.hide()
        }

        return _binding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal handling, for any path that dismisses the dialog.
        mDialog?.onDismiss?.let {
            it()
        }
    }

    override fun onResume() {
        val window: Window? = dialog?.window
        val size = Point()

        val display: Display? = window
            ?.windowManager
            ?.defaultDisplay

        display?.getSize(size)

        // Width is 95 percent of the display width; on a 1080-pixel display that is 1026 pixels,
        // while the height wraps the content.
        window?.setLayout(
            (size.x * 0.95).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        window?.setGravity(Gravity.CENTER)
        // A transparent window background leaves only the inflated card's own background visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        super.onResume()
    }

    companion object {
        // DIALOG ARGS
        private const val ARG_BASE_DIALOG = "baseDialog"

        @JvmStatic
        fun newInstance(dialog: BaseDialog) =
            BaseDialogFragment().apply {
                arguments = Bundle().apply {
                    // Storing the model in the arguments lets it be restored with the fragment
                    // after recreation and read back in onCreate.
                    putParcelable(ARG_BASE_DIALOG, dialog)
                }
            }
    }
}
