/*
 * Drives a map screen of charging locations by publishing LiveData that the screen observes:
 * markers to add, update or remove, camera moves, the selected location's details card, recent
 * searches, sessions, survey prompts and two onboarding flows. A marker refresh fetches the
 * locations inside the visible bounds on the IO dispatcher. processLocationsArray then diffs them
 * against addedLocations, the shared record of what is drawn, and emits add, update and remove
 * lists. Marker clicks, a focus station from the intent and searches all go through
 * onLocationClick, which fills locationInfo in two stages. setupGoogleMap must run before anything
 * that reads googleMap, and initAutoRefresh repeats marker and session reloads until onPause
 * cancels it.
 */
package com.fendeza.evchargerlocator.ui.map

import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.models.onboarding.Placement
import com.fendeza.evchargerlocator.ui.map.data.LocationInfo
import com.fendeza.evchargerlocator.utils.ChargingExperienceSurveyManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import com.mapbox.geojson.Point
import com.valredex.foundation.database.LocationSearch
import com.valredex.foundation.models.MapLocation
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.models.SearchResultWrapper
import com.valredex.foundation.models.Session
import com.valredex.foundation.models.Station
import com.valredex.foundation.models.StationResponse
import com.valredex.foundation.repositories.MapRepository
import com.valredex.foundation.repositories.NetworkRepository
import com.valredex.foundation.usecases.GetUserLocationUseCase
import com.valredex.foundation.usecases.MapFiltersManager
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.usecases.passport.GetRecentSessionsUseCase
import com.valredex.foundation.usecases.station.GetStationDetailsUseCase
import com.valredex.foundation.usecases.user.GetSessionTokenUseCase
import com.valredex.foundation.usecases.user.GetUserUseCase
import com.valredex.foundation.utils.Coroutines
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.MapUtils
import com.valredex.foundation.utils.PerformanceAnalytics
import com.valredex.foundation.utils.toOngoingSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Two GetUserLocationUseCase instances are injected. The high-accuracy one centers the camera and
 * supplies the contribute location, and the low-accuracy one becomes mDeviceLocation. analytics is
 * optional, and each log call is skipped when it is null.
 */
