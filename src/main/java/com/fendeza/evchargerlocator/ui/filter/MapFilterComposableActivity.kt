/*
 * Edits the map filters loaded through MapFiltersManager, with all filter state living in
 * MapFilterViewModel. onCreate builds the view model, asks it to refresh, passes any highlight
 * name from the launch intent, and then composes the screen. Each row shows an observed state and
 * reports a tap with the matching filter type; the view model decides the new state. Results come
 * back as LiveData events: filtersSaved closes the screen and url opens a web page. The passport
 * row reports where it is drawn, and when the view model asks for a highlight the screen is dimmed
 * around that row.
 */
package com.fendeza.evchargerlocator.ui.filter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.components.ChargeHubButton
import com.fendeza.evchargerlocator.compose.components.ChargeHubTheme
import com.fendeza.evchargerlocator.compose.components.ChargeHubTopAppBar
import com.fendeza.evchargerlocator.compose.components.Highlighter
import com.fendeza.evchargerlocator.compose.theme.Colors
import com.fendeza.evchargerlocator.view.WebFragmentHolderActivity
import com.valredex.foundation.usecases.MapFiltersManager
import com.valredex.foundation.usecases.MapFiltersManager.AmenityType
import com.valredex.foundation.usecases.MapFiltersManager.ConnectorType
import com.valredex.foundation.usecases.MapFiltersManager.LevelType
import com.valredex.foundation.usecases.MapFiltersManager.MapStyle
import com.valredex.foundation.usecases.MapFiltersManager.MapType
import com.valredex.foundation.usecases.MapFiltersManager.OtherFiltersType

/**
 * Edits the map filters held by MapFiltersManager. Changes stay in the view model until Save, which
 * stores them and closes the screen; back leaves without saving.
 */
class MapFilterComposableActivity : ComponentActivity() {
    private lateinit var viewModel: MapFilterViewModel

