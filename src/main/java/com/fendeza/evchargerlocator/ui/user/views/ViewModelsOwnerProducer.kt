/*
 * Function object that passes each call to the wrapped ownerProducer and returns its
 * ViewModelStoreOwner.
 */
package com.fendeza.evchargerlocator.ui.user.views

import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelsOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer.invoke()
}
