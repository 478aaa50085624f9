package com.fendeza.evchargerlocator.ui.user.views

import androidx.lifecycle.Observer

/**
 * Adapts a plain function to an Observer; two adapters are equal when they
 * wrap the same function.
 *
 * @param function Receives the data fetched.
 */
private class ObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Equality depends only on the wrapped function, so a new adapter around the same function
     * matches an existing one.
     */
    override fun equals(other: Any?): Boolean {
        return other is ObserverAdapter<*>
                && function == other.function
    }

    /**
     * Must stay consistent with equals; both use only function.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