    /**
     * refresh and requestHighlight run before setContent, so the first composition sees the view
     * model already asked to load and to highlight. With no extra, requestHighlight receives null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The activity is passed as lifecycle owner and a new MapFiltersManager is built for it;
        // both are created again on every onCreate.
        viewModel = MapFilterViewModel(lifecycleOwner = this, filterManager = MapFiltersManager(context = this))
        viewModel.refresh()
        viewModel.requestHighlight(intent.getStringExtra(HIGHLIGHT_KEY))
        setContent { inflateLayout() }
        setupObservers()
    }

    private fun setupObservers() {
        // The screen closes on the filtersSaved emission, not on the Save click, so it stays open
        // until the view model reports back.
        viewModel.filtersSaved.observe(this, MapFilterViewModelObserverAdapter { finish() })
        // The url value is a string resource id resolved with getString and opened in the web
        // holder activity.
        viewModel.url.observe(this, MapFilterViewModelObserverAdapter { url ->
            startActivity(WebFragmentHolderActivity.generateIntent(this, null, getString(url)))
        })
    }

    //region view
    @Composable
    private fun inflateLayout() {
        // The reset dialog flag and the passport row bounds are remembered locally, not kept in
        // the view model, so both reset when the activity is recreated.
        val isLoading by viewModel.isLoading.observeAsState()
        val showResetDialog = remember { mutableStateOf(false) }
        val passportBounds = remember { mutableStateOf<Rect?>(null) }

        ChargeHubTheme {
            Box(modifier = Modifier.fillMaxSize()) {
                Column(
                    modifier = Modifier
                        .background(MaterialTheme.colors.background)
                        .padding(WindowInsets.systemBars.asPaddingValues())
                ) {
                    ChargeHubTopAppBar(
                        title = stringResource(id = R.string.map_filters_title),
                        background = MaterialTheme.colors.background,
                        actionButtons = {
                            TextButton(onClick = { showResetDialog.value = true }) {
                                Text(text = stringResource(R.string.map_filters_btn_reset), color = Colors.textLink)
                            }
                        },
                        onBackPressed = { finish() }
                    )
                    // weight(1f) gives the scroll area all the height left over, so the Save
                    // button stays pinned under it instead of scrolling away.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .verticalScroll(rememberScrollState())
                            .padding(16.dp)
                    ) {
                        FilterSections(onPassportPositioned = { passportBounds.value = it })
                    }
                    ChargeHubButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        text = stringResource(R.string.map_filters_btn_save),
                        onClick = { viewModel.saveFilterStates() }
                    )
                }

                // Dims the screen around the highlighted filter while the view model holds it.
                val bounds = passportBounds.value
                // The overlay needs both the passport highlight and measured bounds; before the
                // row is first laid out the bounds are null and nothing is drawn. The bounds are
                // in root coordinates, and the Box fills the root, so they place the rectangle
                // over the row.
                if (viewModel.highlight.value == FilterHighlight.PASSPORT_ONLY && bounds != null) {
                    Highlighter.Rectangle(offset = bounds.topLeft, size = bounds.size, cornerRadius = CornerRadius(16f))
                }

                if (isLoading == true) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
            }

            if (showResetDialog.value) {
                AlertDialog(
                    onDismissRequest = { showResetDialog.value = false },
                    text = ComposableSingletonsMapFilterComposableActivity.resetDescriptionText,
                    dismissButton = {
                        TextButton(
                            onClick = { showResetDialog.value = false },
                            content = ComposableSingletonsMapFilterComposableActivity.cancelButtonContent
                        )
                    },
                    confirmButton = {
                        TextButton(
                            onClick = {
                                showResetDialog.value = false
                                viewModel.resetFilters()
                            },
                            content = ComposableSingletonsMapFilterComposableActivity.confirmButtonContent
                        )
                    }
                )
            }
        }
    }

    /**
     * Each section falls back to a default state object while its LiveData is still null, so rows
     * draw before refresh posts data. The network section is the exception and stays empty until
     * its states arrive.
     */
    @Composable
    private fun FilterSections(onPassportPositioned: (Rect) -> Unit) {
        val activation by viewModel.activationMethodStates.observeAsState()
        val levels by viewModel.stationLevelStates.observeAsState()
        val power by viewModel.powerStates.observeAsState()
        val networks by viewModel.stationNetworkStates.observeAsState()
        val amenities by viewModel.amenityStates.observeAsState()
        val connectors by viewModel.connectorTypeStates.observeAsState()
        val other by viewModel.otherStates.observeAsState()
        val mapStyle by viewModel.mapStyleStates.observeAsState()

        Section(R.string.map_filters_activation_method_header) {
            // onGloballyPositioned reports the row's bounds on each layout, so the highlight
            // follows the row as the list scrolls.
            FilterItem(
                text = stringResource(R.string.map_filters_item_passport_only),
                isChecked = activation?.Passport ?: false,
                modifier = Modifier.onGloballyPositioned { onPassportPositioned(it.boundsInRoot()) },
                onToggle = { viewModel.notifyActivationMethodStateChange() }
            )
            TextButton(onClick = { viewModel.onClickLearnMore() }) {
                Text(text = stringResource(R.string.map_filters_learn_more), color = Colors.textLink)
            }
        }

        Section(R.string.map_filters_station_levels_header) {
            val level = levels ?: MapFilterViewModel.StationLevelStates()
            FilterItem(stringResource(R.string.map_legend_item_level_1), level.Level1) { viewModel.notifyStationLevelStatesChange(LevelType.Level1) }
            FilterItem(stringResource(R.string.map_legend_item_level_2), level.Level2) { viewModel.notifyStationLevelStatesChange(LevelType.Level2) }
            FilterItem(stringResource(R.string.map_legend_item_level_3), level.Level3) { viewModel.notifyStationLevelStatesChange(LevelType.Level3) }
        }

        Section(R.string.map_filters_min_power_header) {
            // A missing minimum shows as 0. The label truncates toward zero, so 149.9 reads as
            // 149. With steps = 6 there are 6 inner stops plus the two ends, which splits 350 into
            // 7 gaps of 50. The thumb moves only when powerStates emits the value sent by
            // notifyMinimumPowerChange.
            val minPower = power?.Min_Power ?: 0f
            Text(
                text = stringResource(R.string.power_value, minPower.toInt().toString()),
                color = Colors.textSecondary,
                style = MaterialTheme.typography.subtitle1
            )
            // Steps of 50 kW from 0 (no minimum) to 350 kW.
            Slider(
                value = minPower,
                onValueChange = { viewModel.notifyMinimumPowerChange(it) },
                valueRange = 0f..350f,
                steps = 6
            )
        }

        Section(R.string.map_filters_networks_header) {
            // Select All comes first, then the networks sorted by the comparator on each
            // tap-independent recomposition. A network with a null name shows an empty label, and
            // a tap sends only that network's id.
            networks?.let { states ->
                FilterItem(stringResource(R.string.map_filters_item_select_all), states.SelectAllNetworks) {
                    viewModel.notifySelectAllNetworkStateChange()
                }
                val comparator = MapFilterViewModelNetworkNameComparator<MapFilterViewModel.StationNetworkStates.StationNetwork>()
                for (network in states.Networks.sortedWith { a, b -> comparator.compare(a.Network, b.Network) }) {
                    FilterItem(network.Network.name ?: "", network.Enabled) {
                        viewModel.notifyNetworkStatesChange(network.Network.id)
                    }
                }
            }
        }

        Section(R.string.map_filters_amenities_header) {
            // Only one amenity is stored, so at most one row is on; a type that matches none of
            // the six rows, such as Default, leaves every row off.
            val selected = amenities?.Type ?: AmenityType.Default
            listOf(
                AmenityType.Hotel to R.string.map_filters_item_hotel,
                AmenityType.Restaurant to R.string.map_filters_item_restaurant,
                AmenityType.RetailStore to R.string.map_filters_item_retail_store,
                AmenityType.ParkingLot to R.string.map_filters_item_parking_lot,
                AmenityType.Grocery to R.string.map_filters_item_grocery,
                AmenityType.RestArea to R.string.map_filters_item_rest_area,
            ).forEach { (type, label) ->
                FilterItem(stringResource(label), selected == type) { viewModel.notifyAmenityStatesChange(type) }
            }
        }

        Section(R.string.map_filters_connectors_header) {
            val connector = connectors ?: MapFilterViewModel.ConnectorTypeStates()
            // The first six connector labels are fixed standard names; only the Tesla and Unknown
            // labels come from string resources.
            listOf(
                Triple(ConnectorType.NEMA_5_15, "NEMA 5-15", connector.NEMA_5_15),
                Triple(ConnectorType.NEMA_5_20, "NEMA 5-20", connector.NEMA_5_20),
                Triple(ConnectorType.NEMA_14_50, "NEMA 14-50", connector.NEMA_14_50),
                Triple(ConnectorType.CHAdeMO, "CHAdeMO", connector.CHAdeMO),
                Triple(ConnectorType.SAE_J1772, "SAE J1772", connector.SAE_J1772),
                Triple(ConnectorType.CCS_SAE, "CCS SAE", connector.CCS_SAE),
                Triple(ConnectorType.Tesla, stringResource(R.string.map_legend_item_tesla), connector.Tesla),
                Triple(ConnectorType.Unknown, stringResource(R.string.map_filters_item_connector_unknown), connector.Unknown),
            ).forEach { (type, label, isChecked) ->
                FilterItem(label, isChecked) { viewModel.notifyConnectorTypeStatesChange(type) }
            }
        }

        Section(R.string.map_filters_other_header) {
            val others = other ?: MapFilterViewModel.OtherStates()
            FilterItem(stringResource(R.string.map_legend_item_coming_soon), others.Coming_Soon) { viewModel.notifyOtherFiltersStatesChange(OtherFiltersType.Coming_Soon) }
            FilterItem(stringResource(R.string.map_filters_item_free), others.Free) { viewModel.notifyOtherFiltersStatesChange(OtherFiltersType.Free) }
            // The Open_24_7 filter type is shown from the Only_24_7 state field.
            FilterItem(stringResource(R.string.map_filters_item_open_24_7), others.Only_24_7) { viewModel.notifyOtherFiltersStatesChange(OtherFiltersType.Open_24_7) }
        }

        Section(R.string.map_filters_map_settings_header) {
            val style = mapStyle ?: MapFilterViewModel.MapStyleStates()
            // This row works out the target type itself: from Satellite it sends Normal, and from
            // any other type it sends Satellite. The other rows send only their type and let the
            // view model flip it.
            FilterItem(stringResource(R.string.map_filters_item_map_type_satellite), style.Type == MapType.Satellite) {
                viewModel.notifyMapTypeStatesChange(if (style.Type == MapType.Satellite) MapType.Normal else MapType.Satellite)
            }
            FilterItem(stringResource(R.string.map_filters_item_show_POIs), style.Show_POI_Transit_Icons) { viewModel.notifyMapStyleStatesChange(MapStyle.Show_POI) }
            FilterItem(stringResource(R.string.map_filters_item_show_traffic), style.Show_Traffic) { viewModel.notifyMapStyleStatesChange(MapStyle.Show_Traffic) }
        }
    }

