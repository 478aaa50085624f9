/*
 * Shows a delete confirmation dialog and reports the choice through a shared companion flag
 * instead of a callback. onCreate resets the flag, the delete button sets it before dismissing,
 * and the exit and cancel controls only dismiss, so callers read the flag once the dialog has
 * closed.
 */
package com.fendeza.evchargerlocator.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.fendeza.evchargerlocator.databinding.AlertRegionDeleteDialogBinding

class AlertRegionDeleteDialog(mContext: Context) : Dialog(mContext) {

    private lateinit var binding: AlertRegionDeleteDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AlertRegionDeleteDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        hasClickedDelete = false

        binding.alertRegionDeleteExit.setOnClickListener {
            dismiss()
        }
        binding.btnAlertRegionDeleteCancel.setOnClickListener {
            dismiss()
        }
        binding.btnAlertRegionDialogDelete.setOnClickListener {
            hasClickedDelete = true
            dismiss()
        }
    }
    override fun onStart() {
        super.onStart()
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    companion object {
        /**
         * Shared by every instance, and each new dialog's onCreate clears it, so it reflects only
         * the most recently created dialog.
         */
        var hasClickedDelete: Boolean = false
    }
}
