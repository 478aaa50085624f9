package com.fendeza.evchargerlocator.ui.trip

import androidx.compose.foundation.pager.PagerState

/** Stores the pager state on the activity so it can be scrolled later. */
fun setPager(activity: TripActivity, pagerState: PagerState) {
    // Replaces any earlier pager; scrollPagerTo does nothing until this is set.
    activity.pager = pagerState
}