    /**
     * Same layout as on the profile screen: an uppercased title over a flat card holding the
     * content column.
     */
    @Composable
    private fun Section(title: Int, content: @Composable ColumnScope.() -> Unit) {
        Text(
            text = stringResource(id = title).uppercase(),
            modifier = Modifier.padding(bottom = 8.dp),
            color = Colors.textDark,
            style = MaterialTheme.typography.h5
        )
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            shape = MaterialTheme.shapes.small,
            backgroundColor = MaterialTheme.colors.surface,
            elevation = 0.dp
        ) {
            Column(modifier = Modifier.padding(16.dp), content = content)
        }
    }

    /**
     * The switch shows only the observed state; a tap asks the view model to flip it.
     */
    @Composable
    private fun FilterItem(text: String, isChecked: Boolean, modifier: Modifier = Modifier, onToggle: () -> Unit) {
        // The caller's modifier comes first, so the passport row's position callback measures the
        // whole row. The row click and the switch both call onToggle, and the switch's new checked
        // value is dropped.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .clickable(onClick = onToggle),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(text = text, color = Colors.textSecondary, style = MaterialTheme.typography.subtitle1)
            Switch(checked = isChecked, onCheckedChange = { onToggle() })
        }
    }
    //endregion view

    companion object {
        private const val HIGHLIGHT_KEY = "highlight"

        /**
         * The highlight travels as its enum name; with the default null the extra holds null, and
         * onCreate passes that null on to requestHighlight.
         */
        fun generateIntent(context: Context, highlight: FilterHighlight? = null): Intent =
            Intent(context, MapFilterComposableActivity::class.java).apply {
                putExtra(HIGHLIGHT_KEY, highlight?.name)
            }
    }
}
