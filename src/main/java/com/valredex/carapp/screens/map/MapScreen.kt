/*
 * Shows nearby charging stations on a car map with a place list, and lets the driver open a
 * station's details, the active charging session or a menu. On creation it shows a loading
 * template and builds the view model. It then starts observing the view model's map info and
 * errors, and asks for location permission and location services before the first refresh. Each
 * map info emission rebuilds the whole template. The action strip gets a session action while
 * charging, and each location becomes a row with a coloured marker, status text and distance.
 * Screens pushed from here call back into the view model when they return, either to resume it or
 * to refresh around a returned location.
 */
package com.valredex.carapp.screens.map

import android.graphics.Color
import android.location.Location
import android.text.SpannableString
import android.text.Spanned
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.OnRequestPermissionsListener
import androidx.car.app.OnScreenResultListener
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.car.app.model.CarLocation
import androidx.car.app.model.Distance
import androidx.car.app.model.DistanceSpan
import androidx.car.app.model.ItemList
import androidx.car.app.model.Metadata
import androidx.car.app.model.Place
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.PlaceMarker
import androidx.car.app.model.Row
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.LifecycleOwner
import com.valredex.carapp.R
import com.valredex.carapp.components.LifecycleScreen
import com.valredex.carapp.screens.EnableLocationServiceScreen
import com.valredex.carapp.screens.charging.SessionScreen
import com.valredex.carapp.screens.station.StationDetailsScreen
import com.valredex.carapp.utils.AndroidAutoUtils
import com.valredex.carapp.utils.Permissions
import com.valredex.foundation.database.LocationSearch
import com.valredex.foundation.services.SystemLocationService
import com.valredex.foundation.usecases.GetUserLocationUseCase
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.usecases.map.GetNearbyLocationsUseCase
import com.valredex.foundation.usecases.passport.GetRecentSessionsUseCase
import com.valredex.foundation.utils.EventAnalytics

/**
 * viewModel is lateinit and is assigned in onCreate, so observers and click handlers depend on
 * onCreate having run first.
 */
class MapScreen(carContext : CarContext) : LifecycleScreen(carContext) {

    /**
     * Station row clicks log to this analytics instance, which is tagged with this class and a
     * screen label.
     */
    private val analytics = EventAnalytics(carContext, javaClass, "Android Auto Map")
    private lateinit var viewModel: MapScreenViewModel

    init {
        subscribe()
    }

    /**
     * Start here by initializing the map view or ask the user to grant permissions if they have
     * not yet done that.
     */
    override fun onCreate(owner : LifecycleOwner) {
        super.onCreate(owner)

        // A loading template with the non-charging action strip stays on screen until the first
        // map info arrives.
        val template = PlaceListMapTemplate.Builder()
            .setTitle(carContext.getString(R.string.android_auto_stations))
            .setActionStrip(createActionStrip(false))
            .setHeaderAction(Action.APP_ICON)
            .setLoading(true)
            .build()
        setView(template)

        // The view model must exist before the observers attach, and both must be in place before
        // the refresh calls below.
        initViewModel()
        setupObservers()

        val hasLocationPermission = AndroidAutoUtils.checkLocationPermissionsGranted(carContext)
        if (hasLocationPermission) {
            // Permission is already granted, so only location services are checked before
            // refreshing.
            requestLocationService { viewModel.refresh(carContext) }
        } else {
            // Not granted yet, request permissions and refresh whatever the response is
            val permissionCallback = OnRequestPermissionsListener { _, rejectedPermissions ->
                if (rejectedPermissions.isEmpty()) {
                    requestLocationService { viewModel.refresh(carContext) }
                } else {
                    // If any location permission is rejected, the map still refreshes but location
                    // services are not requested.
                    viewModel.refresh(carContext)
                }
            }
            carContext.requestPermissions(Permissions.LOCATION, permissionCallback)
        }
    }

