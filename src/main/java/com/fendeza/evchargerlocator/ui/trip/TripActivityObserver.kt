/*
 * Adapts a one-argument Kotlin function into a LiveData Observer that forwards each changed value
 * to that function.
 */
package com.fendeza.evchargerlocator.ui.trip

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class TripActivityObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) = function(value)

    /**
     * Any Observer that is also a FunctionAdapter counts as equal when it wraps an equal function,
     * and hashCode matches this.
     */
    override fun equals(other: Any?): Boolean =
        (other is Observer<*> && other is FunctionAdapter) && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
