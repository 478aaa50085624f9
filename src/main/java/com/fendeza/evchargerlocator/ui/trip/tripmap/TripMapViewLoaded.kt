package com.fendeza.evchargerlocator.ui.trip.tripmap

import android.view.View

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

/**
 * Wait until the view is loaded before proceeding with other operations.
 * */
internal suspend fun waitUntilViewLoaded(
    activity: TripMapActivity,
    isViewLoaded: MutableState<Boolean>
) {
    // Checks every 100 ms with no time limit, and returns only once the root view is visible.
    while (true) {
        if (activity.binding.root.visibility == View.VISIBLE) {
            isViewLoaded.value = true
            break
        }
        delay(100)
    }
}
