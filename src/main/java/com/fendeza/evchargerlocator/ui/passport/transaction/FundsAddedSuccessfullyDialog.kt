/*
 * Shows a confirmation dialog after funds are added. onCreate inflates the binding, fills the
 * balance from the formatted amount followed by a space and the currency, logs the
 * payment-finished event, and wires both the close icon and the OK button to dismiss. onStart
 * clears the window background so that only the layout's own shape is drawn.
 */
package com.fendeza.evchargerlocator.ui.passport.transaction

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.DialogFundsAddedSuccessfullyBinding
import com.valredex.foundation.utils.EventAnalytics

class FundsAddedSuccessfullyDialog(private val mContext: Context, private val newBalance: String, private val currency: String) :
    Dialog(mContext) {

    private val eventAnalytics = EventAnalytics(
        context,
        javaClass,
        "Funds Added Successfully Popup"
    )

    private lateinit var binding: DialogFundsAddedSuccessfullyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogFundsAddedSuccessfullyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The resource string formats only newBalance; the currency is appended after it, so
        // "25.00" with "EUR" gives the formatted amount, then " EUR".
        binding.balanceTextview.text =
            mContext.getString(R.string.monetary_value_v1, newBalance) + " " + currency

        //log
        eventAnalytics.logPaymentRequestFinished()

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
    }
}
