/*
 * Lazily reads a property's value from the owner's Bundle under the property's name, casting it to
 * T on first access.
 */
package com.valredex.foundation.utils

import android.os.Bundle
import kotlin.reflect.KProperty

inline fun <reified R, reified T> argumentDelegate(noinline provideArguments: R.() -> Bundle?) =
    object : LazyProvider<R, T> {

        override fun provideDelegate(thisRef: R, prop: KProperty<*>) =
            lazy {
                provideArguments(thisRef)?.get(prop.name) as T
            }
    }
