/*
 * Contract for opening a support screen and ending its user session.
 */
package com.valredex.foundation.usecases

interface CustomerSupport {
    enum class DisplayOption { MESSAGING_ONLY }

    fun show(option: DisplayOption? = null)
    fun logout()
}
