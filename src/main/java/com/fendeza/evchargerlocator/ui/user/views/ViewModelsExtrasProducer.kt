/*
 * Resolves the CreationExtras used when creating a ViewModel, falling back one step at a time.
 */
package com.fendeza.evchargerlocator.ui.user.views

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class ViewModelsExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The caller's producer comes first, then the owner's default extras if it offers a
        // default factory, then CreationExtras.Empty.
        val r = extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
        return r
    }
}
