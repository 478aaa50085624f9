/*
 * Lets a lambda act as a property delegate provider that returns a Lazy.
 */
package com.valredex.foundation.utils

import kotlin.reflect.KProperty

fun interface LazyProvider<R, T> {
  operator fun provideDelegate(thisRef: R, prop: KProperty<*>): Lazy<T>
}
