package com.fendeza.evchargerlocator.ui.filter

import com.valredex.foundation.database.Network

import java.util.Comparator
import java.util.Locale

import kotlin.comparisons.compareValues

// Orders networks by lower-cased name; a missing name counts as empty.
class MapFilterViewModelNetworkNameComparator<T> : Comparator<Network> {
    override fun compare(a: Network, b: Network): Int {
        // Locale.ROOT keeps the order independent of device language; null names sort together
        // with empty ones, ahead of any non-empty name.
        val nameA = (a.name ?: "").lowercase(Locale.ROOT)

        val nameB = (b.name ?: "").lowercase(Locale.ROOT)

        return compareValues(nameA, nameB)
    }
}