class SearchMapViewModel constructor(
    internal val filtersManager: MapFiltersManager,
    internal val mapRepository: MapRepository,
    internal val networkRepository: NetworkRepository,
    private val getUserUseCase: GetUserUseCase,
    internal val getRecentSessionsUseCase: GetRecentSessionsUseCase,
    private val getSessionTokenUseCase: GetSessionTokenUseCase,
    internal val getHighAccuracyUserLocationUseCase: GetUserLocationUseCase,
    internal val getLowAccuracyUserLocationUseCase: GetUserLocationUseCase,
    private val getStationDetailsUseCase: GetStationDetailsUseCase,
    private val analytics: EventAnalytics? = null,
) : ViewModel() {

    /**
     * Set by handleIntent. While it is non-null, the permission callbacks center on it instead of
     * the user. Once markers have loaded, onFocusStation opens its card and then sets it back to
     * null.
     */
    internal var focusStation: Station? = null
    /**
     * Kept so that initAutoRefresh does not start a second loop while one is active, and so that
     * onPause can cancel the loop.
     */
    private var autoRefreshJob: Job? = null
    internal val performanceAnalytics = PerformanceAnalytics()

    /**
     * Only getSearchResults assigns this. cancelSearchJob checks isInitialized first, because
     * reading it before the first search would throw.
     */
    lateinit var searchJob: Job
    /**
     * Maps each locationID to the MapLocation its marker was built from. This is the baseline for
     * the diff in processLocationsArray, and clearing it makes the next fetch add every marker
     * again. onLocationClick looks up tags here, so clicking a tag that is not recorded loads
     * nothing.
     */
    private val addedLocations: MutableMap<Int, MapLocation> = mutableMapOf()

    val searchResults: LiveData<SearchResultWrapper>
        get() = _searchResults
    internal val _searchResults = MutableLiveData<SearchResultWrapper>()

    val searchIsLoading: LiveData<Boolean>
        get() = _searchIsLoading
    internal val _searchIsLoading = MutableLiveData<Boolean>()

    val addMarkers: LiveData<List<MarkerBuilder>>
        get() = _addMarkers
    private val _addMarkers = MutableLiveData<List<MarkerBuilder>>()

    val updateMarkers: LiveData<List<MarkerBuilder>>
        get() = _updateMarkers
    private val _updateMarkers = MutableLiveData<List<MarkerBuilder>>()

    val removeMarkers: LiveData<List<Int>>
        get() = _removeMarkers
    private val _removeMarkers = MutableLiveData<List<Int>>()

    val session: LiveData<Session>
        get() = _session
    private val _session = MutableLiveData<Session>()

    val recentSearches: LiveData<List<LocationSearch>>
        get() = _recentSearches
    private val _recentSearches = MutableLiveData<List<LocationSearch>>()

    val clearMap: LiveData<Int>
        get() = _clearMap
    /**
     * Emits 0 purely as a signal. LiveData notifies observers on every set, so repeating the same
     * value still reaches them.
     */
    private val _clearMap = MutableLiveData<Int>()

    val updateCameraPosition: LiveData<CameraPositionUpdate>
        get() = _updateCameraPosition
    private val _updateCameraPosition = MutableLiveData<CameraPositionUpdate>()

    val triggerNavigationToAddStation: LiveData<StationUrlInfo>
        get() = _triggerNavigationToAddStation
    private val _triggerNavigationToAddStation = MutableLiveData<StationUrlInfo>()

    val isLoading: LiveData<Boolean>
        get() = _isLoading
    private val _isLoading = MutableLiveData<Boolean>()

    val locationInfo: LiveData<LocationInfo?>
        get() = _locationInfo
    /**
     * Null means no details card is shown. Map clicks, back presses, failed fetches and locations
     * that leave the viewport all reset it to null.
     */
    private val _locationInfo = MutableLiveData<LocationInfo?>(null)

    val guidedOnboardingStep: LiveData<GuidedOnBoardingStep?>
        get() = _guidedOnboardingStep
    private val _guidedOnboardingStep = MutableLiveData<GuidedOnBoardingStep?>(null)

    val showMapLegend: LiveData<Boolean>
        get() = _showMapLegend
    private val _showMapLegend = MutableLiveData(false)

    /**
     * Only set when a marker click reaches onLocationClick. onCenteringFinished uses it to start
     * the marker onboarding, and it is cleared on pause, on cancelled centering, on popup
     * dismissal and on clicks that do not come from a marker.
     */
    private var lastClickedLocation: MapLocation? = null
    lateinit var googleMap: GoogleMap
    /**
     * The last low-accuracy fix. It stays null until fetchAndCenterOnUserLocation succeeds, and
     * centerMapOnDeviceLocation then uses the fallback point.
     */
    var mDeviceLocation: Location? = null

    /**
     * Starts at construction time, so the first five-minute marker reload in initAutoRefresh comes
     * about five minutes after creation, not on the first pass.
     */
    internal var lastRefresh: Long = Calendar.getInstance().timeInMillis

    // Prompt survey if one is available
    val promptSurvey = MutableLiveData<ChargingExperienceSurveyManager.SurveyDetails>()

    // region ONBOARDING

    // Observable onboarding
    val displayOnboarding = MutableLiveData<OnboardingStep?>()

    // System properties for the onboarding
    private val onboardingTargetProperties = mutableMapOf<OnboardingTarget, OnboardingTargetProperties>()
    /**
     * Rebuilt by requestBeginOnboarding. The next-step and dismiss methods find the displayed step
     * in this list by data-class equality.
     */
    private val onboardingSteps = mutableListOf<OnboardingStep>()
    /**
     * screenDensity and rootOffset come from notifyScreenProperties and must arrive before
     * requestBeginOnboarding. Otherwise the highlights are built with density 1 and a (0, 0)
     * offset.
     */
    private var screenDensity = 1f
    private var rootOffset = IntArray(2)

    //endregion

    fun isMapInitialized(): Boolean {
        // Lets callers check the lateinit map first, because reading it before setupGoogleMap
        // throws.
        return ::googleMap.isInitialized
    }

    fun handleIntent(intent: Intent) {
        // A missing extra leaves any earlier focusStation in place rather than clearing it.
        intent.getParcelableExtra<Station>("focusStation")?.let {
            focusStation = it
        }
    }

    /**
     * The parameter named context is used only as the marker click listener. The map is stored
     * here and its built-in my-location button, toolbar and zoom controls are turned off.
     */
    fun setupGoogleMap(context: GoogleMap.OnMarkerClickListener, googleMap: GoogleMap) {
        this.googleMap = googleMap

        this.googleMap.uiSettings?.isMyLocationButtonEnabled = false
        this.googleMap.uiSettings?.isMapToolbarEnabled = false
        this.googleMap.uiSettings?.isZoomControlsEnabled = false
        this.googleMap.setOnMarkerClickListener(context)
    }

    private fun centerMapOnDeviceLocation() {
        val deviceLatLong = mDeviceLocation
        // A fix at exactly (0, 0) counts as no fix, the same as null.
        if (deviceLatLong != null && (deviceLatLong.latitude != 0.0 || deviceLatLong.longitude != 0.0)) {
            _updateCameraPosition.value = CameraPositionUpdate(deviceLatLong.latitude, deviceLatLong.longitude)
        } else {
            // The fallback is zoomed out to 6 instead of the default 15 that CameraPositionUpdate
            // uses elsewhere.
            _updateCameraPosition.value = CameraPositionUpdate(48.0, -100.0, zoomLevel = 6f)
        }
    }

    fun requestCameraPositionUpdate(latitude: Double, longitude: Double) {
        _updateCameraPosition.value = CameraPositionUpdate(latitude, longitude)
    }

    /**
     * The loading flag is set before the job starts. cancelSearchJob clears the flag itself,
     * because a cancelled job may never reach the line that resets it.
     */
    fun getSearchResults(query: String, language: String, mapBoxAccessToken: String) {
        _searchIsLoading.value = true

        // Each call replaces searchJob, so cancelSearchJob can only reach the most recent search.
        searchJob = CoroutineScope(Dispatchers.Main).launch {
            performanceAnalytics.setup("Search_Updates")

            searchResults(language, mapBoxAccessToken, query)

            _searchIsLoading.value = false

            performanceAnalytics.end("Search_Updates")
        }
    }

    fun cancelSearchJob() {
        _searchIsLoading.value = false
        if (::searchJob.isInitialized) {
            searchJob.cancel()
        }
    }

    /**
     * Refresh the map markers.
     * @param context the activity context.
     * @param bounds the currently viewable bound.
     */
    fun getMapMarkers(context: Context, bounds: LatLngBounds?) = CoroutineScope(Dispatchers.Main).launch {
        // Null bounds return before the loading flag is set or the timing starts, so no end call
        // is left unmatched.
        if (bounds == null) return@launch

        performanceAnalytics.setup("Update_Markers")

        // Reads googleMap, so setupGoogleMap must have run first.
        val zoomLevel: Float = googleMap.cameraPosition.zoom

        // Getting API key
        val apiKey = context.resources.getString(R.string.google_maps_key)

        // setting the loading icon
        _isLoading.value = true

        // Setting up parameters
        val minLatitude = bounds.southwest.latitude
        val maxLatitude = bounds.northeast.latitude
        val minLongitude = bounds.southwest.longitude
        val maxLongitude = bounds.northeast.longitude

        // clearing the current added locations...
        if (zoomLevel > MapsConstants.CLUSTER_ZOOM_THRESHOLD) {
            // Above the threshold, the record and the drawn markers are cleared before the fetch,
            // so every returned location becomes an add. At or below it, the diff keeps markers
            // that have not changed.
            addedLocations.clear()
            _clearMap.value = 0
        }

        // Read on the main thread before switching to IO, so the open card's id goes with the
        // request.
        val detailsCardInfo = _locationInfo.value

        // The zoom is truncated for the request, so 14.7 is sent as 14. A null result is treated
        // as a failed call: the card is hidden and the markers are left as they are.
        val locationsArray: Array<MapLocation>? = withContext(Dispatchers.IO) {
            getLocationsForMap(
                token = PreferencesManager.bearerToken,
                apiKey = apiKey,
                minLatitude = minLatitude,
                maxLatitude = maxLatitude,
                minLongitude = minLongitude,
                maxLongitude = maxLongitude,
                zoomLevel = zoomLevel.toInt(),
                filtersManager = filtersManager,
                detailsCardLocationId = detailsCardInfo?.locationID
            )
        }

        // Finally adding or updating markers
        if (locationsArray != null) {
            // Must run before the card update, because onLocationClick looks up ids in
            // addedLocations, which this call fills.
            processLocationsArray(locationsArray.asList())

            // if a station was passed in the intent, focus on it
            if (focusStation != null) {
                // A pending focus station takes priority over restoring the card that was already
                // open.
                onFocusStation(context, locationsArray.asList())
            } else {
                updateMiniDetailsCard(locationsArray.asList(), context)
            }
        } else {
            // Fail to make API call to get locations for map
            _locationInfo.value = null
        }

        // Both branches join the click job, so loading clears only after the card's details have
        // loaded.
        _isLoading.value = false

        performanceAnalytics.end("Update_Markers")
    }

    internal suspend fun onFocusStation(context: Context, locationsArray: List<MapLocation>) {
        // The `?.let == true` form treats a null focusStation as no match.
        val focusedStation: MapLocation? = locationsArray.firstOrNull { station ->
            focusStation?.let { it.id == station.locationID } == true
        }

        // When the focus station is outside the fetched area, focusStation is kept, so a later
        // refresh that includes it can still open its card.
        if (focusedStation == null) {
            _locationInfo.value = null
        } else {
            // Joining makes sure focusStation is cleared only after both card stages have
            // finished.
            onLocationClick(context, focusedStation.locationID).join()
            focusStation = null
        }
    }

    /**
     * Loop through the response and group the add and update locations.
     */
    internal fun processLocationsArray(locations: List<MapLocation>) {
        // Keeping track of added or updated locations...
        val addMarkersArray = mutableListOf<MarkerBuilder>()
        val updateMarkersArray = mutableListOf<MarkerBuilder>()

        // A new id produces a full marker, a known id with a changed icon produces an icon-only
        // update, and a known id with the same icon produces nothing. For example, with record {1:
        // iconA, 2: iconB} and response [1: iconA, 2: iconC, 3: iconD], the adds are [3], the
        // updates are [2] and the removals are [].
        locations.forEach {
            val addedLocation = addedLocations[it.locationID]
            val iconUrlChanged = checkIconUrlChanged(addedLocation, it)

            // The null check comes first. checkIconUrlChanged also returns false for null, so a
            // new location can never be sent as an update.
            if (addedLocation == null) {
                // Add marker
                addMarkersArray.add(
                    MarkerBuilder(
                        tag = it.locationID,
                        latitude = it.latitude,
                        longitude = it.longitude,
                        title = it.locationName,
                        icon = it.iconUrl
                    )
                )
            } else if (iconUrlChanged) {
                // Update marker
                updateMarkersArray.add(
                    MarkerBuilder(
                        tag = it.locationID,
                        icon = it.iconUrl
                    )
                )
            }

            // Overwriting the entry means the next diff compares against the newest icon.
            addedLocations[it.locationID] = it
        }

        // Runs after the loop has recorded every id in the response, so the result is exactly the
        // earlier ids that are missing now. For example, record {1, 2, 4} and response [1, 2] give
        // removals [4].
        val markersToRemove = getMarkersToRemove(locations)
        syncAddedLocations(markersToRemove)

        // All three lists are emitted on every call, even when they are empty.
        _addMarkers.value = addMarkersArray
        _updateMarkers.value = updateMarkersArray
        _removeMarkers.value = markersToRemove
    }

    private fun getMarkersToRemove(response: List<MapLocation>): List<Int> {
        val ids = mutableListOf<Int>()
        response.forEach {
            ids.add(it.locationID)
        }
        // Keys are filtered against the response ids rather than the reverse, so only previously
        // drawn markers can be scheduled for removal.
        return addedLocations.keys.filterNot { key ->
            ids.contains(key)
        }
    }

    private fun syncAddedLocations(removeMarkersList: List<Int>) {
        removeMarkersList.forEach {
            addedLocations.remove(it)
        }
    }

    private fun checkIconUrlChanged(addedLocation: MapLocation?, location: MapLocation): Boolean {
        // A null previous entry yields false. Only a known location whose iconUrl differs counts
        // as changed.
        return addedLocation?.let { it.iconUrl != location.iconUrl } == true
    }

    /**
     * Check if the current mini card details is within the provided
     * locations.
     * @param locationsArray the array of locations.
     */
    internal suspend fun updateMiniDetailsCard(locationsArray: List<MapLocation>, context: Context) {
        // With no card open, nothing can match and the card stays null. A card whose location is
        // missing from the new batch is hidden. A matching card is reloaded, so its details
        // refresh with the markers.
        val currentCardInfo = _locationInfo.value

        // Getting the corresponding location on the map currently, if found.
        val newCardLocation = locationsArray.firstOrNull { location ->
            currentCardInfo != null && location.locationID == currentCardInfo.locationID
        }

        if (newCardLocation != null) {
            // fromMarkerClick defaults to false here, so a refresh reload clears
            // lastClickedLocation and never starts the marker onboarding.
            onLocationClick(context, newCardLocation.locationID).join()
        } else {
            _locationInfo.value = null
        }
    }

    /**
     * Load recent searches from db and automatically show the results.
     */
    fun loadRecentSearches() {
        Coroutines.ioThenMain(
            { mapRepository.getRecentSearches() },
            {
                _recentSearches.value = it
            }
        )
    }

    /**
     * Add a new recent search.
     **/
    fun addRecentSearch(locationSearch: LocationSearch) {
        Coroutines.ioThenMain(
            { mapRepository.insertRecentSearch(locationSearch) },
            {}
        )
    }

    /**
     * Delete all recent searches.
     */
    fun deleteAllRecentSearches() {
        // The observed list is emptied directly instead of being reloaded from the repository.
        Coroutines.ioThenMain(
            { mapRepository.deleteAllRecentSearches() },
            { _recentSearches.value = emptyList() }
        )
    }

    /**
     * Get user recent sessions
     **/
    fun getRecentSessions() = CoroutineScope(Dispatchers.Main).launch {
        // Without a session token it returns before any fetch, and session keeps its previous
        // value.
        val sessionToken = getSessionTokenUseCase.fetch() ?: return@launch

        val result = withContext(Dispatchers.IO) {
            getRecentSessionsUseCase.fetch(sessionToken)
        }

        // On failure, session and promptSurvey keep their previous values.
        if (result.isSuccess) {
            val ongoingSession = result.getOrThrow()

            _session.value = ongoingSession.toOngoingSession()
            // The raw fetch result, not the converted session, is given to the survey manager. Its
            // callback publishes the survey details.
            ChargingExperienceSurveyManager.requestSurveyPrompt(ongoingSession) {
                promptSurvey.value = it
            }
        }
    }

    fun onPermissionGranted() {
        // Copied to a local so the mutable property can be smart-cast after the null check.
        val station = focusStation
        if (station != null) {
            _updateCameraPosition.value = CameraPositionUpdate(station.latitude, station.longitude)
        } else {
            fetchAndCenterOnUserLocation()
        }
    }

    /**
     * Rejection never requests a fix. It centers on whatever mDeviceLocation already holds, or on
     * the fallback point when that is null or (0, 0).
     */
    fun onPermissionRejected() {
        val station = focusStation
        if (station != null) {
            _updateCameraPosition.value = CameraPositionUpdate(station.latitude, station.longitude)
        } else {
            centerMapOnDeviceLocation()
        }
    }

    fun fetchAndCenterOnUserLocation() = CoroutineScope(Dispatchers.Main).launch {
        // Lets get and center the map on the user one time location
        val highAccuracyLocation = withContext(Dispatchers.IO) {
            getHighAccuracyUserLocationUseCase.fetch()
        }
        // The high-accuracy fix centers the map first. The low-accuracy fix becomes
        // mDeviceLocation, and the centering below then moves the camera again, to that fix or to
        // the fallback when neither fix was found.
        if (highAccuracyLocation.isSuccess) {
            val location = highAccuracyLocation.getOrThrow()

            _updateCameraPosition.value = CameraPositionUpdate(location.latitude, location.longitude)
        }

        // Then get the device location.
        val deviceLocation = withContext(Dispatchers.IO) {
            getLowAccuracyUserLocationUseCase.fetch()
        }

        if (deviceLocation.isSuccess) {
            mDeviceLocation = deviceLocation.getOrThrow()

            // The my-location layer is turned on only after a successful low-accuracy fix, and
            // this needs setupGoogleMap to have run.
            googleMap.isMyLocationEnabled = true
        }

        // When only the high-accuracy fix succeeded, this condition is false and the camera stays
        // on that fix.
        if (deviceLocation.isSuccess || !highAccuracyLocation.isSuccess) {
            centerMapOnDeviceLocation()
        }
    }

    /**
     * automatically reloads data from API calls to intelligently
     * update content that might have changed on back-end.
     **/
    fun initAutoRefresh(context: Context) {
        // An active loop is reused, so repeated calls on resume do not stack timers.
        if (autoRefreshJob?.isActive == true) {
            return
        }

        autoRefreshJob = CoroutineScope(Dispatchers.Main).launch {
            // The sessions are reloaded on every 30-second pass, and the markers only once at
            // least five minutes have passed since lastRefresh. For a view model created at t = 0,
            // the pass at about 300 s reloads the markers and resets lastRefresh, so the next
            // reload comes at about 600 s. The loop ends only by cancellation.
            val refreshIntervalInSeconds: Long = 30

            delay(TimeUnit.SECONDS.toMillis(refreshIntervalInSeconds))

            while (true) {
                // lastRefresh is set when the view model is created and after each marker reload,
                // so the markers are cleared and reloaded once every five minutes.
                val timeDelta = Calendar.getInstance().timeInMillis - lastRefresh

                // 5 minutes
                val customThreshold = TimeUnit.MINUTES.toMillis(5)

                if (timeDelta >= customThreshold) {
                    // custom 5 minute refresh
                    requestRefresh()
                    // Reads googleMap.projection, so the loop also depends on setupGoogleMap
                    // having run.
                    getMapMarkers(context, googleMap.projection.visibleRegion.latLngBounds)
                    lastRefresh = Calendar.getInstance().timeInMillis
                }

                getRecentSessions()

                delay(TimeUnit.SECONDS.toMillis(refreshIntervalInSeconds))
            }
        }
    }

    /**
     * Handle click on a map location or on a searched location.
     * @param fromMarkerClick determines if on CustomMarker:onMarkerClick called this method
     */
    fun onLocationClick(context: Context, mapLocationTag: Any? = null, fromMarkerClick: Boolean = false, locationSearch: LocationSearch? = null): Job {
        // The tag and the search are handled one after the other, so when both are given, the
        // search result is the last value written to locationInfo.
        return CoroutineScope(Dispatchers.Main).launch {
            // Specific ID on map item click
            // In our case our cluser item tag is a LocationID
            if (mapLocationTag != null) {
                addedLocations[mapLocationTag]?.let {
                    // If we are clicking from a MarkerBuilder, store it to make sure centering had finished
                    if (fromMarkerClick) {
                        // Only marker clicks keep the location for onCenteringFinished. Any other
                        // click clears it, so a stale marker cannot start the onboarding.
                        lastClickedLocation = it
                    } else {
                        lastClickedLocation = null
                    }

                    val loaded = withContext(Dispatchers.IO) {
                        loadLocationInfo(it, context)
                    }
                    // The first loaded value is shown at once and then replaced by the detailed
                    // value below, so the card updates twice for each click.
                    _locationInfo.value = loaded

                    // Loading mini card details
                    val locationInfo = withContext(Dispatchers.IO) {
                        loadLocationDetails(it, context)
                    }
                    _locationInfo.value = locationInfo
                }
            }

            if (locationSearch != null) {
                val result = withContext(Dispatchers.IO) {
                    locationSearchInfo(locationSearch, context)
                }
                _locationInfo.value = result
            }
        }
    }

    fun onPause(): Job = CoroutineScope(Dispatchers.Main).launch {
        // After cancellation isActive is false, so the next initAutoRefresh call starts a fresh
        // loop.
        autoRefreshJob?.cancel()

        // The reset happens only after this 100 ms delay. Cancelling the returned job before then
        // leaves the state unchanged.
        delay(100L)

        // Attempt to reset the state of any leftover centering or onboarding automatically on pause.

        lastClickedLocation = null
        _guidedOnboardingStep.value = null
    }

    /**
     * @param rootCoords Screen position as gotten from [View.getLocationOnScreen]
     */
    fun notifyScreenProperties(rootCoords: IntArray, density: Float): Job = CoroutineScope(Dispatchers.Main).launch {
        // Any array whose size is not 2 is replaced by (0, 0), so indexing rootOffset[0] and
        // rootOffset[1] cannot go out of range.
        rootOffset = if (rootCoords.size == 2) rootCoords else IntArray(2)
        screenDensity = density
    }

    /**
     * @param properties The screen coordinates from [View.getLocationOnScreen] alongside the height and width of the target.
     */
    fun notifyOnboardingTargetProperties(target: OnboardingTarget, properties: OnboardingTargetProperties): Job = CoroutineScope(Dispatchers.Main).launch {
        // A later notification for the same target replaces the earlier properties.
        onboardingTargetProperties[target] = properties
    }

    fun requestBeginOnboarding(): Job = CoroutineScope(Dispatchers.Main).launch {
        // Once a dismissal has turned this preference off, the flow never starts again.
        val shouldShowOnboarding = PreferencesManager.getShouldShowMapOnboarding()
        if (!shouldShowOnboarding) return@launch

        onboardingSteps.clear()

        // Both targets must be known. A missing LEGEND returns before any step is added. A missing
        // FILTERS returns after step 1 is built but before anything is displayed.
        val legendPosition = onboardingTargetProperties[OnboardingTarget.LEGEND] ?: return@launch

        onboardingSteps.add(generateOnboardingStep(legendPosition, R.string.onboarding_map_step_1_desc, stepText = "1/2", navigationText = R.string.next, navigationIcon = R.drawable.chevron_right, placement = Placement.TOP))

        val filtersPosition = onboardingTargetProperties[OnboardingTarget.FILTERS] ?: return@launch

        onboardingSteps.add(generateOnboardingStep(filtersPosition, R.string.onboarding_map_step_2_desc, stepText = "2/2", navigationText = R.string.got_it, navigationIcon = R.drawable.ic_check, placement = Placement.BOTTOM))

        displayOnboarding.value = onboardingSteps[0]
    }

    fun requestOnboardingNextStep(): Job = CoroutineScope(Dispatchers.Main).launch {
        val currentOnboardingStep = displayOnboarding.value ?: return@launch

        // Uses data-class equality. With two steps, showing index 0 moves to index 1, and showing
        // index 1 gives 2 ≥ 2, so the flow is dismissed. A step not found in the list gives -1 + 1
        // = 0, and the first step is shown again.
        val stepIndex = onboardingSteps.indexOf(currentOnboardingStep) + 1
        if (stepIndex >= onboardingSteps.size) {
            requestDismissOnboarding()
            return@launch
        }

        displayOnboarding.value = onboardingSteps[stepIndex]
    }

    fun requestDismissOnboarding(): Job = CoroutineScope(Dispatchers.Main).launch {
        // Computed before displayOnboarding is cleared, because clearing it first would make the
        // lookup fail. If no steps were built, indexOf and lastIndex are both -1, so the call
        // counts as completion.
        val isOnboardingCompletion = onboardingSteps.indexOf(displayOnboarding.value) == onboardingSteps.lastIndex

        displayOnboarding.value = null

        // Completing and dismissing both turn the onboarding off for good.
        PreferencesManager.setShouldShowMapOnboarding(false)

        if (isOnboardingCompletion) {
            analytics?.logMapOnboardingCompleted()
        } else {
            analytics?.logMapOnboardingDismissed()
        }
    }

    private fun generateOnboardingStep(properties: OnboardingTargetProperties, description: Int, stepText: String, navigationText: Int, navigationIcon: Int, placement: Placement): OnboardingStep {
        /** 8dp */
        val padding = 8f * screenDensity
        val totalPadding = 2 * padding

        val highlightX = properties.x - rootOffset[0] - padding
        val highlightY = properties.y - rootOffset[1] - padding

        val highlightHeight = properties.height + totalPadding
        val highlightWidth = properties.width + totalPadding

        return OnboardingStep(
            highlightX = highlightX,
            highlightY = highlightY,
            highlightHeight = highlightHeight,
            highlightWidth = highlightWidth,
            tooltipPlacement = placement,
            description = description,
            stepText = stepText,
            navigationText = navigationText,
            navigationIcon = navigationIcon
        )
    }

    /**
     * Loads the location and the user id needed
     * to open the add station screen.
     **/
    fun onContributeButtonClick() = CoroutineScope(Dispatchers.Main).launch {
        // Loading stays on through the analytics call and the location fetch, and clears only
        // after the navigation event is emitted.
        _isLoading.value = true

        analytics?.logAddAChargingStation()

        val contributeLocation = withContext(Dispatchers.IO) {
            getHighAccuracyUserLocationUseCase.fetch()
        }

        // A missing user gives an empty id and a failed fix gives 0.0, 0.0, so the navigation
        // event is emitted even when both fail.
        _triggerNavigationToAddStation.value = StationUrlInfo(
            getUserUseCase.fetch()?.id ?: "",
            contributeLocation.getOrNull()?.latitude ?: 0.0,
            contributeLocation.getOrNull()?.longitude ?: 0.0,
            Locale.getDefault().language
        )

        _isLoading.value = false
    }

    /**
     * Clears the drawn markers and the record together, so the next getMapMarkers call adds every
     * location again instead of diffing.
     */
    fun requestRefresh(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            _clearMap.value = 0
            addedLocations.clear()
        }
    }

    /**
     * Same reset as requestRefresh: the next marker fetch rebuilds every marker.
     */
    fun onActivityResult(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            _clearMap.value = 0
            addedLocations.clear()
        }
    }

    fun onMapClick(): Job = CoroutineScope(Dispatchers.Main).launch {
        // hide details
        _locationInfo.value = null
    }

    fun onBackPressed(): Job = CoroutineScope(Dispatchers.Main).launch {
        // hide details
        _locationInfo.value = null
    }

    /**
     * Whenever the user centering the map finishes the animation,
     * regardless if it was completely or interrupted or canceled.
     */
    fun onCenteringFinished(): Job = CoroutineScope(Dispatchers.Main).launch {
        // Only a marker click sets this, so centering after a search or a refresh reload starts no
        // onboarding.
        lastClickedLocation?.let {
            startMarkerOnboardingFlow(it)
        }
    }

    /**
     * Whenever the user centering the map finishes or canceled.
     */
    fun onCenteringCanceled(): Job = CoroutineScope(Dispatchers.Main).launch {
        lastClickedLocation = null
        _guidedOnboardingStep.value = null
    }

    private suspend fun startMarkerOnboardingFlow(mapLocation: MapLocation) {
            // Initialize onboarding flow
            val station = withContext(Dispatchers.IO) {
                // The location id is passed as a string.
                getStationDetailsUseCase.fetch("${mapLocation.locationID}")
            }

            // Any result other than Success ends the flow without showing anything.
            if (station is ResultWrapperV2.Success) {
                val level = getStationLevel(station.value)
                if(checkValidOnboardingStation(mapLocation, level)){
                    showMarkerOnboarding(mapLocation, level)
                }
            }
    }

    private fun getStationLevel(stationResponse: StationResponse): Int {
        // The filter is stored as comma-separated integers. An empty string means nothing is
        // removed, and a non-numeric element makes toInt throw.
        val removedLevels = filtersManager.getString(MapFiltersManager.FilterKey.REMOVED_LEVELS).let {
            if (it.isEmpty()) {
                listOf()
            } else {
                it.split(",").map { element ->
                    element.toInt()
                }
            }
        }

        val displayLevels = stationResponse.station.plugs.map { it.level }.toSet()
        // Returns the highest plug level that is not filtered out. For example, levels {1, 2, 3}
        // with removed "3" give 2. When there are no plugs, or every level is removed, it returns
        // 1.
        return displayLevels.filter { !removedLevels.contains(it) }.maxOrNull() ?: 1
    }

    private fun checkValidOnboardingStation(mapLocation: MapLocation, level: Int) : Boolean{
        // Stations under construction never qualify. Levels 2 and 3 are gated by their own
        // preference, and every other level, including the fallback 1, returns false.
        if(mapLocation.status == MapUtils.AvailabilityStatus.CONSTRUCTION){
            return false
        }

        if (level == 2) {
            return PreferencesManager.getShouldShowLevel2StationPopup()
        } else if (level == 3){
            return PreferencesManager.getShouldShowLevel3StationPopup()
        }

        return false
    }

    private fun showMarkerOnboarding(mapLocation: MapLocation, level: Int){
        val items = getMarkerItems(mapLocation, level)

        // The constructor takes longitude before latitude, matching the Marker field order.
        _guidedOnboardingStep.value = GuidedOnBoardingStep.Marker(
            mapLocation.longitude,
            mapLocation.latitude,
            R.string.onboarding_marker_description,
            items,
            level
        )
    }

    /**
     * Items are ordered as level, availability, then passport. The level item exists only for
     * levels 2 and 3, the availability item only for AVAILABLE, BUSY and OFFLINE, and the passport
     * item is always added, so the list holds one to three items.
     */
    private fun getMarkerItems(mapLocation: MapLocation, level: Int) : List<MarkerItem>{
        val items: MutableList<MarkerItem> = mutableListOf()

        getStationLevelItem(level)?.let {
            items.add(it)
        }
        getAvailabilityItem(mapLocation)?.let{
            items.add(it)
        }
        items.add(getPassportItem(mapLocation))

        return items
    }

    private fun getStationLevelItem(level: Int) : MarkerItem? {
        return when(level){
            2 -> MarkerItem(R.drawable.ic_map_marker_level_2, R.string.onboarding_marker_item_level_2_full)
            3 -> MarkerItem(R.drawable.ic_map_marker_level_3, R.string.onboarding_marker_item_level_3_full)
            else -> {null}
        }
    }

    private fun getAvailabilityItem(mapLocation: MapLocation): MarkerItem? {
        return when (mapLocation.status) {
            MapUtils.AvailabilityStatus.AVAILABLE -> MarkerItem(R.drawable.ic_available_circle, R.string.map_legend_item_available)
            MapUtils.AvailabilityStatus.BUSY -> MarkerItem(R.drawable.ic_busy_circle, R.string.map_legend_item_busy)
            MapUtils.AvailabilityStatus.OFFLINE -> MarkerItem(R.drawable.ic_offline_ring, R.string.map_legend_item_offline)
            else -> {null}
        }
    }

    private fun getPassportItem(mapLocation: MapLocation): MarkerItem{
        // The enabled flag picks the icon and the text together, so they cannot disagree.
        val icon = if (mapLocation.isPassportEnabled) R.drawable.ic_bolt_yellow else R.drawable.ic_bolt_gray
        val text = if(mapLocation.isPassportEnabled) R.string.map_legend_item_can_be_activated_via_chargehub else R.string.map_legend_item_can_not_be_activated_via_chargehub
        return MarkerItem(icon, text)
    }

    fun onViewDefinitionsClicked(){
        // Opening the legend also dismisses the popup, which turns that level's popup preference
        // off.
        _showMapLegend.value = true
        dismissMarkerOnboardingPopup()
    }

    fun dismissMarkerOnboardingPopup() {
        val currentStep = _guidedOnboardingStep.value ?: return

        // We only show a guided step when clicked so this logic holds true for now.
        val currentGuidedStep = currentStep as GuidedOnBoardingStep.Marker

        // Only the shown level's preference is turned off, so the other level's popup can still
        // appear once.
        when(currentGuidedStep.level){
            2-> PreferencesManager.setShouldShowLevel2StationPopup(false)
            3-> PreferencesManager.setShouldShowLevel3StationPopup(false)
        }

        _guidedOnboardingStep.value = null
        lastClickedLocation = null
    }

    fun onCloseViewDefinitionsClicked(){
        _showMapLegend.value = false
    }

    /**
     * Marker is the only subclass, so the cast in dismissMarkerOnboardingPopup succeeds for any
     * non-null step.
     */
    sealed class GuidedOnBoardingStep {
        data class Marker(val locationLongitude: Double, val locationLatitude: Double, val tooltipTitle: Int, val markerItems: List<MarkerItem>, val level: Int) : GuidedOnBoardingStep()
    }

    /**
     * Every caller uses the default zoom of 15 except the fallback in centerMapOnDeviceLocation,
     * which passes 6.
     */
    data class CameraPositionUpdate(
        val latitude: Double,
        val longitude: Double,
        val zoomLevel: Float = 15f,
        val cameraSpeed: Int = 1000
    )

    data class StationUrlInfo(val userId: String, val latitude: Double, val longitude: Double, val appLanguage: String)

    /**
     * The defaults let update builders carry only a tag and an icon. Their zero and empty fields
     * carry no position or title.
     */
    data class MarkerBuilder(
        val tag: Int = 0,
        val latitude: Double = 0.0,
        val longitude: Double = 0.0,
        val title: String = "",
        val icon: String? = null
    )

    data class MarkerItem(
        val icon: Int,
        val text: Int
    )

    /**
     * The highlight fields are pixel values relative to the root view, as computed by
     * generateOnboardingStep.
     */
    data class OnboardingStep(
        val highlightX: Float,
        val highlightY: Float,
        val highlightHeight: Float,
        val highlightWidth: Float,
        val tooltipPlacement: Placement,
        @StringRes val description: Int,
        val stepText: String,
        @StringRes val navigationText: Int,
        @DrawableRes val navigationIcon: Int
    )

    enum class OnboardingTarget {
        LEGEND,
        FILTERS
    }

    /**
     * x and y are raw screen pixels. generateOnboardingStep subtracts rootOffset and adds the
     * padding on each side.
     */
    data class OnboardingTargetProperties(
        val x: Int, val y: Int,
        val height: Int, val width: Int
    )
}
