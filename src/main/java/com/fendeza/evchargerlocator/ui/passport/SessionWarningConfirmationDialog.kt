/*
 * Shows a Yes/No confirmation naming a charging port and its status, and runs the given callback
 * only on Yes. The title is filled from the status, and the description ends with the port name in
 * bold. Each button logs the choice before the dialog closes.
 */
package com.fendeza.evchargerlocator.ui.passport

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.core.text.HtmlCompat
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.DialogSessionWarningConfirmationBinding
import com.valredex.foundation.utils.logSessionWarningActions

class SessionWarningConfirmationDialog(
    context: Context,
    private val portStatus: String?,
    private val portName: String,
    private val onConfirmCallback: () -> Unit
) : Dialog(context) {

    private lateinit var binding: DialogSessionWarningConfirmationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogSessionWarningConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A null status falls back to the unknown-status string, and the result is lowercased
        // before it goes into the title.
        val displayStatus = portStatus ?: context.getString(R.string.status_unknown)

        binding.warningTitle.text = context.getString(
            R.string.session_warning_title,
            displayStatus.lowercase()
        )
        // The resource text and the port name are joined and parsed together as HTML in legacy
        // mode, so markup in either one is interpreted.
        val htmlString = context.getString(R.string.session_warning_desc) + " <b>$portName</b>?"
        binding.warningDesc.text = HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_LEGACY)

        binding.btnNo.setOnClickListener {
            logButtonClick(false)
            dismiss()
        }
        binding.btnYes.setOnClickListener {
            logButtonClick(true)
            // The callback runs before dismiss, while the dialog is still showing.
            onConfirmCallback()
            dismiss()
        }
    }

    private fun logButtonClick(confirmed: Boolean) {
        // Logs this dialog's class and a fixed popup label with whether the user confirmed.
        logSessionWarningActions(context, this::class.java, "Session Warning Popup", confirmed)
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, when the window exists, so only the inflated layout draws a background.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
