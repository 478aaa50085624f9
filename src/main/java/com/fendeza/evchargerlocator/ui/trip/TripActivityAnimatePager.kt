package com.fendeza.evchargerlocator.ui.trip

import androidx.compose.foundation.pager.PagerState

/** Animate pager scroll to the given page. Must be called from a coroutine. */
suspend fun animatePagerToIndex(pagerState: PagerState, index: Int) {
    // Suspends until the animation ends or the calling coroutine is cancelled.
    pagerState.animateScrollToPage(index)
}
