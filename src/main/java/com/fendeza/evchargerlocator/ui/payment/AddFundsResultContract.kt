/*
 * Lets callers launch the add-funds screen through the Activity Result API with no input, and get
 * back a PaymentResult read from the returned intent.
 */
package com.fendeza.evchargerlocator.ui.payment

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat

import com.valredex.foundation.models.PaymentResult

class AddFundsResultContract : ActivityResultContract<Unit, PaymentResult>() {

    override fun createIntent(context: Context, input: Unit): Intent {
        return AddFundsActivity.generateIntent(context = context)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PaymentResult {
        return when {
            // The result code is ignored; no intent or no result extra counts as CANCELLED.
            intent == null -> PaymentResult.CANCELLED
            else -> IntentCompat.getSerializableExtra(
                intent,
                "INTENT_EXTRA_RESULT",
                PaymentResult::class.java
            ) ?: PaymentResult.CANCELLED
        }
    }
}
