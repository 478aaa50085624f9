/*
 * Returns filterManager's networks LiveData directly, so observers share the same updates.
 */
package com.fendeza.evchargerlocator.ui.filter

import androidx.lifecycle.LiveData

import com.valredex.foundation.database.Network

internal fun MapFilterViewModel.resetNetworks(): LiveData<List<Network>> {
    return filterManager.networks
}
