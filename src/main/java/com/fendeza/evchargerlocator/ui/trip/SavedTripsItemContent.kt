/*
 * Renders one saved trip, picked by index from the list given to the constructor, as a full-width
 * clickable box around a padded card whose contents come from tripCardContent. A tap starts a
 * coroutine in the fragment's lifecycle scope and passes the context, fragment and trip to the
 * fragment's tripClickAction on the main dispatcher.
 */
package com.fendeza.evchargerlocator.ui.trip

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.fendeza.evchargerlocator.ui.trip.data.trip.Trip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SavedTripsItemContent(
    private val items: List<Trip>,
    private val fragment: SavedTripsComposableFragment,
    private val context: Context
) {

    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The index must be within the bounds of items, or the list lookup throws
        // IndexOutOfBoundsException.
        val trip = items[index]

        Box(
            modifier =
            Modifier
                .fillMaxWidth()
                .clickable {
                    // Because the coroutine runs in the fragment's lifecycleScope, it is cancelled
                    // when the fragment's lifecycle is destroyed.
                    fragment.lifecycleScope.launch {
                        withContext(Dispatchers.Main) {
                            fragment.tripClickAction.onClick(context, fragment, trip)
                        }
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            // The 16dp padding lies inside the clickable box, so taps on the margin around the
            // card also trigger the click.
            Card(
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .align(Alignment.Center),
                shape = MaterialTheme.shapes.small,
            ) {
                tripCardContent(trip)
            }
        }
    }


}
