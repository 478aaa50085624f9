package com.valredex.foundation.usecases

/**
 * A rule that says whether an action may run now, and records that it ran.
 */
interface Strategy {
    fun isExecutionPermitted(): Boolean
    fun execute()
}
