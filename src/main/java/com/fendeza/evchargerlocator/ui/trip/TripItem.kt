/*
 * Draws one trip as a full-width card padded 16dp horizontally and 8dp vertically. It is tagged
 * "trip_<id>" for UI tests, so id 3 gives "trip_3". Tapping anywhere on the card passes the trip
 * to onTakeMeThereBtnClick.
 */
package com.fendeza.evchargerlocator.ui.trip

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.fendeza.evchargerlocator.ui.trip.data.trip.Trip

/**
 * One saved trip: its name, starting point and destination on a card; a click hands the trip on.
 */
@Composable
fun TripItem(id: Int, trip: Trip, onTakeMeThereBtnClick: (Trip) -> Unit) = Card(
    Modifier.fillMaxWidth().padding(16.dp, 8.dp).testTag("trip_$id").clickable { onTakeMeThereBtnClick(trip) },
    shape = MaterialTheme.shapes.small,
) {
    // The name is shown as a headline, then the start and destination follow in the default text
    // style, stacked top to bottom.
    Column(Modifier.padding(16.dp)) {
        Text(text = trip.name, style = MaterialTheme.typography.h6)
        Text(text = trip.startingPointName)
        Text(text = trip.destinationName)
    }
}
