/*
 * Permits execution only once at least five seconds have passed since the last execute, which is
 * stored in a companion field shared by all instances.
 */
package com.valredex.foundation.usecases

import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class LastPaymentStrategy : Strategy {
    override fun isExecutionPermitted(): Boolean {
        return getCurrentTime() - (lastPayment ?: 0L) >= TimeUnit.SECONDS.toMillis(5)
    }

    override fun execute() {
        lastPayment = getCurrentTime()
    }

    private fun getCurrentTime() = Calendar.getInstance(Locale.getDefault()).timeInMillis

    companion object {
        private var lastPayment: Long? = null
    }
}
