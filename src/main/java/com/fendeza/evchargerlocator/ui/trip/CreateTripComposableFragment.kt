/*
 * Builds the trip-planning form in Jetpack Compose: start and destination search fields, a
 * route-deviation slider and a proceed button. Every widget reads its value from one
 * CreateTripViewModel and sends each edit or click back to it. The view model is created once,
 * when the class is constructed. Focus callbacks on the two fields record which input is active in
 * focusedInputSource. A tap on the empty background reads that value to ask the view model to
 * revert the input, then clears focus. inflate must run inside a composition, because it reads
 * composition locals and uses remember.
 */
package com.fendeza.evchargerlocator.ui.trip

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.components.ChargeHubTheme
import com.fendeza.evchargerlocator.compose.components.SearchField
import com.valredex.foundation.models.Suggestion
import com.valredex.foundation.utils.EventAnalytics

class CreateTripComposableFragment(context: Context?) {
    private val viewModel: CreateTripViewModel

    init {
        // EventAnalytics needs a Context, so without one the view model is built with null
        // analytics rather than failing.
        val analytics = if (context != null)
            EventAnalytics(context, javaClass, "create trip")
        else
            null
        viewModel = CreateTripViewModel(eventAnalytics = analytics)
    }

    /**
     * This is a plain field, not Compose state, so writing it never triggers recomposition. The
     * onFocusChanged callbacks write it, and only the background click handler reads it. It is
     * null while neither search field holds focus.
     */
    private var focusedInputSource: CreateTripViewModel.InputSource? = null

    @Preview
    @Composable
    private fun Preview() = inflate()


