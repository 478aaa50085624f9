/*
 * Function object that returns the lazily resolved owner's ViewModelStore, creating that owner the
 * first time it is accessed.
 */
package com.fendeza.evchargerlocator.ui.user.views

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelsStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke() = ownerDelegate.value.viewModelStore
}
