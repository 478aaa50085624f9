/*
 * Yields view model creation extras: a caller's producer first, else the store owner's defaults,
 * else empty extras.
 */
package com.fendeza.evchargerlocator.ui.map

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class CreationExtrasProducer(private val extrasProducer: Function0<CreationExtras?>?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Lambda<CreationExtras>(0), Function0<CreationExtras>
{
    override fun invoke(): CreationExtras
    {
        // Returning here early leaves the lazy owner unresolved.
        this.extrasProducer?.invoke()?.let { extras -> return extras }
        // Owners lacking a default factory get CreationExtras.Empty, never null.
        return this.ownerDelegate.value.let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras } ?: CreationExtras.Empty
    }
}