    /**
     * Runs the callback at once when location services are on. Otherwise it pushes a screen asking
     * the user to enable them and runs the callback when that screen returns, whatever its result,
     * so a refresh always follows.
     */
    private fun requestLocationService(onRequestFinishedCallback: () -> Unit) {
        val isLocationServiceEnabled = AndroidAutoUtils.checkLocationServiceEnabled(carContext)

        if (isLocationServiceEnabled) {
            onRequestFinishedCallback()
        } else {
            val callback = OnScreenResultListener { onRequestFinishedCallback() }
            screenManager.pushForResult(EnableLocationServiceScreen(carContext), callback)
        }
    }

    /**
     * Builds a new view model with fresh use case instances each time onCreate runs, and user
     * location comes from the system location service for this car context.
     */
    private fun initViewModel() {
        val getUserLocationUseCase = GetUserLocationUseCase(SystemLocationService(carContext))
        viewModel = MapScreenViewModel(
            UserManager(),
            GetNearbyLocationsUseCase(),
            GetRecentSessionsUseCase(),
            getUserLocationUseCase = getUserLocationUseCase
        )
    }

    private fun setupObservers() {
        // Each emission replaces the whole template, while an error only shows a toast and leaves
        // the current template in place.
        viewModel.mapInfo.observe(this) { displayLocations(it) }
        viewModel.error.observe(this) { onError() }
    }


    /**
     * Render the locations returned by the viewModel.
     *
     * Also monitor charging state and add a charging action depending on that.
     * The map has 4 different marker colors
     * - pending color - For pending stations
     * - yellow - Level 3 ports present
     * - blue - Level 2 ports present
     * - light blue - Any other station
     */
    private fun displayLocations(mapInfo: MapScreenViewModel.MapInfo) {
        // Title and header match the loading template, and the action strip is rebuilt so the
        // session action follows the current charging state.
        val builder = PlaceListMapTemplate.Builder()
            .setTitle(carContext.getString(R.string.android_auto_stations))
            .setHeaderAction(Action.APP_ICON)
            .setActionStrip(createActionStrip(mapInfo.isCharging))
            .setCurrentLocationEnabled(mapInfo.showCurrentLocation)

        // A location without a matching distance gets a null distance.
        val itemListBuilder = ItemList.Builder()
        // Locations and distances are paired by position. For example, with three locations and
        // two distances, the third row gets null and shows 0.
        var i = 0
        mapInfo.locations.forEach { locationSearch ->
            val distance = mapInfo.distances.getOrNull(i)
            i++
            itemListBuilder.addItem(createRowFromLocationSearch(locationSearch, distance))
        }
        val template = builder
            .setItemList(itemListBuilder.build())
            .build()

        setView(template)
    }

    /**
     * Actions are added in this order: session (only while charging), recenter, then menu.
     */
    private fun createActionStrip(isCharging : Boolean) : ActionStrip {
        val actionStripBuilder = ActionStrip.Builder()

        if (isCharging) {
            actionStripBuilder.addAction(createSessionAction())
        }

        actionStripBuilder.addAction(createRecenterAction())
        actionStripBuilder.addAction(createNavToMoreMenuAction())

        return actionStripBuilder.build()
    }

    /**
     * Creates an action that represents the charging in progress.
     */
    private fun createSessionAction() : Action {
        val iconCompat = IconCompat.createWithResource(carContext, R.drawable.ic_plug_24dp)
        return Action.Builder()
            .setIcon(CarIcon.Builder(iconCompat).build())
            .setOnClickListener {
                // The view model resumes when the session screen returns, whatever the result.
                screenManager.pushForResult(SessionScreen(carContext)) {viewModel.onResume(carContext)}
            }
            .build()
    }

    private fun createNavToMoreMenuAction() : Action {
        val iconCompat = IconCompat.createWithResource(carContext, R.drawable.ic_menu)
        return Action.Builder()
            .setIcon(CarIcon.Builder(iconCompat).build())
            .setOnClickListener {
                screenManager.pushForResult(MapActionsScreen(carContext), { result ->
                    // A returned location refreshes the map around it; any other result
                    // resumes the view model.
                    if (result is Location) {
                        // The map is refreshed around the returned location instead of the user's
                        // own.
                        viewModel.refresh(carContext, result)
                    } else {
                        viewModel.onResume(carContext)
                    }
                })
            }
            .build()
    }