    @Composable
    fun inflate() {
        ChargeHubTheme 									 {
            val context = LocalContext.current
            val focusManager = LocalFocusManager.current
            // Remembered so the same source survives recompositions. Passing it with indication =
            // null lets the background tap run without drawing a ripple over the whole form.
            val interactionSource = remember { MutableInteractionSource() }

            // Modifiers apply outside-in. The background comes after the padding, so it fills only
            // the area inside the 16dp margins. The clickable comes last, so taps on the margins
            // do not trigger it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        top = 16.dp,
                        start = 16.dp,
                        end = 16.dp
                    )
                    .verticalScroll(rememberScrollState())
                    .background(MaterialTheme.colors.background)
                    .clickable(
                        indication = null,
                        interactionSource = interactionSource
                    ) {
                        // The focused input is used before focus is cleared, because losing focus
                        // makes the callbacks below set focusedInputSource back to null. Reversing
                        // these steps would leave nothing to revert.
                        viewModel.notifyDoneTyping()
                        focusedInputSource?.let { viewModel.requestRevertToPreviousState(it) }
                        focusManager.clearFocus()
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Card(
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .fillMaxWidth(),
                    shape = MaterialTheme.shapes.small,
                    backgroundColor = MaterialTheme.colors.surface,
                ) {
                    Column(
                        modifier = Modifier.padding(16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Starting point
                        Text(
                            text = stringResource(id = R.string.trip_planner_starting_point_input_hint),
                            style = MaterialTheme.typography.h5,
                        )
                        // The 1000.dp cap gives the field a finite height bound inside the
                        // vertical scroll, which otherwise allows unbounded height.
                        val startModifier = Modifier
                            .sizeIn(maxHeight = 1000.dp)
                            .onFocusChanged { focusState: FocusState ->
                                focusedInputSource = if (focusState.isFocused) {
                                    CreateTripViewModel.InputSource.STARTING_POINT
                                } else null
                            }

                        // Choosing a suggestion passes it to the view model and then clears focus.
                        // Clearing focus nulls focusedInputSource, so a later background tap does
                        // not revert the chosen point.
                        SearchField(
                            modifier = startModifier,
                            value = viewModel.startText.value,
                            isError = viewModel.isStartInvalid.value,
                            items = viewModel.startingPointItems.value,
                            onValueChange = {
                                viewModel.onStartingPointTextChange(it)
                            },
                            onDone = viewModel::notifyDoneTyping,
                            itemContent = { SearchItem(it) { viewModel.onStartPointItemClick(it); focusManager.clearFocus() } },
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        // Destination point
                        Text(
                            text = stringResource(id = R.string.trip_planner_destination_input_hint),
                            style = MaterialTheme.typography.h5,
                        )
                        val destinationModifier = Modifier
                            .sizeIn(maxHeight = 1000.dp)
                            .onFocusChanged { focusState: FocusState ->
                                focusedInputSource = if (focusState.isFocused) {
                                    CreateTripViewModel.InputSource.DESTINATION
                                } else null
                            }

                        // This mirrors the starting-point field but writes DESTINATION and uses
                        // the destination text, error flag, items and handlers. Both fields share
                        // notifyDoneTyping for the keyboard's done action.
                        SearchField(
                            modifier = destinationModifier,
                            value = viewModel.destinationText.value,
                            isError = viewModel.isDestinationInvalid.value,
                            items = viewModel.destinationPointItems.value,
                            onValueChange = {
                                viewModel.onDestinationPointTextChange(it)
                            },
                            onDone = viewModel::notifyDoneTyping,
                            itemContent = { SearchItem(it) { viewModel.onDestinationPointItemClick(it); focusManager.clearFocus() } },
                        )

                        Spacer(modifier = Modifier.height(32.dp))

                        // Route deviation tolerance
                        Text(text = buildAnnotatedString {
                            // The label is split on its literal %1$s placeholder so the distance
                            // can be drawn in the primary color between the two pieces. For
                            // example, "Within %1$s of route" gives "Within " and " of route". The
                            // resource must contain the placeholder, or portions[1] is out of
                            // range. Any text after a second placeholder is dropped.
                            val portions = stringResource(id = R.string.trip_planner_distance_from_route_label).split("%1\$s")
                            append(portions[0])
                            withStyle(style = SpanStyle(color = MaterialTheme.colors.primary)) {
                                append(viewModel.routeDeviationDistanceText.value)
                            }
                            append(portions[1])
                        },
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.body2)
                        // With steps = 0 the slider is continuous over 1 to 50, so
                        // onRouteDeviationChange gets raw floats such as 25.5f. The current value
                        // is converted with toFloat for display.
                        Slider(
                            value = viewModel.routeDeviationDistance.value.toFloat(),
                            onValueChange = { viewModel.onRouteDeviationChange(it) },
                            valueRange = 1f..50f,
                            steps = 0,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }

                Spacer(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f)
                )

                // Proceed to next route
                Button(
                    onClick = { viewModel.onClickFindRoute(context) },
                    modifier = Modifier
                        .sizeIn(minHeight = 44.dp)
                        .align(Alignment.CenterHorizontally)
                        .padding(bottom = 16.dp),
                    shape = MaterialTheme.shapes.large,
                    contentPadding = PaddingValues(horizontal = 32.dp, vertical = 12.dp)
                ) {
                    Text(
                        text = stringResource(id = R.string.trip_planner_proceed_btn_label),
                        style = MaterialTheme.typography.button
                    )
                }
            }
        }
    }

    /**
     * Draws one suggestion row, with a marker icon and the suggestion's name. The whole row is
     * clickable and calls onItemClick. The 4dp padding comes before clickable, so that outer
     * margin does not respond to taps.
     */
    @Composable
    private fun SearchItem(suggestion: Suggestion,
                           onItemClick: () -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp)
                .clickable(onClick = { onItemClick() }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // size(32.dp) is applied before padding(end = 8.dp), so the 8dp comes out of the 32dp
            // box. The marker is drawn 24dp wide and followed by an 8dp gap.
            Image(
                painterResource(id = R.drawable.marker_hollow),
                modifier = Modifier
                    .size(32.dp)
                    .padding(end = 8.dp),
                contentDescription = "Location"
            )
            // Only suggestion.name is shown. The text's own 4dp start padding adds to the image's
            // 8dp end padding, giving a 12dp gap between icon and text.
            Text(text = suggestion.name, modifier = Modifier.padding(start = 4.dp))
        }
    }
}
