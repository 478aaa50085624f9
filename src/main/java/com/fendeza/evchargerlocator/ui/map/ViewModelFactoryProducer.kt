/*
 * Picks the view model factory: the store owner's default factory when the owner provides one,
 * else the fragment's own default factory.
 */
package com.fendeza.evchargerlocator.ui.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelFactoryProducer(private val thisViewModels: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory>
{
    /**
     * Reading ownerDelegate.value resolves the lazy owner on first use.
     */
    override fun invoke(): ViewModelProvider.Factory = this.ownerDelegate.value.let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory } ?: this.thisViewModels.defaultViewModelProviderFactory
}