    private fun createRecenterAction() : Action {
        return Action.Builder()
            .setIcon(
                CarIcon.Builder(
                    IconCompat.createWithResource(
                        carContext,
                        R.drawable.location_crosshairs_regular
                    )
                ).build()
            )
            .setOnClickListener {
                // Refreshes with no location argument, the same call used on first load.
                viewModel.refresh(carContext)
            }.build()
    }

    private fun createRowFromLocationSearch(
        locationSearch : LocationSearch,
        distance : Double?
    ) : Row {
        // The first matching case wins, so a pending station that has level 3 ports still gets the
        // pending colour. Each custom colour uses the same value for both of its variants.
        val color = when {
            locationSearch.isPending -> CarColor.createCustom(
                carContext.getColor(R.color.textColorPortPending),
                carContext.getColor(R.color.textColorPortPending),
            )
            locationSearch.level3Ports > 0 -> CarColor.YELLOW
            locationSearch.level2Ports > 0 -> CarColor.BLUE
            else -> CarColor.createCustom(
                Color.parseColor("#6699cc"),
                Color.parseColor("#6699cc"),
            )
        }

        val placeMarker = PlaceMarker.Builder()
            .setColor(color)
            .build()

        // The marker sits at the station's own latitude and longitude.
        val place = Place.Builder(CarLocation.create(locationSearch.latitude, locationSearch.longitude))
            .setMarker(placeMarker).build()


        val rowB = Row.Builder()
            .setOnClickListener {
                analytics.logAndroidAutoStationDetailsOpened(locationSearch.stationId, locationSearch.name)
                // The station id is passed as a string, and the view model resumes when the
                // details screen returns.
                screenManager.pushForResult(
                    StationDetailsScreen(carContext, "${locationSearch.stationId}")
                ) { viewModel.onResume(carContext) }
            }
            .setTitle(locationSearch.name)
            .setMetadata(
                Metadata.Builder()
                    .setPlace(place)
                    .build()
            )


        // totalPorts sums all three levels, so a station with no ports of any level has a total of
        // 0.
        val totalPorts = locationSearch.level1Ports + locationSearch.level2Ports + locationSearch.level3Ports
        // Checks run in this order. With availablePorts 2 the status is available. With 0
        // available and 4 of 4 ports in use it is in use, and with 4 of 4 offline it is offline.
        // Any mix falls through to working. A station with 0 total ports reads as in use, because
        // 0 in use equals 0 total.
        val bottomTextItem = if (locationSearch.availablePorts > 0) {
            carContext.getString(R.string.status_available)
        } else if (locationSearch.portsInUse == totalPorts) {
            carContext.getString(R.string.status_in_use)
        } else if (locationSearch.offlinePorts == totalPorts) {
            carContext.getString(R.string.status_offline)
        } else {
            carContext.getString(R.string.status_working)
        }
        val metric = PreferencesManager.isMetric()
        val distanceUnit = if (metric) Distance.UNIT_KILOMETERS else Distance.UNIT_MILES
        // Distances are treated as kilometres, and for miles they are divided by 1.609. For
        // example, 16.09 becomes 10.0, and a null distance becomes 0.0 in either unit.
        val distInUnit = when {
            metric -> distance ?: 0.0
            else -> (distance ?: 0.0)/1.609
        }

        // Show the distance as a span over a placeholder string
        val distInMetersSpannable = SpannableString("  ")
        // The span covers the first character of a two-space placeholder, so the host draws the
        // formatted distance there.
        val distanceSpan = DistanceSpan.create(Distance.create(distInUnit, distanceUnit))
        distInMetersSpannable.setSpan(distanceSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        // The working status is never added as text, so a row shows only available, in use or
        // offline above its distance line.
        if (bottomTextItem != carContext.getString(R.string.status_working)) {
            rowB.addText(bottomTextItem)
        }
        rowB.addText(distInMetersSpannable)

        return rowB.build()
    }

    private fun onError() {
        // Shows a long toast with a generic try-again message and does not change the map.
        CarToast.makeText(carContext, R.string.error_try_again_later, CarToast.LENGTH_LONG).show()
    }
}
