/*
 * Holds the state behind a trip details screen. It starts from a TripDetails snapshot, keeps the
 * trip's start, destination and station list, and publishes screen content and one-off prompts
 * through LiveData. refresh() rebuilds the stop rows on the main thread and fetches distances on
 * the IO dispatcher; it runs again after a stop is removed or a save succeeds. save() checks the
 * user and the name, stores the trip, and turns on saved mode, which refresh() then pushes to the
 * screen. Back navigation reports the remaining station IDs and whether this instance saved the
 * trip.
 */
package com.fendeza.evchargerlocator.ui.trip.details

import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.data.model.SerializableLatLng
import com.fendeza.evchargerlocator.data.usecase.trip.SaveTripUseCase
import com.fendeza.evchargerlocator.ui.trip.data.trip.Trip
import com.fendeza.evchargerlocator.utils.MapsUtil
import com.valredex.foundation.models.MapLocation
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.models.Suggestion
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.usecases.routing.GetDistanceUseCase
import com.valredex.foundation.utils.EventAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TripDetailsViewModel(
    trip: TripDetails,
    private val userManager: UserManager,
    private val saveTripUseCase: SaveTripUseCase,
    private val getDistanceUseCase: GetDistanceUseCase = GetDistanceUseCase(),
    private val eventAnalytics: EventAnalytics? = null
) {
    /**
     * Payload for closePage: stops holds the remaining station locationIDs in their current order,
     * and tripSaved is true only after a successful save() here.
     */
    data class Result(
        val stops: Array<Int?>? = null,
        val tripSaved: Boolean = false
    )

    data class StopsContent(
        val isSavedTrip: Boolean = false,
        val stops: List<Stop> = emptyList()
    )

    /**
     * The start row gets a label and a distance, each station row gets a station and a distance,
     * and the destination row gets only a label. distanceFromNextStop is a var so setStops can
     * fill it in after the rows are built.
     */
    data class Stop(
        val title: String = "",
        val subtitle: Int? = null,
        val showLabel: Boolean = false,
        val showStation: Boolean = false,
        val showDistance: Boolean = false,
        var distanceFromNextStop: Distance = Distance(),
        val station: MapLocation? = null
    ) {
        data class Distance(
            val metric: Double = 0.0,
            val imperial: Double = 0.0
        )
    }

    data class TripDetails(
        val isSavedTrip: Boolean,
        val tripName: String,
        val routeDeviationDistance: Float,
        val routeIndex: Int,
        val start: Suggestion,
        val destination: Suggestion,
        val stations: MutableList<MapLocation>
    )

    /**
     * Differs from isSavedTrip: this is set only by a successful save in this instance, while
     * isSavedTrip can already be true from the input.
     */
    private var tripSaved = false
    private var isSavedTrip = trip.isSavedTrip

    private var tripName = ""
    private var routeDeviationDistance: Float
    private var routeIndex: Int
    private var start: Suggestion
    private var destination: Suggestion
    /**
     * init assigns trip.stations itself, not a copy, so sorting and removeStop also change the
     * caller's list.
     */
    private var stations: MutableList<MapLocation> = mutableListOf()
    private var refreshJob: Job? = null

    private val _closePage = MutableLiveData<Result>()
    private val _setModeSavedTrip = MutableLiveData<Boolean>()
    private val _stopsContent = MutableLiveData<StopsContent>()
    private val _isLoading = MutableLiveData<Boolean>()
    private val _toastMessage = MutableLiveData<Int>()
    private val _tripShareUrl = MutableLiveData<String>()
    private val _promptLogin = MutableLiveData<Int>()
    private val _stationDetails = MutableLiveData<Int>()
    private val _promptNoStationsAdded = MutableLiveData<Boolean>()
    private val _promptSave = MutableLiveData<Boolean>()

    val closePage: LiveData<Result> get() = _closePage
    val setModeSavedTrip: LiveData<Boolean> get() = _setModeSavedTrip
    val stopsContent: LiveData<StopsContent> get() = _stopsContent
    val isLoading: LiveData<Boolean> get() = _isLoading
    val toastMessage: LiveData<Int> get() = _toastMessage
    val tripShareUrl: LiveData<String> get() = _tripShareUrl
    val promptLogin: LiveData<Int> get() = _promptLogin
    val stationDetails: LiveData<Int> get() = _stationDetails
    val promptNoStationsAdded: LiveData<Boolean> get() = _promptNoStationsAdded
    val promptSave: LiveData<Boolean> get() = _promptSave

    init {
        tripName = trip.tripName
        routeDeviationDistance = trip.routeDeviationDistance
        routeIndex = trip.routeIndex
        start = trip.start
        destination = trip.destination
        stations = trip.stations

        // Order the stations by straight-line distance from the start
        if (stations.size > 1) {
            // Sorts ascending by the first result element, the straight-line distance in metres.
            // For example, stations 5 km and 2 km from the start end up in the order 2 km, then 5
            // km. This can differ from the order along the actual route.
            stations.sortBy {
                FloatArray(3).also { res ->
                    Location.distanceBetween(
                        start.latitude,
                        start.longitude,
                        it.latitude,
                        it.longitude,
                        res
                    )
                }[0]
            }
        }
    }

    fun refresh() {
        // Cancels an earlier refresh still waiting on the distance fetch, so its older stop list
        // cannot overwrite a newer one.
        refreshJob?.cancel()
        // Each call makes its own scope, so the job is not tied to any lifecycle and is stopped
        // only by the next refresh().
        refreshJob = CoroutineScope(Dispatchers.Main).launch {
            _isLoading.value = true
            _setModeSavedTrip.value = isSavedTrip
            setStops()
            _isLoading.value = false
        }
    }

    fun share() {
        eventAnalytics?.logTripShared()
        _tripShareUrl.value = generateTrip().url
    }

    fun save(name: String): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            if (userManager.getCurrentUser() == null) {
                // The value itself is arbitrary; setting it just notifies the observer.
                _promptLogin.value = 0
                return@launch
            }

            if (name.isBlank()) {
                _toastMessage.value = R.string.trip_map_error_name_cannot_be_empty
                return@launch
            }

            _isLoading.value = true

            // Uses the typed name for the saved record, but the tripName field keeps the old name,
            // which share() still uses.
            var trip = generateTrip(name)

            val result = withContext(Dispatchers.IO) {
                saveTripUseCase.saveNewTrip(
                    userManager.getCurrentUser(),
                    trip.name,
                    trip.url
                )
            }
            if (result is ResultWrapperV2.Success) {
                // A false value means the save was refused, and the user is shown the
                // name-must-be-unique message.
                when (result.value) {
                    true -> {
                        _toastMessage.value = R.string.trip_map_trip_saved
                        isSavedTrip = true
                        tripSaved = true
                        eventAnalytics?.logTripSaved()
                    }
                    false -> _toastMessage.value = R.string.trip_map_error_trip_name_unique
                }
            } else {
                _toastMessage.value = R.string.error_try_again_later
            }

            _isLoading.value = false

            // isSavedTrip can be true from the start, so this refresh also runs when a save of an
            // already-saved trip fails.
            if (isSavedTrip) {
                refresh()
            }
        }
    }

    fun startNavigation(context: Context) {
        // Passes a copy of the list, so later removals do not affect what was handed over.
        MapsUtil.openRoute(context, start, destination, ArrayList(stations))
    }

    fun removeStop(station: MapLocation) {
        // remove() uses equals and drops only the first matching entry.
        stations.remove(station)
        refresh()
    }

    fun openDetails(station: MapLocation) {
        _stationDetails.value = station.locationID
    }

    /**
     * Station IDs go in the current distance-sorted order, so the saved or shared trip keeps that
     * order.
     */
    private fun generateTrip(name: String = tripName) = Trip(
        name,
        routeDeviationDistance,
        start.name, SerializableLatLng(start.latitude, start.longitude),
        destination.name, SerializableLatLng(destination.latitude, destination.longitude),
        routeIndex,
        stations.map { it.locationID }
    )

    private suspend fun setStops() {
        val stops = ArrayList<Stop>()
        val locations = ArrayList<Pair<Double, Double>>()

        // The third positional argument is showLabel.
        stops.add(Stop(start.name, R.string.trip_details_from_header, true, showDistance = true))

        stations.forEach {
            locations.add(Pair(it.latitude, it.longitude))
            stops.add(Stop(showStation = true, showDistance = true, station = it))
        }

        stops.add(Stop(destination.name, R.string.trip_details_to_header, true))


        // The response is matched to stops by index, so entry 0 fills the start row. For example,
        // 12000 m becomes 12.0 km and about 7.46 mi.
        withContext(Dispatchers.IO) {
            getDistanceUseCase.fetch(
                Pair(start.latitude, start.longitude),
                Pair(destination.latitude, destination.longitude),
                locations
            )
        }.onSuccess { response ->
            // Distances come in metres; store kilometres and miles
            response.forEachIndexed { i, distance ->
                stops[i].distanceFromNextStop = Stop.Distance(
                    distance.toDouble() / 1000.0,
                    distance.toDouble() / 1609.34
                )
            }
        }

        // This is published even if the fetch fails, in which case every distance stays at 0.0.
        _stopsContent.value = StopsContent(isSavedTrip, stops)
    }

    fun onBackPressed() {
        // Reports the current station IDs, including any removals made on this screen.
        _closePage.value = Result(stations.map { it.locationID }.toTypedArray(), tripSaved)
    }

    fun onClickSave() {
        // An empty station list opens the no-stations prompt in place of the save dialog.
        if (stations.isEmpty()) {
            _promptNoStationsAdded.value = true
        } else {
            _promptSave.value = true
        }
    }

    /**
     * Resets the flag to false so the observer hides the popup and a later true value notifies it
     * again.
     */
    fun noStationsAddedPopupOnDismissRequest() {
        _promptNoStationsAdded.value = false
    }

    fun handleSaveTripPopupDismissRequest() {
        _promptSave.value = false
    }
}
