/*
 * Shows one charging station's details on an Android Auto screen. It displays a progress template
 * first, then builds a view model for `stationId`, observes its station and error LiveData, and
 * asks it to refresh. A station emission becomes a list template with one section per plug and a
 * final details section. An error emission becomes a generic error template. Rows for active ports
 * push `StartChargingScreen`. When the device has a navigation app, the address row and an
 * action-strip button start navigation to the station's coordinates.
 */
package com.valredex.carapp.screens.station

import android.graphics.Color
import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.car.app.model.ItemList
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.SectionedItemList
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.LifecycleOwner

import com.valredex.carapp.R
import com.valredex.carapp.components.LifecycleScreen
import com.valredex.carapp.components.Templates
import com.valredex.carapp.screens.charging.StartChargingScreen
import com.valredex.carapp.screens.station.StationDetailsScreenViewModel.StationDetails
import com.valredex.carapp.utils.AndroidAutoUtils
import com.valredex.foundation.models.Plug
import com.valredex.foundation.models.Port
import com.valredex.foundation.models.Station
import com.valredex.foundation.services.SystemLocationService
import com.valredex.foundation.usecases.GetUserLocationUseCase
import com.valredex.foundation.utils.EventAnalytics

class StationDetailsScreen(
    carContext: CarContext,
    private val stationId: String
) : LifecycleScreen(carContext) {

    /**
     * Assigned only in `initViewmodel` during `onCreate`. Reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var viewmodel: StationDetailsScreenViewModel

    private val analytics = EventAnalytics(carContext, this::class.java, "Android Auto Station Details")

    init {
        // Runs during construction, so it happens before any `onCreate` call on this screen.
        subscribe()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // This placeholder stays visible until the view model emits either a station or an error.
        setView(Templates.ProgressListTemplate(carContext, R.string.android_auto_station_details).build())

        // `initViewmodel` must run before `setupObservers` and `refresh`, because both read the
        // lateinit field.
        initViewmodel()
        setupObservers()

        viewmodel.refresh()
    }

    /**
     * Wires a location service into a user-location use case, and that use case into the view
     * model for this station. A fresh chain is created on every `onCreate`.
     */
    private fun initViewmodel() {
        val service = SystemLocationService(carContext)
        val guluc = GetUserLocationUseCase(service)

        viewmodel = StationDetailsScreenViewModel(
            stationId = stationId,
            getUserLocationUseCase = guluc
        )
    }

    /**
     * Both observers are bound to this screen's lifecycle. Each station emission rebuilds the
     * whole template. Any error emission, whatever its value, swaps in the generic error template.
     */
    private fun setupObservers() {
        viewmodel.station.observe(this) { details ->
            setView(createStationTemplate(details))
        }

        viewmodel.error.observe(this) {
            setView(Templates.ErrorTemplate(carContext).build())
        }
    }

    /**
     * Plug sections come first in `station.plugs` order, then the details section. For example, a
     * plug named "CCS" on network "Net" at level 3 priced "0.40/kWh" gets the header "CCS - Net |
     * <level label> 3 - 0.40/kWh".
     */
    private fun createStationTemplate(details: StationDetails): Template {
        val station = details.station

        val sections = station.plugs
            .map { plug ->
                SectionedItemList.create(
                    // List of ports
                    getPortsList(plug, details.isChargingEnabled),

                    // Header
                    "${plug.name} - ${plug.networkName} | " +
                            "${carContext.getString(R.string.android_auto_level)} ${plug.level} - ${plug.priceString}"
                )
            }

        val builder = ListTemplate.Builder()

        sections.forEach { section ->
            builder.addSectionedList(section)
        }

        // The details section is added after the loop, so it always appears below every plug
        // section. A null station name falls back to the generic details title.
        builder
            .setHeaderAction(Action.BACK)
            // Station details
            .addSectionedList(getStationDetailsList(details))
            // Title
            .setTitle(station.name ?: carContext.getString(R.string.android_auto_station_details))
            // Actions
            .apply {
                // Without a navigation app no action strip is set, so no directions button
                // appears.
                if (AndroidAutoUtils.checkDeviceHasNavigationApp(carContext)) {
                    setActionStrip(createActionStrip(station))
                }
            }

        return builder.build()
    }

    /**
     * Builds one row per port, in `plug.ports` order. A null display name shows as "---". Status
     * and last-used texts are added only when non-null, so a row can have zero, one or two text
     * lines.
     */
    private fun getPortsList(plug: Plug, isChargingEnabled: Boolean): ItemList {
        return ItemList.Builder()
            .apply {
                plug.ports.forEach { port ->
                    addItem(
                        Row.Builder()
                            .setTitle(
                                port.displayName ?: "---"
                            )
                            .apply {
                                port.statusInfo.string?.let { addText(it) }
                                port.lastTimeUsed?.let { addText(it) }
                            }
                            .apply {
                                // All three conditions must hold. For example, with charging
                                // enabled and passport enabled but an activation method other than
                                // NORMAL, the port is inactive.
                                val isActive = isChargingEnabled &&
                                        plug.isPassportEnabled &&
                                        port.activationMethod == Port.ActivationMethod.NORMAL

                                // Both branches use the same plug icon and differ only in tint.
                                // Active ports use the button color for both light and dark modes,
                                // and inactive ports use gray.
                                setImage(
                                    if (isActive) {
                                        CarIcon.Builder(
                                            IconCompat.createWithResource(carContext, R.drawable.ic_plug_24dp)
                                        )
                                            .setTint(
                                                CarColor.createCustom(
                                                    carContext.getColor(R.color.chargehub_button_color),
                                                    carContext.getColor(R.color.chargehub_button_color)
                                                )
                                            )
                                            .build()
                                    } else {
                                        CarIcon.Builder(
                                            IconCompat.createWithResource(carContext, R.drawable.ic_plug_24dp)
                                        )
                                            .setTint(CarColor.createCustom(Color.GRAY, Color.GRAY))
                                            .build()
                                    }
                                )

                                // Inactive rows get no click listener, so tapping them does
                                // nothing.
                                if(isActive) {
                                    setOnClickListener {
                                        openStartChargingPage(plug, port)
                                    }
                                }
                            }
                            .build()
                    )
                }
            }
            .build()
    }

    /**
     * Builds four fixed rows in this order: address, phone, access, distance. Null station fields
     * show as "---". Only the address row can be tapped, and only when a navigation app exists.
     * For example, access type "Public" with a null access time renders "Public | <hours label>:
     * ---". The distance text is passed through from the view model unchanged.
     */
    private fun getStationDetailsList(details: StationDetails): SectionedItemList {
        val station = details.station
        val list = ItemList.Builder()
            // Address
            .addItem(
                Row.Builder()
                    .setTitle(carContext.getString(R.string.android_auto_address))
                    .addText(station.address ?: "---")
                    .setImage(
                        CarIcon.Builder(
                            IconCompat.createWithResource(
                                carContext,
                                R.drawable.map_marker
                            )
                        )
                            .build()
                    )
                    .apply {
                        // Open navigation flow
                        if (AndroidAutoUtils.checkDeviceHasNavigationApp(carContext)) {
                            setOnClickListener { openNavigationFlow(station) }
                        }
                    }
                    .build()
            )
            // Phone
            .addItem(
                Row.Builder()
                    .setTitle(carContext.getString(R.string.android_auto_phone))
                    .addText(station.phone ?: "---")
                    .setImage(
                        CarIcon.Builder(
                            IconCompat.createWithResource(
                                carContext,
                                R.drawable.ic_action_call
                            )
                        )
                            .setTint(CarColor.createCustom(Color.GREEN, Color.GRAY))
                            .build()
                    )
                    .build()
            )
            // Access
            .addItem(
                Row.Builder()
                    .setTitle(carContext.getString(R.string.android_auto_access))
                    .addText(
                        /* text = */ "${station.accessType ?: "---"} " +
                                "| ${carContext.getString(R.string.android_auto_hours)}: " +
                                (station.accessTime ?: "---")
                    )
                    .setImage(
                        CarIcon.Builder(
                            IconCompat.createWithResource(
                                carContext,
                                R.drawable.ic_circle_info_16dp
                            )
                        )
                            .setTint(CarColor.createCustom(Color.WHITE, Color.GRAY))
                            .build()
                    )
                    .build()
            )
            // Distance
            .addItem(
                Row.Builder()
                    .setTitle(carContext.getString(R.string.android_auto_distance))
                    .addText(details.distance)
                    .setImage(
                        CarIcon.Builder(
                            IconCompat.createWithResource(carContext, R.drawable.ic_route)
                        )
                            .setTint(CarColor.createCustom(Color.WHITE, Color.GRAY))
                            .build()
                    )
                    .build()
            )

        // The header of this section is the details-tab string, separate from the plug headers.
        return SectionedItemList.create(
            list.build(),
            carContext.getString(R.string.station_details_tab_details)
        )
    }

    /**
     * Repeats the navigation-app check. It would return an empty strip if called without one, but
     * its only caller already checks.
     */
    private fun createActionStrip(station: Station): ActionStrip {
        val builder = ActionStrip.Builder()

        if (AndroidAutoUtils.checkDeviceHasNavigationApp(carContext)) {
            builder.addAction(createOpenGoogleNavigationAction(station))
        }

        return builder.build()
    }

    /**
     * Builds a single directions action with a white tint in both color modes. Clicking it follows
     * the same path as tapping the address row.
     */
    private fun createOpenGoogleNavigationAction(station: Station): Action {
        return Action.Builder()
            .setIcon(
                CarIcon.Builder(
                    IconCompat.createWithResource(carContext, R.drawable.chargehub_directions)
                )
                    .setTint(CarColor.createCustom(Color.WHITE, Color.WHITE))
                    .build()
            )
            .setOnClickListener { openNavigationFlow(station) }
            .build()
    }

    /**
     * Logs the click with the station id and name ("---" when the name is null), then passes
     * latitude and longitude as strings to the navigation helper.
     */
    private fun openNavigationFlow(destination: Station) {
        analytics.logAndroidAutoNavigateToStationClicked(destination.id, destination.name ?: "---")
        AndroidAutoUtils.openNavigation(
            carContext,
            destination.latitude.toString(),
            destination.longitude.toString(),
        )
    }

    /**
     * Logs the click, then pushes the start-charging screen for this plug and port onto the screen
     * stack, so going back returns to this screen.
     */
    private fun openStartChargingPage(plug: Plug, port: Port) {
        analytics.logAndroidAutoStartChargeClicked()
        screenManager.push(StartChargingScreen(carContext, plug, port))
    }

}
