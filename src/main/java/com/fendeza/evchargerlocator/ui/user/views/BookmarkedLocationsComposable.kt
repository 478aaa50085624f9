/*
 * Shows the bookmarked locations as a scrolling column of mini detail cards inside ChargeHubTheme.
 * The preview feeds it one placeholder location. A card click hands the card's string straight
 * back to the caller, so what happens next is decided outside this class.
 */
package com.fendeza.evchargerlocator.ui.user.views

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.components.ChargeHubTheme
import com.fendeza.evchargerlocator.compose.theme.Colors
import com.fendeza.evchargerlocator.ui.map.MiniDetailsCardComposable
import com.fendeza.evchargerlocator.ui.map.data.LocationInfo

class BookmarkedLocationsComposable {

    /* Scrollable list of the bookmarked locations, one mini details card each;
       clicking a card passes its location id to onClickOpenDetails */
    @Composable
    fun BookmarkedLocationsList(
        bookmarkedLocations: List<LocationInfo>,
        onClickOpenDetails: (String) -> Unit
    ) {
        ChargeHubTheme {
            // Remembered so the scroll position survives recompositions of this list.
            val state = rememberLazyListState()
            LazyColumn(
                modifier = Modifier.fillMaxSize(), state = state
            ) {
                // A new MiniDetailsCardComposable is created per item each time that item
                // composes, and an empty list simply renders an empty column.
                items(bookmarkedLocations) { locations ->
                    MiniDetailsCardComposable().inflate(
                        locations, { onClickOpenDetails(it) }
                    )
                }
            }
        }
    }

    @Preview(showBackground = true, showSystemUi = true)
    @Composable
    private fun Preview() {

        // A single sample location with placeholder text and zero coordinates, enough to lay out
        // one card.
        val list = listOf(
            LocationInfo(
                0,
                "LocationName",
                0.0,
                0.0,
                "Network",
                true,
                "1 Port",
                "Available",
                Colors.LiveStatus.noStatus,
                "1 Port",
                "Total",
                Colors.LiveStatus.noStatus,
                R.drawable.ic_bolt_gray,
                R.string.map_legend_item_can_not_be_activated_via_chargehub,
                true,
                "1 km",
                null,
                null,
            )
        )

        // The click handler is a no-op, so tapping the preview card does nothing.
        BookmarkedLocationsList(list, { })
    }
}
