package com.fendeza.evchargerlocator.view

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * DialogFragment form of [SlideUpDialog]: the content from onCreateView sits in a bottom sheet
 * that slides up, and a downward drag dismisses it.
 */
abstract class SlideUpDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        object : SlideUpDialog(requireContext()) {}
}
