package com.valredex.foundation.utils

/**
 * Global flag recording whether the last deposit in the payment flow succeeded.
 */
object PaymentResultTracker {
  /**
   * Kept in memory only. A new process starts with false, and nothing synchronises access.
   */
  private var lastDepositSuccessful: Boolean = false

  fun isLastDepositSuccessful(): Boolean = lastDepositSuccessful

  fun setLastDepositSuccessful(successful: Boolean) {
    lastDepositSuccessful = successful
  }
}
