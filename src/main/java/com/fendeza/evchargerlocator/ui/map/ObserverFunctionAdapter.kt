/*
 * Lets a plain function act as a LiveData observer, passing it each changed value.
 */
package com.fendeza.evchargerlocator.ui.map

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter
{
    override fun getFunctionDelegate(): Function<*> = this.function
    override fun onChanged(value: Any?) = this.function.invoke(value)

    // Equality and hashing use only the wrapped function, so two wrappers around one function
    // compare equal.
    override fun equals(other: Any?): Boolean = if (other is Observer<*> && other is FunctionAdapter) this.getFunctionDelegate() == other.getFunctionDelegate() else false
    override fun hashCode(): Int = this.getFunctionDelegate().hashCode()
}
