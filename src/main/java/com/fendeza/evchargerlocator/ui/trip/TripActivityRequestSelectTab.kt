package com.fendeza.evchargerlocator.ui.trip

/** Requests the given tab to be selected. */
fun requestSelectTab(tab: TripActivity.Tab) {
    // Stores the ordinal, so the value depends on the declaration order of Tab.
    TripActivity.requestedTab.value = tab.ordinal
}
