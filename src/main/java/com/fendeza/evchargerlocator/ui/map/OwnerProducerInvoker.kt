/*
 * Wraps a ViewModelStoreOwner producer as a zero-argument lambda that calls it anew on each
 * invoke, with no caching.
 */
package com.fendeza.evchargerlocator.ui.map

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class OwnerProducerInvoker(private val ownerProducer: Function0<ViewModelStoreOwner>) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> { override fun invoke(): ViewModelStoreOwner = this.ownerProducer.invoke() }
