/*
 * Builds the Compose screen for saved trips, which shows a loading spinner, a sign-in message, an
 * empty-list message or a scrollable list of trips, depending on state held in a
 * SavedTripsViewModel. The owner constructs it with an optional Context, calls refresh() to start
 * loading through the view model and get back its coroutine Job, and calls inflate() from
 * composition to render whichever state applies. A trip's button click is passed to the view model
 * together with the composition's context. Private preview composables show each state inside a
 * themed white column.
 */
package com.fendeza.evchargerlocator.ui.trip

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.components.ChargeHubTheme
import com.fendeza.evchargerlocator.data.model.SerializableLatLng
import com.fendeza.evchargerlocator.ui.trip.data.trip.Trip
import com.valredex.foundation.utils.EventAnalytics
import kotlinx.coroutines.Job

class SavedTripsComposableFragment(context: Context?) {
    /**
     * Analytics is only created when a context is supplied; with a null context the view model
     * receives null for analytics.
     */
    private val viewModel =
        SavedTripsViewModel(
            analytics = context?.let { EventAnalytics(it, this::class.java, "saved Trips List") }
        )

    /**
     * Passes a null context, so a view model built this way has no analytics.
     */
    private constructor() : this(null)

    fun refresh(): Job = viewModel.refresh()

    @Composable
    fun inflate() = ChargeHubTheme {
        // The checks run in priority order: while isLoading is true the spinner shows even if
        // promptLogin is also true, and the empty-list message only appears once loading is done
        // and no login prompt is needed.
        if (viewModel.isLoading.value) {
            inflateLoadingLayout()
        } else if (viewModel.promptLogin.value) {
            inflateLoginPrompt()
        } else if (viewModel.trips.value.isEmpty()) {
            inflateNoTripsLayout()
        } else {
            inflateTripsLayout(viewModel.trips.value)
        }
    }

    @Composable
    private fun inflateLoadingLayout() = Box(modifier = Modifier.fillMaxSize()) {
        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
    }

    @Composable
    private fun inflateLoginPrompt() = Box(modifier = Modifier
        .fillMaxSize()
        .padding(32.dp)
    ) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = stringResource(R.string.error_not_signed_in)
        )
    }

    @Composable
    private fun inflateNoTripsLayout() = Box(modifier = Modifier
        .fillMaxSize()
        .padding(32.dp)
    ) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            textAlign = TextAlign.Center,
            text = stringResource(R.string.saved_trips_empty_list_desc)
        )
    }

    @Composable
    private fun inflateTripsLayout(trips: List<Trip>) {
        // LocalContext can only be read during composition, so the context is captured here and
        // closed over by the click lambda, which runs later outside composition.
        val context = LocalContext.current
        Box(modifier = Modifier.fillMaxSize()) {
            LazyColumn (
                modifier = Modifier.fillMaxSize()
            ) {
                // With a null key, LazyColumn identifies rows by position. The id comes from
                // indexOf, which returns the first equal element, so trips that compare equal
                // share the lowest matching index and each row rescans the list.
                items(
                    items = trips,
                    key = null
                ) { trip ->
                    TripItem(
                        id = trips.indexOf(trip),
                        trip = trip,
                        onTakeMeThereBtnClick = { trip -> viewModel.onTripClick(context, trip) }
                    )
                }
            }
        }
    }

    /**
     * Wraps preview content in the app theme and a top-aligned white column, so each layout
     * renders on a plain background.
     */
    @Composable
    private fun Preview(
        content: @Composable () -> Unit
    ) = ChargeHubTheme {
        Column (
            modifier = Modifier.background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            content()
        }
    }

    @Preview
    @Composable
    private fun LoadingPreview() = Preview {
        inflateLoadingLayout()
    }

    @Preview
    @Composable
    private fun NoTripsPreview() = Preview {
        inflateNoTripsLayout()
    }

    @Preview
    @Composable
    private fun LoginPromptPreview() = Preview {
        inflateLoginPrompt()
    }

    @Preview
    @Composable
    private fun TripsPreview() = Preview {
        // Three identical trips with zero distances and coordinates are enough to show how list
        // rows stack.
        inflateTripsLayout(
            listOf(
                Trip("Road Trip", 0f, "Montreal", SerializableLatLng(0.0, 0.0), "Toronto", SerializableLatLng(0.0, 0.0), 0, emptyList()),
                Trip("Road Trip", 0f, "Montreal", SerializableLatLng(0.0, 0.0), "Toronto", SerializableLatLng(0.0, 0.0), 0, emptyList()),
                Trip("Road Trip", 0f, "Montreal", SerializableLatLng(0.0, 0.0), "Toronto", SerializableLatLng(0.0, 0.0), 0, emptyList())
            )
        )
    }
}
