/*
 * Holds the trip-planning form state as Compose MutableState: start and destination text with live
 * location suggestions, a route deviation slider with its label, and validation flags. Typing
 * clears the committed Suggestion for that field and starts a cancellable lookup. Picking a
 * suggestion commits it and records it in a snapshot that revert can restore. Find route opens
 * TripMapActivity only when both points were picked from suggestions; otherwise it flags each
 * missing field.
 */
package com.fendeza.evchargerlocator.ui.trip

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.fendeza.evchargerlocator.ui.trip.tripmap.TripMapActivity
import com.valredex.foundation.models.Suggestion
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.usecases.search.GetGeographicLocationsUseCase
import com.valredex.foundation.utils.EventAnalytics
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateTripViewModel(
    private val getGeographicLocationsUseCase: GetGeographicLocationsUseCase = GetGeographicLocationsUseCase(),
    private val eventAnalytics: EventAnalytics? = null
) {
    var startText: MutableState<String> = mutableStateOf("")
    var destinationText: MutableState<String> = mutableStateOf("")
    /**
     * Stored in kilometres in both unit systems: the imperial default 1.61 displays as 1.61 /
     * 1.60934 ≈ 1.0, rounded to 1 mi.
     */
    var routeDeviationDistance: MutableState<Float> = mutableStateOf(if (PreferencesManager.isMetric) 1f else 1.61f)
    var routeDeviationDistanceText: MutableState<String> = mutableStateOf("1 ${if (PreferencesManager.isMetric) "km" else "mi"}")
    var isStartInvalid: MutableState<Boolean> = mutableStateOf(false)
    var isDestinationInvalid: MutableState<Boolean> = mutableStateOf(false)
    val startingPointItems: MutableState<List<Suggestion>> = mutableStateOf(emptyList<Suggestion>())
    val destinationPointItems: MutableState<List<Suggestion>> = mutableStateOf(emptyList<Suggestion>())

    private var startingPoint: Suggestion? = null
    private var destinationPoint: Suggestion? = null
    private var startJob: Job? = null
    private var destinationJob: Job? = null

    /**
     * Remembers the last picked suggestion per field so requestRevertToPreviousState can restore
     * it after free typing.
     */
    private val previousStateSnapshot = Snapshot()

    fun onStartingPointTextChange(text: String) {
        // Text equal to the committed suggestion's name, such as the field echoing it back, is
        // ignored so the selection survives and no lookup starts.
        if (startingPoint?.name == text) return
        startingPoint = null
        startText.value = text
        // Cancelling the earlier lookup keeps a slower, older response from overwriting
        // suggestions for newer text.
        startJob?.cancel()
        startJob = CoroutineScope(Dispatchers.Main).launch {
            startingPointItems.value = fetchLocations(text)
        }
    }

    fun onDestinationPointTextChange(text: String) {
        if (destinationPoint?.name == text) return
        destinationPoint = null
        destinationText.value = text
        destinationJob?.cancel()
        destinationJob = CoroutineScope(Dispatchers.Main).launch {
            destinationPointItems.value = fetchLocations(text)
        }
    }

    fun onRouteDeviationChange(value: Float) {
        routeDeviationDistance.value = value
        // Example: metric 5.4 gives "5 km"; imperial 8.0 gives 8 / 1.60934 ≈ 4.97, shown as "5
        // mi".
        routeDeviationDistanceText.value =
            if (PreferencesManager.isMetric) "${value.roundToInt()} km"
            else "${(value / 1.60934).roundToInt()} mi"

    }

    fun onStartPointItemClick(item: Suggestion) {
        // Cancelling first stops a pending lookup from reopening the list after the pick.
        startJob?.cancel()
        startingPoint = item
        startText.value = item.name
        startingPointItems.value = emptyList()
        isStartInvalid.value = false
        previousStateSnapshot.startingPoint = item
    }

    fun onDestinationPointItemClick(item: Suggestion) {
        destinationJob?.cancel()
        destinationPoint = item
        destinationText.value = item.name
        destinationPointItems.value = emptyList()
        isDestinationInvalid.value = false
        previousStateSnapshot.destinationPoint = item
    }

    /**
     * Closes both suggestion lists and drops pending lookups, keeping typed text and committed
     * points.
     */
    fun notifyDoneTyping() {
        startJob?.cancel()
        destinationJob?.cancel()
        startingPointItems.value = emptyList()
        destinationPointItems.value = emptyList()
    }

    /**
     * Yields null and changes nothing when that field has never had a suggestion picked; otherwise
     * restores its name, point and valid flag.
     */
    fun requestRevertToPreviousState(inputSource: InputSource): Unit? =
        when (inputSource) {
            InputSource.STARTING_POINT -> {
                previousStateSnapshot.startingPoint?.let {
                    startText.value = it.name
                    startingPoint = it
                    isStartInvalid.value = false
                }
            }
            InputSource.DESTINATION -> {
                previousStateSnapshot.destinationPoint?.let {
                    destinationText.value = it.name
                    destinationPoint = it
                    isDestinationInvalid.value = false
                }
            }
        }

    fun onClickFindRoute(context: Context) {
        if (validateInputs()) {
            eventAnalytics?.logFindRoute()
            // validateInputs returned true only when both points are non-null, so these assertions
            // hold.
            val startingPoint = startingPoint!!
            val destinationPoint = destinationPoint!!
            context.startActivity(
                TripMapActivity.generateIntent(
                    context,
                    startingPoint,
                    destinationPoint,
                    routeDeviationDistance.value
                )
            )
        }
    }

    /**
     * Flags are only ever set to true here; picking or reverting clears them.
     */
    private fun validateInputs(): Boolean {
        var isValid = true // don't break early so that all fields turn red appropriately

        if (startingPoint == null) {
            isStartInvalid.value = true
            isValid = false
        }
        if (destinationPoint == null) {
            isDestinationInvalid.value = true
            isValid = false
        }
        return isValid
    }

    /**
     * The lookup runs on the IO dispatcher, and a failed fetch becomes an empty list, so the
     * dropdown simply closes.
     */
    private suspend fun fetchLocations(query: String): List<Suggestion> {
        return withContext(Dispatchers.IO) {
            getGeographicLocationsUseCase.fetch(query)
        }.getOrElse { emptyList() }
    }

    private data class Snapshot(var startingPoint: Suggestion? = null, var destinationPoint: Suggestion? = null)

    enum class InputSource {
        STARTING_POINT, DESTINATION
    }

}
