/*
 * Drives the trip planner map screen, either for a new trip built from a start, an end and a
 * deviation distance, or for a saved Trip, as chosen in the init block from TripInfo. State
 * reaches the view only through LiveData. refresh fetches routes, then loadSelectedRoute clears
 * the map and redraws the endpoints, the route polylines, the selected route's distance and time,
 * the stations fetched along that route and the camera, and it may finally start onboarding. Route
 * switching, marker clicks and the add/remove toggle edit the shared selectedPolyline,
 * selectedStation and addedStations, which later feed generateTrip for sharing and the details
 * screen. Most entry points launch on the main dispatcher and hand network and use-case work to IO
 * with withContext. refresh must run before onResume or route changes can show anything, because
 * routes starts empty.
 */
package com.fendeza.evchargerlocator.ui.trip.tripmap

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.activity.result.ActivityResult
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.data.model.SerializableLatLng
import com.fendeza.evchargerlocator.data.usecase.trip.DeleteTripUseCase
import com.fendeza.evchargerlocator.data.usecase.trip.SaveTripUseCase
import com.fendeza.evchargerlocator.models.onboarding.Placement
import com.fendeza.evchargerlocator.ui.map.data.LocationInfo
import com.fendeza.evchargerlocator.ui.menu.CustomMenu
import com.fendeza.evchargerlocator.ui.trip.data.trip.Trip
import com.fendeza.evchargerlocator.ui.trip.details.TripDetailsActivity
import com.fendeza.evchargerlocator.utils.MapsUtil
import com.google.android.gms.maps.model.LatLng
import com.valredex.foundation.models.MapLocation
import com.valredex.foundation.models.MapMarkersRequest
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.models.Suggestion
import com.valredex.foundation.models.routing.RouteSegment
import com.valredex.foundation.services.Analytics
import com.valredex.foundation.usecases.GetUserLocationUseCase
import com.valredex.foundation.usecases.MapFiltersManager
import com.valredex.foundation.usecases.MapFiltersManager.FilterKey
import com.valredex.foundation.usecases.MapFiltersManager.MapType
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.usecases.map.GetLocationsUseCase
import com.valredex.foundation.usecases.routing.GetDistanceUseCase
import com.valredex.foundation.usecases.routing.GetRoutesUseCase
import com.valredex.foundation.utils.EventAnalytics
import java.text.DecimalFormat
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * getLocationsUseCase and getDistanceUseCase default to fresh instances, and every other
 * collaborator must be supplied. Several of them are internal, so other code in this module can
 * reach the save, delete and user-lookup use cases directly.
 */
