/*
 * Runs an in-car search screen that turns typed text into a list of places with port status and
 * distance, and hands the chosen place back to the previous screen. Each keystroke or submit
 * cancels the previous job, reads the user's location off the main thread, and then asks the view
 * model for results. The view model's LiveData observer merges its two result sources into rows.
 * State lives in mutable fields (isSearching, stations, currentLocation), and every change is
 * followed by invalidate() so the host calls onGetTemplate again. Tapping a row sets a Location
 * result and pops the screen.
 */
package com.valredex.carapp.screens.search

import android.location.Location
import android.text.SpannableString
import android.text.Spanned

import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.CarIcon
import androidx.car.app.model.CarLocation
import androidx.car.app.model.Distance
import androidx.car.app.model.DistanceSpan
import androidx.car.app.model.ItemList
import androidx.car.app.model.Metadata
import androidx.car.app.model.Place
import androidx.car.app.model.PlaceMarker
import androidx.car.app.model.Row
import androidx.car.app.model.SearchTemplate
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.valredex.carapp.R
import com.valredex.foundation.database.LocationSearch
import com.valredex.foundation.models.MapBoxSearch
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.services.SystemLocationService
import com.valredex.foundation.usecases.GetUserLocationUseCase
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.MapUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchScreen(carContext: CarContext): Screen(carContext), DefaultLifecycleObserver {
    /**
     * Written before each search and read when rows are built. It stays null when the location
     * fetch fails, and then rows show no distance.
     */
    var currentLocation: Location? = null

    private val viewmodel = AndroidAutoMapViewModel()
    private val analytics = EventAnalytics(
        carContext,
        SearchScreen::class.java,
        "Android Auto Search"
    )

    private val getUserLocationUseCase: GetUserLocationUseCase = GetUserLocationUseCase(
        SystemLocationService(carContext)
    )

    /**
     * True from searchStations until the observer delivers results, and while true the template
     * shows only a spinner.
     */
    private var isSearching: Boolean = false
    /**
     * Null until the first results arrive, so the keyboard opens by default only on a fresh
     * screen.
     */
    private var stations: ItemList? = null
    /**
     * Only the newest query's job is kept. Cancelling it stops an older query that is still
     * waiting on location from ever calling searchStations.
     */
    private var searchJob: Job? = null

    // Fetches the user's location before each search so that rows can show a distance
    private val searchCallback = object : SearchTemplate.SearchCallback {
        override fun onSearchTextChanged(searchText: String) {
            searchJob?.cancel()
            searchJob = CoroutineScope(Dispatchers.Main).launch {
                currentLocation = withContext(Dispatchers.IO) {
                    getUserLocationUseCase.fetch()
                }.getOrNull()
                searchStations(searchText)
            }
        }

        override fun onSearchSubmitted(searchText: String) {
            searchJob?.cancel()
            searchJob = CoroutineScope(Dispatchers.Main).launch {
                currentLocation = withContext(Dispatchers.IO) {
                    getUserLocationUseCase.fetch()
                }.getOrNull()
                searchStations(searchText)
            }
        }
    }

    /**
     * These lifecycle overrides only forward to the interface's empty defaults. The explicit super
     * qualifier picks DefaultLifecycleObserver as the target.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
    }

    /**
     * Called again after every invalidate(), so a new builder reflects the current isSearching and
     * stations values each time.
     */
    override fun onGetTemplate(): Template {
        val builder: SearchTemplate.Builder = SearchTemplate.Builder(
            searchCallback
        ).setShowKeyboardByDefault(stations == null).setHeaderAction(
            Action.BACK
        )

        // Called here because onGetTemplate is the first point where the screen is certain to run,
        // and the guard inside keeps repeated calls harmless.
        setupObserversIfNeeded()

        // The builder gets either loading or an item list, never both.
        return when {
            isSearching -> {
                builder.setLoading(true).build()
            }

            else -> {
                // An empty list stands in before any results, so the template never has neither
                // loading nor items.
                builder.setItemList(stations ?: ItemList.Builder().build()).build()
            }
        }
    }

    internal fun searchStations(query: String) {
        this@SearchScreen.isSearching = true
        // Redraws with the spinner before the request goes out. Results come back only through the
        // observer.
        invalidate()
        viewmodel.getSearchResults(query)
    }

    private fun setupObserversIfNeeded() {
        // Without this check, each redraw would add another observer, and each result would
        // rebuild the list once per observer.
        if (viewmodel.searchResults.hasObservers()) {
            return
        }

        viewmodel.searchResults.observe(this) { searchResults ->
            val listBuilder = ItemList.Builder()
            val locations: MutableList<LocationSearch> = mutableListOf()

            // Each source is handled on its own. One failure shows a toast but still lists the
            // other source's places, and two failures show two toasts and an empty list.
            when (searchResults.chapiSearches) {
                is ResultWrapperV2.Success -> {
                    locations.addAll((searchResults.chapiSearches as ResultWrapperV2.Success<List<LocationSearch>>).value)
                }

                else -> {
                    CarToast.makeText(carContext, R.string.error_check_connection_and_try_again, CarToast.LENGTH_SHORT).show()
                }
            }

            when (searchResults.mapBoxSearches) {
                is ResultWrapperV2.Success -> {
                    // These rows follow the first source's rows in the list order.
                    locations.addAll((searchResults.mapBoxSearches as ResultWrapperV2.Success<MapBoxSearch>).value.toLocationSearches())
                }

                else -> {
                    CarToast.makeText(carContext, R.string.error_check_connection_and_try_again, CarToast.LENGTH_SHORT).show()
                }
            }

            locations.forEach {
                listBuilder.addItem(
                    createRowFromLocationSearch(locationSearch = it)
                )
            }

            // Replaces the whole list, clears loading, and redraws in that order so the next
            // template shows the items.
            this@SearchScreen.stations = listBuilder.build()
            this@SearchScreen.isSearching = false
            invalidate()
        }
    }

    private fun createRowFromLocationSearch(locationSearch: LocationSearch): Row {
        val carLocation = CarLocation.create(locationSearch.latitude, locationSearch.longitude)

        val icon: CarIcon = CarIcon.Builder(
            IconCompat.createWithResource(carContext, locationSearch.icon)
        ).build()

        val placeMarker = PlaceMarker.Builder().setIcon(icon, PlaceMarker.TYPE_IMAGE).build()

        val place = Place.Builder(carLocation).setMarker(placeMarker).build()

        val metadata = Metadata.Builder().setPlace(place).build()

        // Converted to kilometres, so 2500 m becomes 2.5.
        val distance: Double? = if (currentLocation != null) {
            MapUtils.getDistanceInMeters(
                currentLocation!!.latitude,
                currentLocation!!.longitude,
                locationSearch.latitude,
                locationSearch.longitude
            ) / 1000
        } else {
            null
        }

        val totalPorts = locationSearch.level1Ports + locationSearch.level2Ports + locationSearch.level3Ports

        // Checks run in order, and any free port wins. For example, with 0 available, 2 in use, 1
        // offline and 3 total, no branch matches and the status is working.
        val status = if(locationSearch.availablePorts > 0) {
            carContext.getString(R.string.status_available)
        } else if (locationSearch.portsInUse == totalPorts) {
            carContext.getString(R.string.status_in_use)
        } else if (locationSearch.offlinePorts == totalPorts) {
            carContext.getString(R.string.status_offline)
        } else {
            carContext.getString(R.string.status_working)
        }

        return Row.Builder()
            .setOnClickListener {
                analytics.logAndroidAutoSearchItemClicked(locationSearch.stationId, locationSearch.name)
                navBackWithResult(locationSearch)
            }
            .setTitle(locationSearch.name)
            .apply {
                // The working status is never shown, and rows whose stationId is 0 show no status
                // at all.
                if (status != carContext.getString(R.string.status_working) && locationSearch.stationId != 0) {
                    addText(status)
                }

                if (currentLocation != null) {
                    // The span covers only the first of two spaces, and the host draws the
                    // formatted distance in its place.
                    val spannableString = SpannableString("  ").apply {
                        setSpan(createDistanceSpan(distance), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                    addText(spannableString)
                }
            }
            .setMetadata(metadata)
            .build()
    }

    /**
     * The Location has an empty provider name and carries only the row's coordinates. setResult
     * hands it to whichever screen pushed this one before the pop.
     */
    private fun navBackWithResult(locationSearch: LocationSearch) {
        val location = Location("").apply {
            latitude = locationSearch.latitude
            longitude = locationSearch.longitude
        }

        setResult(location)
        screenManager.pop()
    }

    /**
     * Expects kilometres and treats null as 0.0. In imperial mode it divides by 1.609, so 16.09 km
     * shows as 10 miles.
     */
    private fun createDistanceSpan(distance: Double?): DistanceSpan {
        val distanceValue = when (PreferencesManager.isMetric()) {
            true -> distance ?: 0.0
            false -> ((distance ?: 0.0) / 1.609)
        }

        val distanceDisplayUnit = when (PreferencesManager.isMetric()) {
            true -> Distance.UNIT_KILOMETERS
            false -> Distance.UNIT_MILES
        }

        return DistanceSpan.create(
            Distance.create(
                distanceValue,
                distanceDisplayUnit
            )
        )
    }
}
