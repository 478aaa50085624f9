/*
 * Shows an error dialog for a failed add-funds transaction, with a description that ends in a
 * tappable link. onCreate inflates the binding, builds the linked text, wires the close and OK
 * buttons to dismiss, and then logs the error-popup event. The link span covers the second string
 * and the space before it, and tapping it opens the contact-us URL in WebFragmentHolderActivity.
 * onStart makes the window background transparent and sets the dialog to 90% of the screen width.
 */
package com.fendeza.evchargerlocator.ui.passport.transaction

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.DialogTransactionProcessingErrorBinding
import com.fendeza.evchargerlocator.view.WebFragmentHolderActivity
import com.valredex.foundation.utils.EventAnalytics

class TransactionProcessingErrorDialog(private val mContext: Context) : Dialog(mContext) {
    private val eventAnalytics = EventAnalytics(
        context,
        javaClass,
        "Transaction Processing Error Popup"
    )

    private lateinit var binding: DialogTransactionProcessingErrorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogTransactionProcessingErrorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupLinkedDesc()
        setupEventListeners()

        //log
        eventAnalytics.logAddFundsErrorPopup()
    }

    private fun setupLinkedDesc() {
        val firstPart = mContext.getString(R.string.transaction_error_processing_error_desc_pt1)
        val text =
            firstPart + " " + mContext.getString(
                R.string.transaction_error_processing_error_desc_pt2)
        val linkedDesc = SpannableString(text)
        // The span starts right after the first part, so it also covers the joining space. For
        // example, a 20-character first part and a 15-character second part give a 36-character
        // text and a span over indices 20 to 36.
        val textLength = firstPart.length
        val textLengthEnd = text.length
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                val http = mContext.getString(R.string.url_contact_us)
                context.startActivity(
                    WebFragmentHolderActivity.generateIntent(
                        mContext,
                        http,
                        http
                    )
                )
            }
        }
        try {
            linkedDesc.setSpan(clickableSpan,
                textLength,
                textLengthEnd,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        } catch (e: Exception) {
        }

        // LinkMovementMethod routes taps on the TextView to the ClickableSpan's onClick; without
        // it the text is shown but tapping the link does nothing.
        binding.desc.movementMethod = LinkMovementMethod.getInstance()
        binding.desc.text = linkedDesc
    }

    private fun setupEventListeners() {
        //close dialog
        binding.imageviewClose.setOnClickListener {
            dismiss()
        }

        //ok button
        binding.okBtn.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        //transparent background
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.attributes = window?.attributes?.apply {
            // For example, a 1080-pixel-wide screen gives (1080 * 0.90).toInt() = 972 pixels.
            width = (mContext.resources.displayMetrics.widthPixels * 0.90).toInt()
        }
    }
}
