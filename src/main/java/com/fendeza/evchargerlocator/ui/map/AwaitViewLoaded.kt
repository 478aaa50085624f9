package com.fendeza.evchargerlocator.ui.map

import android.view.View
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Polls every 100 ms until the fragment's root view becomes visible.
suspend fun SearchMapFragment.awaitViewLoaded(isViewLoaded: MutableState<Boolean>)
{
    while(true) if (binding.root.visibility == View.VISIBLE)
    {
        isViewLoaded.value = true
        break
    }
    else delay(100)
}
