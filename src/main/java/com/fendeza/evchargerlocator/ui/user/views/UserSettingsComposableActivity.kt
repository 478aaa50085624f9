/*
 * A settings screen where the user picks a distance display unit and toggles map options:
 * satellite view, points of interest and traffic. The activity builds a view model over a
 * MapFiltersManager and asks it to refresh. It then renders Compose UI that observes the view
 * model's LiveData for the loading flag, the selected unit label and the map style states. Each
 * user choice goes straight to the view model. Leaving by system back or the top bar's back arrow
 * only asks the view model to save, and the activity finishes when the view model's finish trigger
 * emits.
 */
package com.fendeza.evchargerlocator.ui.user.views

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.components.ChargeHubTheme
import com.fendeza.evchargerlocator.compose.components.ChargeHubTopAppBar
import com.fendeza.evchargerlocator.compose.theme.Colors
import com.valredex.foundation.usecases.MapFiltersManager

class UserSettingsComposableActivity : ComponentActivity() {
    /**
     * Set by initViewModel in onCreate; every setup step and composable below reads it, so none
     * may run before initViewModel.
     */
    private lateinit var viewModel: UserSettingsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run first, because refresh and every later setup step dereference the lateinit
        // viewModel and would throw if it were still unset.
        initViewModel()
        // Runs on every onCreate, including recreation after a configuration change, since each
        // creation builds a new view model.
        viewModel.refresh()
        setupView()
        setupObservers()
        setupBackNav()
    }

    override fun onDestroy() {
        // The view model is torn down before the activity's own onDestroy runs.
        viewModel.onDestroy()
        super.onDestroy()
    }

    private fun initViewModel() {
        val mapFiltersManager = MapFiltersManager(context = this)
        // Built directly rather than through a provider, so it is not retained across recreation
        // and holds no state from a previous instance.
        viewModel = UserSettingsViewModel(mapFiltersManager = mapFiltersManager)
    }

    private fun setupView() {
        setContent {
            inflateLayout()
        }
    }

    private fun setupObservers() {
        // Finishing is driven only by this trigger. With the activity as lifecycle owner,
        // emissions arrive only while the activity is at least started.
        viewModel.triggerFinishActivity.observe(this, Observer {
            finish()
        })
    }

    private fun setupBackNav() {
        // This callback replaces default back handling, so system back no longer closes the screen
        // by itself. It saves, and closing waits on triggerFinishActivity; if that never emits,
        // back appears to do nothing.
        onBackPressedDispatcher.addCallback(this) {
            viewModel.saveUserSettingStates()
        }
    }

    //region view
    @Composable
    private fun inflateLayout() {
        ChargeHubTheme {
            Column(
                modifier = Modifier
                    .background(MaterialTheme.colors.background)
                    .padding(WindowInsets.systemBars.asPaddingValues())
            ) {
                // The top bar arrow uses the same save path as system back, so both exits behave
                // the same.
                ChargeHubTopAppBar(
                    title = stringResource(id = R.string.profile_settings_title),
                    background = MaterialTheme.colors.background,
                    onBackPressed = { viewModel.saveUserSettingStates() }
                )
                UserSettingsLayout()
            }
        }
    }

    @Composable
    private fun UserSettingsLayout() {
        // observeAsState yields null until the LiveData has a value, so the flag is nullable here.
        val isLoading by viewModel.isLoading.observeAsState()

        // The Box lets the progress indicator overlay the settings column, centred, without
        // shifting it.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .background(MaterialTheme.colors.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                DisplayUnitSection()
                MapFiltersSection()
            }

            // Both null and false hide the indicator; only an explicit true shows it.
            if (isLoading == true) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(alignment = Alignment.Center)
                )
            }
        }
    }

    @Composable
    private fun DisplayUnitSection() {
        // The open or closed state of the menu lives only in this composable. It is not in the
        // view model and resets when the activity is recreated.
        val isExpanded = remember { mutableStateOf(false) }
        val selectedItem by viewModel.selectedDisplayUnitLabel.observeAsState()
        Text(
            text = stringResource(R.string.profile_settings_section_display_units_title),
            modifier = Modifier.padding(bottom = 8.dp),
            style = MaterialTheme.typography.h4
        )
        // Tapping anywhere on the card opens the menu; closing happens only through onDismiss.
        Card(
            modifier = Modifier
                .padding(bottom = 8.dp)
                .fillMaxWidth()
                .clickable { isExpanded.value = true },
            shape = MaterialTheme.shapes.small,
            backgroundColor = MaterialTheme.colors.surface
        ) {
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // selectedItem is a string resource id supplied by the view model, not display
                // text.
                DropdownItem(
                    isExpanded = isExpanded.value ,
                    selectedItem = selectedItem,
                    onItemSelected = { viewModel.onDisplayUnitSelected(it) },
                    onDismiss = { isExpanded.value = false }
                )
            }
        }
    }

    @Composable
    private fun DropdownItem(
        isExpanded: Boolean,
        selectedItem: Int?,
        onItemSelected: (UserSettingsViewModel.DisplayUnitType) -> Unit,
        onDismiss: () -> Unit
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = if (selectedItem != null) stringResource(id = selectedItem) else "---",
            )

            Icon(
                painter = painterResource(id = if (isExpanded) R.drawable.chevdown_bottom else R.drawable.chevron_right),
                contentDescription = "icon",
                tint = Colors.iconNeutral
            )
        }

        // Dismissing by tapping outside also routes through onDismiss, which resets isExpanded in
        // DisplayUnitSection.
        DropdownMenu(
            expanded = isExpanded,
            onDismissRequest = onDismiss,
        ) {
            // The view model is told of the choice before the menu collapses; the shown label
            // changes only once selectedDisplayUnitLabel emits.
            DropdownMenuItem(onClick = {
                onItemSelected(UserSettingsViewModel.DisplayUnitType.KILOMETERS)
                onDismiss()
            }) {
                Text("Kilometers")
            }
            DropdownMenuItem(onClick = {
                onItemSelected(UserSettingsViewModel.DisplayUnitType.MILES)
                onDismiss()
            }) {
                Text("Miles")
            }
        }
    }

    @Composable
    private fun MapFiltersSection() {
        // Null until the first emission, so every switch below starts unchecked.
        val mapStyleStates by viewModel.mapStyleStates.observeAsState()

        Text(
            text = stringResource(id = R.string.map_filters_map_settings_header).uppercase(),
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
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The switch's new value is mapped to a map type: on sends Satellite and off sends
                // Normal. When the states are null it shows as unchecked.
                MapStyleItem(
                    mapStyle = R.string.map_filters_item_map_type_satellite,
                    isChecked = mapStyleStates?.type == MapFiltersManager.MapType.Satellite,
                    onCheckedChange = {
                        viewModel.notifyMapTypeStatesChange(
                            if (it) MapFiltersManager.MapType.Satellite else MapFiltersManager.MapType.Normal
                        )
                    }
                )
                // The new checked value is ignored and Show_POI is always sent. The switch moves
                // only after mapStyleStates emits an updated showPOITransitIcons, so if nothing
                // emits, a tap leaves it unchanged.
                MapStyleItem(
                    mapStyle = R.string.map_filters_item_show_POIs,
                    isChecked = mapStyleStates?.showPOITransitIcons ?: false,
                    onCheckedChange = {
                        viewModel.notifyMapStyleStatesChange(MapFiltersManager.MapStyle.Show_POI)
                    }
                )
                // Same pattern as the POI switch: Show_Traffic is sent regardless of direction,
                // and showTraffic from the observed states drives the shown position.
                MapStyleItem(
                    mapStyle = R.string.map_filters_item_show_traffic,
                    isChecked = mapStyleStates?.showTraffic ?: false,
                    onCheckedChange = {
                        viewModel.notifyMapStyleStatesChange(MapFiltersManager.MapStyle.Show_Traffic)
                    }
                )
            }
        }
    }

    /**
     * Stateless row: the switch position comes only from isChecked, so it changes only when the
     * caller's observed state changes.
     */
    @Composable
    private fun MapStyleItem(
        @StringRes mapStyle: Int,
        isChecked: Boolean,
        onCheckedChange: (Boolean) -> Unit,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(id = mapStyle),
                color = Colors.textSecondary,
                style = MaterialTheme.typography.subtitle1
            )
            Switch(
                checked = isChecked,
                onCheckedChange = { onCheckedChange(it) }
            )
        }
    }
    //endregion view
}
