package com.fendeza.evchargerlocator.ui.station

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class StationFragmentObserver(
    private val function: (event: Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Observers wrapping the same function are equal, so they can be removed by function
    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter compares by delegate.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * The hash follows the delegate, matching equals, so lookups by function find this observer.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
