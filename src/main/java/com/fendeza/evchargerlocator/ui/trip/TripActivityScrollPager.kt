package com.fendeza.evchargerlocator.ui.trip

/**
 * Scroll the pager to [page] when it is not null and a pager has been set.
 */
suspend fun scrollPagerTo(activity: TripActivity, page: Int?) {
    // A null page or unset pager is a no-op; this jumps without animating.
    page?.let { activity.pager?.scrollToPage(it) }

}
