/*
 * Resolves the lazy owner when invoked and returns its ViewModelStore, so the owner is not fetched
 * until a store is needed.
 */
package com.fendeza.evchargerlocator.ui.map

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> { override fun invoke(): ViewModelStore = this.ownerDelegate.value.viewModelStore }