class TripMapViewModel(
    private val filtersManager: MapFiltersManager,
    tripInfo: TripInfo,
    internal val userManager: UserManager,
    private val getRoutesUseCase: GetRoutesUseCase,
    internal val saveTripUseCase: SaveTripUseCase,
    internal val deleteTripUseCase: DeleteTripUseCase,
    private val getLocationsUseCase: GetLocationsUseCase = GetLocationsUseCase(),
    internal val getDistanceUseCase: GetDistanceUseCase = GetDistanceUseCase(),
    internal val getUserLocationUseCase: GetUserLocationUseCase
) : ViewModel() {

    /**
     * Both analytics handles stay null until init(context, ...) runs, so every log call made
     * before that is skipped through the safe calls.
     */
    private var analytics: Analytics? = null
    private var eventAnalytics: EventAnalytics? = null
    /**
     * Holds the pending distance lookup for the selected station; it is cancelled and replaced on
     * each new lookup and cancelled in onCleared.
     */
    private var job: Job? = null
    /**
     * Set only when a marker click matches a fetched station, and cleared at the start of every
     * marker click.
     */
    private var selectedStation: MapLocation? = null
    /**
     * Decides everywhere whether start/end or trip supplies the endpoints; fixed by the init
     * block.
     */
    internal var isNewTrip = true
    /**
     * Route deviation distance for new trips, sent with the station request and stored in
     * generated trips; saved trips send 50 in the request instead.
     */
    private var distanceKm = 1F
    /**
     * Stops the user picked on the current route, in the order they were added; emptied whenever
     * the selected route changes.
     */
    internal val addedStations = mutableListOf<MapLocation>()
    /**
     * Stations returned for the selected route, narrowed to the trip's own station IDs for saved
     * trips; left unchanged when a fetch fails.
     */
    private var stations = listOf<MapLocation>()
    /**
     * Every alternative route for a new trip, or a single entry holding the saved route for a
     * saved trip.
     */
    private var routes = listOf<RouteSegment>()
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean>
        get() = _isLoading
    private val _toastMessage = MutableLiveData<Int>()
    val toastMessage: LiveData<Int>
        get() = _toastMessage
    private val _distance = MutableLiveData<String>()
    val distance: LiveData<String>
        get() = _distance
    private val _time = MutableLiveData<String>()
    val time: LiveData<String>
        get() = _time
    private val _filterCount = MutableLiveData<String>()
    val filterCount: LiveData<String>
        get() = _filterCount
    private val _setModeNewTrip = MutableLiveData<Boolean>()
    val setModeNewTrip: LiveData<Boolean>
        get() = _setModeNewTrip
    private val _routeNumber = MutableLiveData<Int>()
    val routeNumber: LiveData<Int>
        get() = _routeNumber
    private val _loadStationDetails = MutableLiveData<SelectedStationInfo>()
    val loadStationDetails: LiveData<SelectedStationInfo>
        get() = _loadStationDetails
    /**
     * hideOverlays, clearMap, promptLogin and triggerBackNavigation are only ever set to 0 here,
     * so observers act on the emission itself rather than on the value.
     */
    private val _hideOverlays = MutableLiveData<Int>()
    val hideOverlays: LiveData<Int>
        get() = _hideOverlays
    private val _addStationToggleUpdate = MutableLiveData<Boolean>()
    val addStationToggleUpdate: LiveData<Boolean>
        get() = _addStationToggleUpdate
    private val _numberAddedStations = MutableLiveData<String>()
    val numberAddedStations: LiveData<String>
        get() = _numberAddedStations
    private val _openStationDetails = MutableLiveData<SelectedStationInfo>()
    val openStationDetails: LiveData<SelectedStationInfo>
        get() = _openStationDetails
    private val _selectedStationDistance = MutableLiveData<String>()
    val selectedStationDistance: LiveData<String>
        get() = _selectedStationDistance
    private val _tripShareUrl = MutableLiveData<String>()
    val tripShareUrl: LiveData<String>
        get() = _tripShareUrl
    internal val _tripSaved = MutableLiveData<Boolean>()
    val tripSaved: LiveData<Boolean>
        get() = _tripSaved
    private val _tripDeleted = MutableLiveData<Boolean>()
    val tripDeleted: LiveData<Boolean>
        get() = _tripDeleted
    private val _promptLogin = MutableLiveData<Int>()
    val promptLogin: LiveData<Int>
        get() = _promptLogin
    private val _promptNoStationsAdded = MutableLiveData<Boolean>()
    val promptNoStationsAdded: LiveData<Boolean>
        get() = _promptNoStationsAdded
    private val _promptNoRoutes = MutableLiveData<Boolean>()
    val promptNoRoutes: LiveData<Boolean>
        get() = _promptNoRoutes
    private val _triggerBackNavigation = MutableLiveData<Int>()
    val triggerBackNavigation: LiveData<Int>
        get() = _triggerBackNavigation
    private val _promptSave = MutableLiveData<Boolean>()
    val promptSave: LiveData<Boolean>
        get() = _promptSave
    private val _menuOptions = MutableLiveData<List<CustomMenu.MenuOption>>()
    val menuOptions: LiveData<List<CustomMenu.MenuOption>>
        get() = _menuOptions
    private val _tripDetailsIntent = MutableLiveData<Intent>()
    val tripDetailsIntent: LiveData<Intent>
        get() = _tripDetailsIntent
    private val _markers = MutableLiveData<List<MarkerBuilder>>()
    val markers: LiveData<List<MarkerBuilder>>
        get() = _markers
    private val _updateMarker = MutableLiveData<MarkerBuilder>()
    val updateMarker: LiveData<MarkerBuilder>
        get() = _updateMarker
    private val _staticMarkers = MutableLiveData<List<MarkerBuilder>>()
    val staticMarkers: LiveData<List<MarkerBuilder>>
        get() = _staticMarkers
    private val _polylines = MutableLiveData<List<PolylineBuilder>>()
    val polylines: LiveData<List<PolylineBuilder>>
        get() = _polylines
    private val _updatePolyline = MutableLiveData<PolylineBuilder>()
    val updatePolyline: LiveData<PolylineBuilder>
        get() = _updatePolyline
    private val _updateCameraPosition = MutableLiveData<CameraPositionUpdate>()
    val updateCameraPosition: LiveData<CameraPositionUpdate>
        get() = _updateCameraPosition
    private val _mapType = MutableLiveData<String>()
    val mapType: LiveData<String>
        get() = _mapType
    private val _clearMap = MutableLiveData<Int>()
    val clearMap: LiveData<Int>
        get() = _clearMap
    /**
     * Filled by the view through notifyOnboardingTargetProperties and read when onboarding steps
     * are built.
     */
    private val onboardingTargetProperties = mutableMapOf<OnboardingTarget, OnboardingTargetProperties>()
    /**
     * The queued onboarding steps; the current step is found in this list by data-class equality
     * when advancing.
     */
    private val onboardingSteps = mutableListOf<OnboardingStep>()
    /**
     * The onboarding step to show, or null when none is shown.
     */
    val displayOnboarding = MutableLiveData<OnboardingStep?>()
    /**
     * Scales the 8-unit highlight padding into pixels.
     */
    private var screenDensity = 1F
    /**
     * Screen position of the root layout, subtracted from target coordinates so highlights are
     * placed relative to that layout.
     */
    private var rootOffset = intArrayOf(0, 0)
    /**
     * Set only in saved-trip mode; within this class every read of it sits behind a !isNewTrip
     * branch.
     */
    internal lateinit var trip: Trip
    /**
     * Index into routes of the route being shown; reset to 0 for saved trips once their single
     * route is loaded.
     */
    private var selectedPolyline = 0
    /**
     * start and end are set only in new-trip mode.
     */
    internal lateinit var start: Suggestion
    private lateinit var end: Suggestion

    /**
     * A provided trip wins even when a new trip is also defined, and having neither throws
     * IllegalArgumentException. A saved trip's stored routeIndex becomes the first selection until
     * getRoutes narrows routes to that one route.
     */
    init {
        val tripProvided = tripInfo.isTripProvided
        val newTripDefined = tripInfo.isNewTripDefined
        if (!tripProvided && !newTripDefined) throw IllegalArgumentException("Intent Does Not Contain Required Arguments")
        if (tripProvided) {
            isNewTrip = false
            tripInfo.trip?.let { trip = it }
            selectedPolyline = trip.routeIndex
        } else {
            isNewTrip = true
            tripInfo.start?.let { start = it }
            tripInfo.end?.let { end = it }
            distanceKm = tripInfo.distanceKm
        }
        // Posted once here so observers learn the mode without waiting for any fetch.
        _setModeNewTrip.value = isNewTrip
    }

    /**
     * Creates the analytics loggers bound to the calling screen. Actions taken before this call
     * log nothing, because the loggers are still null.
     */
    fun init(context: Context, logOriginClass: Class<*>, logOrigin: String) {
        analytics = Analytics(context, logOriginClass, logOrigin)
        eventAnalytics = EventAnalytics(context, logOriginClass, logOrigin)
        if (!isNewTrip) eventAnalytics?.logSavedTripMapOpened()
    }

    /**
     * This function keeps track of the following screen properties
     * @param rootCoords the coordinates of the layout containing the activity UI
     * @param density the pixel density of the device the model is running on
     */
    fun notifyScreenProperties(rootCoords: IntArray, density: Float) = CoroutineScope(Dispatchers.Main).launch {
        // Any array that is not exactly an x,y pair is replaced by (0, 0), so the indexing into
        // rootOffset in generateOnboardingStep stays in range.
        rootOffset = if (rootCoords.size != 2) intArrayOf(0, 0) else rootCoords
        screenDensity = density
    }

    fun notifyOnboardingTargetProperties(target: OnboardingTarget, properties: OnboardingTargetProperties) =
        CoroutineScope(Dispatchers.Main).launch {
            // A later report for the same target overwrites the earlier one.
            onboardingTargetProperties[target] = properties
        }

    private fun requestBeginOnboarding() = CoroutineScope(Dispatchers.Main).launch {
        // Onboarding runs only while the preference still allows it, only for new trips, and only
        // once routes are loaded.
        if (
            !PreferencesManager.shouldShowTripPlannerOnboarding
            || !isNewTrip
            || routes.isEmpty()
        ) return@launch

        // When the route target has not been reported yet, waits two seconds once so the view can
        // still report it; the other targets get no wait.
        if (onboardingTargetProperties[OnboardingTarget.ROUTE] == null) delay(2000)

        // Falls back to the trip start when no stations were fetched.
        val stationMarkerTagLatLng = findClosestStationLatLngToCenter()
        onboardingSteps.clear()
        // Each missing target ends the coroutine before anything is shown, so onboarding appears
        // only when all three targets are known.
        val routeLineProperties = onboardingTargetProperties[OnboardingTarget.ROUTE] ?: return@launch
        onboardingSteps.add(
            generateOnboardingStep(
                properties = routeLineProperties,
                description = R.string.onboarding_trip_planner_step_1_desc,
                stepText = "1/3",
                navigationText = R.string.next,
                navigationIcon = R.drawable.chevron_right,
                placement = Placement.TOP
            )
        )
        // This step passes the station's coordinates, so generateOnboardingStep marks it as
        // anchored to a map position whenever both latitude and longitude are nonzero.
        val stationMarkerProperties = onboardingTargetProperties[OnboardingTarget.MARKER] ?: return@launch
        onboardingSteps.add(
            generateOnboardingStep(
                properties = stationMarkerProperties,
                lat = stationMarkerTagLatLng.latitude,
                lng = stationMarkerTagLatLng.longitude,
                description = R.string.onboarding_trip_planner_step_2_desc,
                stepText = "2/3",
                navigationText = R.string.next,
                navigationIcon = R.drawable.ic_check,
                placement = Placement.TOP
            )
        )
        val saveBtnProperties = onboardingTargetProperties[OnboardingTarget.SAVE] ?: return@launch
        onboardingSteps.add(
            generateOnboardingStep(
                properties = saveBtnProperties,
                description = R.string.onboarding_trip_planner_step_3_desc,
                stepText = "3/3",
                navigationText = R.string.got_it,
                navigationIcon = R.drawable.ic_check,
                placement = Placement.BOTTOM
            )
        )

        // Showing the first step starts the sequence, and requestOnboardingNextStep advances it
        // from here.
        displayOnboarding.value = onboardingSteps[0]
    }

    /**
     * Returns the fetched station nearest, by straight-line distance, to the midpoint of start and
     * end. For start (40, -74) and end (42, -72) the midpoint is (41, -73). It reads start and
     * end, so it is only valid in new-trip mode, which requestBeginOnboarding ensures.
     */
    private fun findClosestStationLatLngToCenter(): LatLng {
        if (stations.isEmpty()) return LatLng(start.latitude, start.longitude)
        // The midpoint is a plain average of latitudes and longitudes, not a geodesic midpoint.
        val center = Location("").apply {
            latitude = (start.latitude + end.latitude) / 2
            longitude = (start.longitude + end.longitude) / 2
        }
        val closestStation = stations.minBy {
            val stationLatLng = Location("").apply {
                latitude = it.latitude
                longitude = it.longitude
            }
            center.distanceTo(stationLatLng)
        }
        return LatLng(closestStation.latitude, closestStation.longitude)
    }

    /**
     * Converts a target's screen bounds into highlight geometry relative to the root layout,
     * padded on every side. At density 2 the padding is 16 px, so a target at x 300 with root x 0
     * gives highlightX 284, and a 100 px tall target gives highlightHeight 132. lat and lng
     * default to 0.0, which marks a step placed by screen position.
     */
    private fun generateOnboardingStep(
        properties: OnboardingTargetProperties,
        lat: Double = 0.0,
        lng: Double = 0.0,
        @StringRes description: Int,
        stepText: String,
        @StringRes navigationText: Int,
        @DrawableRes navigationIcon: Int,
        placement: Placement
    ): OnboardingStep {
        /**
         * Padding Around Highlight
         */
        val padding = (8 * screenDensity)

        /**
         * Padding is applied on both sides of the highlight
         */
        val linesAboveHighlight = 2

        // highlightY also subtracts the sum of offsetsY. For map-anchored steps, latLngTypeOffsetX
        // shifts left by half the width plus the padding. Width is an Int, so at density 2 a 50 px
        // width gives -25 - 16 = -41.
        return OnboardingStep(
            highlightX = properties.x.toFloat() - rootOffset[0] - padding,
            highlightY = properties.y.toFloat() - rootOffset[1] - padding - properties.offsetsY.sum(),
            highlightLatitude = lat,
            highlightLongitude = lng,
            isLatLngType = lat != 0.0 && lng != 0.0,
            latLngTypeOffsetX = -properties.width / 2 - padding,
            latLngTypeOffsetY = properties.offsetsY.sum() - properties.height - padding,
            highlightHeight = properties.height + linesAboveHighlight * padding,
            highlightWidth = properties.width + linesAboveHighlight * padding,
            tooltipPlacement = placement,
            description = description,
            stepText = stepText,
            navigationText = navigationText,
            navigationIcon = navigationIcon
        )
    }

    /**
     * If there is a next step, this will update displayOnboarding to the next step in the queue. If not, it will dismiss the onboarding
     */
    fun requestOnboardingNextStep() = CoroutineScope(Dispatchers.Main).launch {
        // There is nothing to advance when no step is showing.
        val currentStep = displayOnboarding.value ?: return@launch
        // An index of -1 for a step not in the list becomes 0 here, which restarts at the first
        // step.
        val index = onboardingSteps.indexOf(currentStep) + 1

        // Moving past the last step dismisses the onboarding, and it is logged as completed
        // because the last step is still the one on screen.
        if (index >= onboardingSteps.size) {
            requestDismissOnboarding()
            return@launch
        }
        displayOnboarding.value = onboardingSteps[index]
    }

    /**
     * Dismisses the onboarding and stops it from being shown again
     */
    fun requestDismissOnboarding() = CoroutineScope(Dispatchers.Main).launch {
        // Completion means the step on screen is the last one; leaving at any earlier step is
        // logged as a dismissal.
        val isCompleted = onboardingSteps.indexOfFirst { it == displayOnboarding.value } == onboardingSteps.lastIndex
        displayOnboarding.value = null
        // Cleared in preferences, so later requestBeginOnboarding calls return at once.
        PreferencesManager.shouldShowTripPlannerOnboarding = false
        if (isCompleted) eventAnalytics?.logTripPlannerOnboardingCompleted()
        else eventAnalytics?.logTripPlannerOnboardingDismissed()
    }

    /**
     * Clears the previous selection before the lookup. A click on a marker whose tag is null, or
     * matches no fetched station, leaves nothing selected and the distance at "---".
     */
    fun onMapMarkerClick(tag: Any?, context: Context) = CoroutineScope(Dispatchers.Main).launch {
        _selectedStationDistance.value = "---"
        selectedStation = null
        _hideOverlays.value = 0
        if (tag == null) return@launch
        //Get the selected station, update the ui if the station is found
        val station = stations.firstOrNull { tag == it.locationID } ?: return@launch
        selectedStation = station
        // Station info, including getPrecedingStop, is built on IO and then posted on the main
        // thread.
        _loadStationDetails.value = withContext(Dispatchers.IO) {
            SelectedStationInfo(
                LocationInfo().fromMapLocation(station, context, getDistanceUseCase, getUserLocationUseCase),
                getPrecedingStop(station),
                addedStations.contains(station),
                isNewTrip
            )
        }
        _loadStationDetails.value = withContext(Dispatchers.IO) {
            SelectedStationInfo(
                LocationInfo().fromMapLocation(station, context, getDistanceUseCase, getUserLocationUseCase),
                getPrecedingStop(station),
                addedStations.contains(station),
                isNewTrip
            )
        }
        // The distance from the preceding stop is fetched in its own job, so the details appear
        // with "---" until that lookup finishes.
        setSelectedStationDistanceAndElevationAsync()
    }

    fun onMapClick() { _hideOverlays.value = 0 }

    /**
     * Fetches routes and then redraws everything for the selected route. This is the only entry
     * point here that calls getRoutes.
     */
    fun refresh() = CoroutineScope(Dispatchers.Main).launch {
        _isLoading.value = true
        getRoutes()
        loadSelectedRoute()
        _isLoading.value = false
    }

    /**
     * Rereads the filter count and map type, then redraws with the routes already loaded, so the
     * new filters reach the station request without fetching routes again.
     */
    fun onResume() = CoroutineScope(Dispatchers.Main).launch {
        _isLoading.value = true
        _filterCount.value = filtersManager.getInt(FilterKey.COUNT).toString()
        _mapType.value = filtersManager.getString(FilterKey.MAP_TYPE, MapType.Normal.value)
        loadSelectedRoute()
        _isLoading.value = false
    }

    /**
     * Cancelled or failed results are ignored; only RESULT_OK results reach handleActivityResult.
     */
    fun onActivityResult(result: ActivityResult) = CoroutineScope(Dispatchers.Main).launch {
        if (result.resultCode == Activity.RESULT_OK) handleActivityResult(result)
    }

    /**
     * Sets selectedPolyline by incrementing it by 1 and displays the newly selected route
     */
    fun incrementRoute() = CoroutineScope(Dispatchers.Main).launch {
        // Does nothing on the last route. For saved trips routes holds one entry, so route
        // switching never moves.
        if (selectedPolyline >= routes.lastIndex) return@launch
        _isLoading.value = true
        // Moving to another route drops the stops chosen on the old route before redrawing.
        selectedPolyline++
        addedStations.clear()
        loadSelectedRoute()
        _isLoading.value = false
        analytics?.logEvent("trip_planner_map_change_route", null)
    }

    /**
     * Sets selectedPolyline by decrementing it by 1 and displays the newly selected route
     */
    fun decrementRoute() = CoroutineScope(Dispatchers.Main).launch {
        // Does nothing on the first route.
        if (selectedPolyline <= 0) return@launch
        _isLoading.value = true
        selectedPolyline--
        addedStations.clear()
        loadSelectedRoute()
        _isLoading.value = false
        analytics?.logEvent("trip_planner_map_change_route", null)
    }

    /**
     * Frames the camera on both endpoints, but only once routes exist, so the camera stays put
     * before a successful route fetch.
     */
    fun centerOnTrip() {
        if (routes.isEmpty()) return
        val sourceLatLng =
            if (isNewTrip) LatLng(start.latitude, start.longitude)
            else trip.startingLatLng.latLng
        val destinationLatLng =
            if (isNewTrip) LatLng(end.latitude, end.longitude)
            else trip.destinationLatLng.latLng
        _updateCameraPosition.value = CameraPositionUpdate(listOf(sourceLatLng, destinationLatLng))
    }

    /**
     * Adds the selected station to the list of stops along the trip if it is not already there
     * removes it otherwise.
     */
    fun toggleSelectedStation() = selectedStation?.let {
        // Membership uses MapLocation equality, the same test checkTripContainsStation applies for
        // new trips. With no selected station the whole block is skipped.
        val isSelectedStationAdded = addedStations.contains(it)
        if (isSelectedStationAdded) {
            addedStations.remove(it)
            _addStationToggleUpdate.value = false
            // Restores the station's own icon at the default elevation 0, matching an unadded
            // marker from setMarkers.
            _updateMarker.value = MarkerBuilder(it.locationID, icon = it.iconUrl)
            analytics?.logEvent("tripplanner_station_removed", null)
        } else {
            addedStations.add(it)
            _addStationToggleUpdate.value = true
            // A null icon at elevation 2 is how setMarkers draws stations that are on the trip.
            _updateMarker.value = MarkerBuilder(tag = it.locationID, visualElevation = 2F, icon = null)
            analytics?.logEvent(
                "tripplanner_station_added",
                bundleOf("page" to "map")
            )
        }
        // Posted after both branches, so the count always reflects the list after the toggle.
        _numberAddedStations.value = addedStations.size.toString()
    }

    /**
     * Unlike onMapMarkerClick, builds the station info on the main dispatcher and posts it to
     * openStationDetails rather than loadStationDetails.
     */
    fun openSelectedStationDetails(context: Context) = CoroutineScope(Dispatchers.Main).launch {
        val location = selectedStation ?: return@launch
        val info = LocationInfo().fromMapLocation(location, context, getDistanceUseCase, getUserLocationUseCase)
        val tripStart = getPrecedingStop(location)
        val isAdded = addedStations.contains(location)
        _openStationDetails.value = SelectedStationInfo(info, tripStart, isAdded, isNewTrip)
        analytics?.logEvent(
            "tripplanner_station_viewed",
            bundleOf("locId" to location.locationID)
        )
    }

    /**
     * Sets _tripShareUrl to the url of the newly generated trip or this trip if is not a new trip
     */
    fun share() {
        // For a new trip the url comes from a Trip generated from the current route and stops and
        // named "New Trip".
        _tripShareUrl.value = if (isNewTrip) generateTrip().url else trip.url
        analytics?.logEvent("trip_planner_map_share_btn", null)
        eventAnalytics?.logTripShared()
    }

    /**
     * Sets _tripSaved as the result of the use case it fetches
     */
    fun save(tripName: String) = CoroutineScope(Dispatchers.Main).launch {
        // Saving applies only to new trips; a saved trip returns without any message.
        if (!isNewTrip) return@launch
        val user = userManager.getCurrentUser()
        // Login is checked before the name, so a signed-out user with a blank name is prompted to
        // log in.
        if (user == null) {
            _promptLogin.value = 0
            return@launch
        }
        if (tripName.isBlank()) {
            _toastMessage.value = R.string.trip_map_error_name_cannot_be_empty
            return@launch
        }
        _isLoading.value = true
        // A Success carrying true means the trip was saved, a Success with any other value is
        // reported as a name clash, and every other result is shown as a connection error.
        when (val result = withContext(Dispatchers.IO) { saveTripResult(tripName) }) {
            is ResultWrapperV2.Success -> {
                if (result.value == true) {
                    eventAnalytics?.logTripSaved()
                    _toastMessage.value = R.string.trip_map_trip_saved
                    _tripSaved.value = true
                } else _toastMessage.value = R.string.trip_map_error_trip_name_unique
            }
            else -> _toastMessage.value = R.string.error_check_connection_and_try_again
        }
        _isLoading.value = false
        // Logged whenever a save request was actually sent, whatever its outcome.
        analytics?.logEvent("trip_planner_map_save_btn", null)
    }

    /**
     * Sets _tripDeleted to true if the use case is successful
     */
    fun delete() = CoroutineScope(Dispatchers.Main).launch {
        // Deletion applies only to saved trips.
        if (isNewTrip) return@launch
        val user = userManager.getCurrentUser()
        if (user == null) {
            _promptLogin.value = 0
            return@launch
        }
        eventAnalytics?.logSavedTripMapActionsDelete()
        _isLoading.value = true
        // A Success carrying false is shown as a connection error here, while save reports false
        // as a name clash.
        when (val result = withContext(Dispatchers.IO) { deleteTripResult() }) {
            is ResultWrapperV2.Success -> {
                if (result.value) {
                    _toastMessage.value = R.string.trip_map_trip_deleted
                    _tripDeleted.value = true
                } else _toastMessage.value = R.string.error_check_connection_and_try_again
            }
            else -> _toastMessage.value = R.string.error_check_connection_and_try_again
        }
        _isLoading.value = false
    }

    /**
     * Sets _menuOptions with options according to if its a new trip or a saved trip
     */
    fun openMenu(context: Context, onSaveClickCallback: () -> Unit, onDeleteClickCallback: () -> Unit) {
        // Details and share are always offered. The third option is save for new trips and delete
        // for saved trips, and those two callbacks come from the caller.
        val options = mutableListOf<CustomMenu.MenuOption>()
        options.add(
            CustomMenu.MenuOption(
                R.drawable.ic_list_45dp,
                context.getString(R.string.trip_map_details_menu_title),
                { onClickDetails(context) }
            )
        )
        options.add(
            CustomMenu.MenuOption(
                R.drawable.ic_share_alt_45dp,
                context.getString(R.string.trip_map_share_menu_title),
                { onClickShare() }
            )
        )
        if (isNewTrip) {
            options.add(
                CustomMenu.MenuOption(
                    R.drawable.ic_save_icon_45dp,
                    context.getString(R.string.trip_map_save_menu_title),
                    onSaveClickCallback
                )
            )
        } else {
            // Opening the menu on a saved trip is logged as its own event.
            eventAnalytics?.logSavedTripMapActions()
            options.add(
                CustomMenu.MenuOption(
                    R.drawable.ic_delete_black,
                    context.getString(R.string.trip_map_delete_menu_title),
                    onDeleteClickCallback
                )
            )
        }
        _menuOptions.value = options
        analytics?.logEvent("trip_planner_map_summary_bar_btn", null)
    }

    private fun onClickDetails(context: Context) {
        // Clicks on a saved trip log an extra event before the shared details behaviour runs.
        if (!isNewTrip) eventAnalytics?.logSavedTripMapActionsDetails()
        openTripDetails(context)
    }

    private fun onClickShare() {
        if (!isNewTrip) eventAnalytics?.logSavedTripMapActionsShare()
        share()
    }

    /**
     * Sets _tripDetailsIntent to a TripDetailsActivity intent with either this trip's details if it is
     * not a new trip or a new trip generated from the selected route
     */
    fun openTripDetails(context: Context) {
        // Both modes go through a Trip here, so the endpoints and stops are read the same way
        // whichever mode is active.
        val currentTrip = if (isNewTrip) generateTrip() else trip
        val start = Suggestion(currentTrip.startingPointName).apply {
            latitude = currentTrip.startingLatLng.latitude
            longitude = currentTrip.startingLatLng.longitude
        }
        val end = Suggestion(currentTrip.destinationName).apply {
            latitude = currentTrip.destinationLatLng.latitude
            longitude = currentTrip.destinationLatLng.longitude
        }
        val isSavedTrip = !isNewTrip
        // Stops are the fetched stations whose IDs are in the trip. They therefore follow the
        // order of stations rather than the order they were added, and a stop missing from the
        // current fetch is left out.
        val stops = stations.filter { currentTrip.stations.contains(it.locationID) }.toTypedArray()
        val intent = TripDetailsActivity.generateIntent(
            context = context,
            isSavedTrip = isSavedTrip,
            start = start,
            end = end,
            stops = stops,
            routeIndex = currentTrip.routeIndex,
            routeDeviationDistance = currentTrip.routeDeviationDistance,
            tripName = currentTrip.name
        )
        _tripDetailsIntent.value = intent
        analytics?.logEvent("trip_planner_map_numbered_btn", null)
    }

    /**
     * Snapshots the new-trip state: both endpoints, the deviation distance, the selected route
     * index and the IDs of addedStations in order. It reads start and end, so it applies to new
     * trips only.
     */
    internal fun generateTrip(tripName: String = "New Trip") = Trip(
        name = tripName,
        routeDeviationDistance = distanceKm,
        startingPointName = start.name,
        startingLatLng = SerializableLatLng(start.latitude, start.longitude),
        destinationName = end.name,
        destinationLatLng = SerializableLatLng(end.latitude, end.longitude),
        routeIndex = selectedPolyline,
        stations = addedStations.map { it.locationID }
    )

    /**
     * Redraws the map for selectedPolyline from the current routes. The map is cleared and the
     * placeholders reset first. getStations must finish before setMarkers builds markers from
     * stations, and onboarding comes last because it needs both routes and stations.
     */
    private suspend fun loadSelectedRoute() {
        _clearMap.value = 0
        _distance.value = "---"
        _time.value = "---"
        // Shown 1-based, so selectedPolyline 0 displays as route 1.
        _routeNumber.value = selectedPolyline + 1
        // Saved trips count their stored station IDs, and new trips count the stops added so far.
        _numberAddedStations.value = (if (isNewTrip) addedStations else trip.stations).size.toString()
        _hideOverlays.value = 0
        setSourceAndDestinationMarkers()
        setPolylines()
        highlightSelectedPolyline()
        setDistanceAndTime()
        getStations()
        setMarkers()
        centerOnTrip()
        requestBeginOnboarding()
    }

    /**
     * Fetches the stations along the selected polyline within the trip range and updates stations
     * with the result. If result is unsuccessful, an error message is displayed to toastMessage
     */
    private suspend fun getStations() {
        // With no route loaded there is no polyline to search along, and stations stays as it was.
        if (selectedPolyline > routes.lastIndex) return
        // The selected route's points are encoded into one compressed polyline string for the
        // station request.
        val polyline = MapsUtil.encodeCompressedPolyline(ArrayList(routes[selectedPolyline].routePoints))
        val getLocationsResult = withContext(Dispatchers.IO) {
            val strRemovedConnectors = filtersManager.getString(FilterKey.REMOVED_CONNECTORS)
            val strRemovedLevels = filtersManager.getString(FilterKey.REMOVED_LEVELS)
            val strRemovedNetworks = filtersManager.getString(FilterKey.REMOVED_NETWORKS)
            // A stored minimum power that does not parse as a number is sent as 0.0.
            val minPower = try {
                filtersManager.getString(FilterKey.MIN_POWER, "0.0").toDouble()
            } catch (ex: Exception) { 0.0 }
            val isFree = filtersManager.getBoolean(FilterKey.ONLY_FREE)
            val is247 = filtersManager.getBoolean(FilterKey.ONLY_OPEN_24_7)
            val amenities = filtersManager.getString(FilterKey.AMENITIES)
            // Pending-status stations are requested unless that filter was stored as false,
            // because this key defaults to true.
            val statuses = filtersManager.getBoolean(FilterKey.SHOW_PENDING_STATUS, true)
            val isPassport = filtersManager.getBoolean(FilterKey.ONLY_PASSPORT)
            // New trips use the user's deviation distance, and saved trips always send 50.
            val rangeMi =
                if (isNewTrip) distanceKm else 50f
            val requestData = MapMarkersRequest(
                removeConnectors = strRemovedConnectors,
                removeLevels = strRemovedLevels,
                removeNetworks = strRemovedNetworks,
                abovePower = minPower,
                free = if (isFree) 1 else 0,
                amenities = amenities,
                only247 = if (is247) 1 else 0,
                showPending = if (statuses) 1 else 0,
                onlyPassportLocations = if (isPassport) 1 else 0,
                polyline = polyline,
                routeDeviationDistance = rangeMi
            )
            getLocationsUseCase.fetch(requestData)
        }
        // Success replaces stations. For saved trips only the trip's own stations are kept, so
        // other chargers along the route are not drawn.
        if (getLocationsResult.isSuccess) {
            val result = getLocationsResult.getOrThrow()
            stations = if (!isNewTrip) result.filter { trip.stations.contains(it.locationID) } else result
        }
        // A failure leaves stations unchanged and shows a connection error.
        if (getLocationsResult.exceptionOrNull() != null)
            _toastMessage.value = R.string.error_check_connection_and_try_again
    }

    /**
     * Sets source and destination markers on trip starting point and trip destination based on
     * a isNewTrip and accompanying passed on parameters. This will OVERRIDE any existing
     * source and destination markers.
     */
    private fun setSourceAndDestinationMarkers() {
        // Each endpoint value comes from start/end for new trips and from the stored trip
        // otherwise.
        val startingPointLat = if (isNewTrip) start.latitude else trip.startingLatLng.latitude
        val startingPointLng = if (isNewTrip) start.longitude else trip.startingLatLng.longitude
        val destinationLat = if (isNewTrip) end.latitude else trip.destinationLatLng.latitude
        val destinationLng = if (isNewTrip) end.longitude else trip.destinationLatLng.longitude
        val startingPointName = if (isNewTrip) start.name else trip.startingPointName
        val destinationName = if (isNewTrip) end.name else trip.destinationName
        // The names are force-unwrapped, so a null name throws NullPointerException here.
        _staticMarkers.value = listOf(
            MarkerBuilder(visualElevation = 2F, latitude = startingPointLat, longitude = startingPointLng, title = startingPointName!!),
            MarkerBuilder(visualElevation = 2F, latitude = destinationLat, longitude = destinationLng, title = destinationName!!),
        )
    }

    /**
     * Sets stations markers on the map based on the list of stations in the current trip
     */
    private fun setMarkers() {
        // Trip stations get elevation 2 and a null icon, and all others get their iconUrl at
        // elevation 0; toggleSelectedStation posts the same two forms.
        val result = arrayListOf<MarkerBuilder>()
        for (station in stations) {
            val isAdded = checkTripContainsStation(station)
            result.add(
                MarkerBuilder(
                    tag = station.locationID,
                    latitude = station.latitude,
                    longitude = station.longitude,
                    visualElevation = if (isAdded) 2f else 0f,
                    title = station.locationName,
                    icon = if (isAdded) null else station.iconUrl
                )
            )
        }
        _markers.value = result
    }

    private fun checkTripContainsStation(station: MapLocation): Boolean {
        // New trips test the MapLocation itself against addedStations, while saved trips test the
        // ID against the stored list.
        if (isNewTrip) return addedStations.contains(station)
        return trip.stations.contains(station.locationID)
    }

    /**
     * Attempts to get all routes between trip start location and destination. Prompts that no
     * routes exist if none are found, otherwise routes is updated.
     */
    private suspend fun getRoutes() {
        // Endpoints come from start/end or from the stored trip, as they do for the markers.
        val startLatLng =
            if (isNewTrip) LatLng(start.latitude, start.longitude)
            else trip.startingLatLng.latLng
        val endLatLng =
            if (isNewTrip) LatLng(end.latitude, end.longitude)
            else trip.destinationLatLng.latLng
        val getDistanceMatrixResult = withContext(Dispatchers.IO) {
            getRoutesUseCase.fetch(Pair(startLatLng.latitude, startLatLng.longitude), Pair(endLatLng.latitude, endLatLng.longitude))
        }
        if (getDistanceMatrixResult.isSuccess) {
            val segments = getDistanceMatrixResult.getOrThrow()
            val routes = arrayListOf<RouteSegment>()
            // The segments of every result are flattened into one list, so route indexes count
            // across all of them.
            segments.forEach { routes.addAll(it.segments) }
            // With no routes, the previous routes are kept and the no-routes prompt is raised.
            if (routes.isEmpty()) {
                _promptNoRoutes.value = true
                return
            }
            // For a saved trip the stored index must exist in the fresh result. For example, a
            // stored index of 2 with only two routes shows the out-of-bounds message and keeps
            // routes as they were.
            val routeIndex = if (isNewTrip) selectedPolyline else trip.routeIndex
            if (routeIndex < 0 || routeIndex > routes.lastIndex) {
                _toastMessage.value = R.string.trip_map_error_route_out_of_bounds
                return
            }
            if (isNewTrip) {
                this.routes = routes
            } else {
                // Only the saved route is kept and the selection is reset to 0, so later code
                // treats it as the only route.
                this.routes = listOf(routes[routeIndex])
                selectedPolyline = 0
            }
        }
        // A failed fetch keeps the old routes and shows a connection error.
        if (getDistanceMatrixResult.exceptionOrNull() != null)
            _toastMessage.value = R.string.error_check_connection_and_try_again
    }

    private fun setPolylines() {
        // Each polyline's tag is its index in routes, which is the index that selectedPolyline and
        // highlightSelectedPolyline refer to.
        val polylines = arrayListOf<PolylineBuilder>()
        routes.forEachIndexed { index, segment ->
            polylines.add(
                PolylineBuilder(
                    tag = index,
                    points = segment.routePoints
                )
            )
        }
        _polylines.value = polylines
    }

    private fun highlightSelectedPolyline() {
        // Carries only the tag and no points, singling out the polyline that was drawn with that
        // tag.
        _updatePolyline.value = PolylineBuilder(selectedPolyline)
    }

    /**
     * Sets distance and travel time (hours and minutes), the distance accompanied with its
     * measurement unit depending on your region, from the selected route
     */
    private fun setDistanceAndTime() {
        // Skipped while routes is empty, which leaves the "---" set by loadSelectedRoute.
        if (selectedPolyline > routes.lastIndex) return
        val selectedRoute = routes[selectedPolyline]
        if (PreferencesManager.isMetric()) {
            // The unit follows the metric preference, and distances are rounded to whole numbers,
            // so 12.6 km shows as "13 km".
            val distance = selectedRoute.distanceInKM.roundToLong()
            _distance.value = "$distance km"
        } else {
            val distance = selectedRoute.distanceInMi.roundToLong()
            _distance.value = "$distance mi"
        }
        val time = selectedRoute.travelTimeValue
        // travelTimeValue is split as seconds. With whole-number arithmetic, 5430 gives 1 hour and
        // (5430 - 3600) / 60 = 30 minutes, shown as "1h 30m"; anything under an hour shows minutes
        // alone.
        val hours = time / 3600
        val minutes = (time - hours * 3600) / 60
        val timeBuilder = StringBuilder()
        if (hours > 0) timeBuilder.append("$hours" + "h").append(" ")
        timeBuilder.append("$minutes" + "m")
        _time.value = timeBuilder.toString()
    }

    /**
     * Attempts to get the distance of the selected station from its preceding stop. If the
     * distance is unavailable, "---" is displayed. Otherwise, it is formatted with its
     * measurement unit depending on your region
     */
    private fun setSelectedStationDistanceAndElevationAsync() = selectedStation?.let { station ->
        job?.cancel()
        // Cancelling the previous job first stops a slow lookup for an earlier station from
        // overwriting this station's distance.
        job = CoroutineScope(Dispatchers.Main).launch {
            // The distance is measured from the stop before the station, not from the user.
            val tripStart = getPrecedingStop(station)
            val getDistanceResult = withContext(Dispatchers.IO) {
                getDistanceUseCase.fetch(
                    Pair(tripStart.latitude, tripStart.longitude),
                    Pair(station.latitude, station.longitude)
                )
            }

            // A failed lookup and a zero distance both fall back to "---".
            val distance = getDistanceResult.getOrDefault(0L)
            if (distance != 0L) {
                val decimalFormat = DecimalFormat("0.0")
                if (PreferencesManager.isMetric()) {
                    // The result is treated as meters. In metric, 12345 shows as "12.3 Km";
                    // otherwise 12345 / 1609.34 ≈ 7.67 shows as "7.7 Mi".
                    val distanceStr = decimalFormat.format((distance / 1000.0))
                    _selectedStationDistance.value = "$distanceStr Km"
                } else {
                    val distanceStr = decimalFormat.format((distance / 1609.34))
                    _selectedStationDistance.value = "$distanceStr Mi"
                }
            } else _selectedStationDistance.value = "---"
        }
    }

    /**
     * Returns the stop just before the station when the trip start, the station and the added
     * stops are ordered by straight-line distance from the start. With start S, an added stop 10
     * km away and the station 25 km away, the list is S, stop, station, and the stop is returned.
     * A station nearer than every added stop returns S.
     */
    private fun getPrecedingStop(station: MapLocation): LatLng {
        val selectedStationLatLng = LatLng(station.latitude, station.longitude)
        val sourceLatLng =
            if (isNewTrip) LatLng(start.latitude, start.longitude)
            else trip.startingLatLng.latLng
        val addedStationsLatLng = addedStations.map { LatLng(it.latitude, it.longitude) }
        // Stops are ordered by their distance from the trip start
        val sortedStops = listOf(sourceLatLng).plus(
            mutableListOf(selectedStationLatLng).plus(addedStationsLatLng).sortedBy { stop ->
                val results = FloatArray(1)
                Location.distanceBetween(
                    sourceLatLng.latitude, sourceLatLng.longitude,
                    stop.latitude, stop.longitude,
                    results
                )
                results[0]
            }
        )
        // A station that is already added appears twice at the same distance, and indexOf picks
        // the first copy, so the result is still the stop before it.
        val tripStartIndex = sortedStops.indexOf(selectedStationLatLng) - 1
        val tripStart = sortedStops[tripStartIndex]
        return tripStart
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the pending distance lookup so it cannot post after the view model is cleared.
        job?.cancel()
    }

    fun onClickSave() {
        // Saving needs at least one added stop; with none, the no-stations prompt is shown instead
        // of the save prompt.
        if (addedStations.isEmpty()) _promptNoStationsAdded.value = true
        else _promptSave.value = true
    }

    fun noStationsAddedPopupOnDismissRequest() { _promptNoStationsAdded.value = false }

    fun noRoutesPopupOnDismissRequest() {
        _promptNoRoutes.value = false
        // Dismissing the no-routes prompt also signals back navigation.
        _triggerBackNavigation.value = 0
    }

    fun handleSaveTripPopupDismissRequest() { _promptSave.value = false }

    /**
     * Helper Data class used to update the map polyline from the view.
     */
    data class PolylineBuilder(
        val tag: Int = 0,
        val points: ArrayList<LatLng> = ArrayList()
    )

    /**
     * Helper Data class used to update the map marker from the view.
     */
    data class MarkerBuilder(
        val tag: Int = 0,
        val latitude: Double = 0.0,
        val longitude: Double = 0.0,
        val visualElevation: Float = 0f,
        val title: String = "",
        val icon: String? = null
    )

    /**
     * Helper Data class used to update the map camera position from the view.
     */
    data class CameraPositionUpdate(
        val bounds: List<LatLng> = listOf()
    )

    /**
     * Helper Data class to keep track of onboarding targets properties
     */
    data class OnboardingTargetProperties(
        var x: Int,
        var y: Int,
        var offsetsY: List<Int> = listOf(),
        var height: Int,
        var width: Int,
    )

    /**
     * Helper Data class to allow onboarding functionality to function in the map view
     */
    data class OnboardingStep(
        val highlightX: Float,
        val highlightY: Float,
        val highlightLatitude: Double = 0.0,
        val highlightLongitude: Double = 0.0,
        val isLatLngType: Boolean = false,
        val latLngTypeOffsetX: Float = 0F,
        val latLngTypeOffsetY: Float = 0F,
        val highlightHeight: Float,
        val highlightWidth: Float,
        val tooltipPlacement: Placement,
        @StringRes val description: Int,
        val stepText: String,
        @StringRes val navigationText: Int,
        @DrawableRes val navigationIcon: Int
    )

    /**
     * Enum to easily identify various onboarding targets
     */
    enum class OnboardingTarget {
        /**
         * ROUTE is the only target requestBeginOnboarding waits for, while MARKER anchors the
         * station step and SAVE anchors the last step.
         */
        ROUTE,
        MARKER,
        SAVE
    }

    /**
     * isAdded and isNewTrip are captured when the object is created and do not change with later
     * toggles. tripStart is the preceding stop returned by getPrecedingStop.
     */
    data class SelectedStationInfo(
        val station: LocationInfo,
        val tripStart: LatLng,
        val isAdded: Boolean,
        val isNewTrip: Boolean
    )

    /**
     * isTripProvided selects saved-trip mode, which uses trip; otherwise isNewTripDefined selects
     * new-trip mode, which uses start, end and distanceKm.
     */
    data class TripInfo(
        val isTripProvided: Boolean,
        val isNewTripDefined: Boolean,
        val trip: Trip?,
        val start: Suggestion?,
        val end: Suggestion?,
        val distanceKm: Float
    )
}
