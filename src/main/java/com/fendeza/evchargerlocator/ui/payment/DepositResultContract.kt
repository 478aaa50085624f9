/*
 * Wraps the deposit screen as a typed activity-result contract. The request goes out through
 * DepositActivity.generateIntent, and the returned intent is read back into a PaymentResult.
 */
package com.fendeza.evchargerlocator.ui.payment

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import com.valredex.foundation.models.PaymentRequest
import com.valredex.foundation.models.PaymentResult

class DepositResultContract: ActivityResultContract<PaymentRequest, PaymentResult>() {

    override fun createIntent(context: Context, input: PaymentRequest): Intent =
        DepositActivity.generateIntent(context, input)

    /**
     * The result code is ignored. A null intent or a missing extra both yield PaymentResult.ERROR.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): PaymentResult = when {
        // The key must equal DepositActivity.Keys.INTENT_EXTRA_RESULT.name.
        intent != null -> IntentCompat.getSerializableExtra(intent, "INTENT_EXTRA_RESULT", PaymentResult::class.java)
        else -> null
    } ?: PaymentResult.ERROR

}
