/*
 * Advances a pager one page about three seconds after each current-page change, wrapping from the
 * last page back to the first.
 */
package com.fendeza.evchargerlocator.authentication.view

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.delay

private suspend fun scrollPagerAutomatically(pagerState: PagerState, pageItems: List<WelcomeFragment.PageItem>) {
    snapshotFlow { pagerState.currentPage }.collect {
        delay(3000)
        // With four items, page 3 goes to (3 + 1) % 4 = 0.
        pagerState.animateScrollToPage((pagerState.currentPage + 1) % pageItems.size)
    }
}
