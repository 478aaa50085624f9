/*
 * Holds the state of a settings screen: a distance unit read from PreferencesManager and three map
 * style options read from MapFiltersManager. refresh must run first, because it fills the lateinit
 * snapshots that saveSettings compares against. Until refresh has run, saving throws
 * UninitializedPropertyAccessException. Edits change only the LiveData values, and
 * saveUserSettingStates writes back what differs from the snapshots, then emits
 * triggerFinishActivity. All work runs in a main-thread scope that onDestroy cancels.
 */
package com.fendeza.evchargerlocator.ui.user.views

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fendeza.evchargerlocator.R
import com.valredex.foundation.usecases.MapFiltersManager
import com.valredex.foundation.usecases.MapFiltersManager.MapType
import com.valredex.foundation.usecases.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class UserSettingsViewModel(private val mapFiltersManager: MapFiltersManager) : ViewModel() {
    /**
     * SupervisorJob keeps one failed launch from cancelling the rest, and Dispatchers.Main allows
     * setting LiveData value directly, which requires the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val _isLoading: MutableLiveData<Boolean> = MutableLiveData()
    val isLoading: LiveData<Boolean> get() = _isLoading

    /**
     * saveSettings emits 0; observers react to the emission, not the number.
     */
    private val _triggerFinishActivity: MutableLiveData<Int> = MutableLiveData()
    val triggerFinishActivity: LiveData<Int> get() = _triggerFinishActivity

    private val _selectedDisplayUnitLabel: MutableLiveData<Int> = MutableLiveData()
    val selectedDisplayUnitLabel: LiveData<Int> get() = _selectedDisplayUnitLabel

    private val _mapStyleStates: MutableLiveData<MapStyleStates> = MutableLiveData()
    val mapStyleStates: LiveData<MapStyleStates> get() = _mapStyleStates

    /**
     * Snapshot set by refresh; saveSettings compares the pending selection against it to decide
     * whether to persist.
     */
    private lateinit var initialDisplayUnit: DisplayUnitType
    private lateinit var selectedDisplayUnit: DisplayUnitType
    private lateinit var initialMapStyleStates: MapStyleStates

    enum class DisplayUnitType() {
        KILOMETERS, MILES
    }

    data class MapStyleStates(
        val showPOITransitIcons: Boolean = false,
        val showTraffic: Boolean = false,
        val type: MapType = MapType.Normal
    )

    /**
     * Both helpers are synchronous, so isLoading goes true and back to false within one
     * main-thread pass.
     */
    fun refresh() = scope.launch {
        _isLoading.value = true

        getInitialDisplayUnit()
        getInitialMapStyleStates()

        _isLoading.value = false
    }

    private fun getInitialDisplayUnit() {
        val initialUnit = if (PreferencesManager.isMetric())
            DisplayUnitType.KILOMETERS
        else
            DisplayUnitType.MILES

        initialDisplayUnit = initialUnit
        selectedDisplayUnit = initialDisplayUnit
        _selectedDisplayUnitLabel.value = getDisplayUnitLabel(initialDisplayUnit)
    }

    private fun getDisplayUnitLabel(displayUnit: DisplayUnitType) = when (displayUnit) {
        DisplayUnitType.KILOMETERS -> R.string.profile_settings_option_kilometers
        DisplayUnitType.MILES -> R.string.profile_settings_option_miles
    }

    private fun getInitialMapStyleStates() {
        // The stored key means "remove", so it is inverted for display; with no stored value the
        // default true gives showPOITransitIcons false.
        val showPOITransitIcons = !mapFiltersManager.getBoolean(
            MapFiltersManager.FilterKey.REMOVE_POI_AND_TRAFFIC_ICONS,
            true
        )

        val showTraffic = mapFiltersManager.getBoolean(
            MapFiltersManager.FilterKey.SHOW_TRAFFIC
        )

        // valueOf throws IllegalArgumentException for a stored string that names no MapType, so
        // such values fall back to Normal.
        val type = try {
            MapType.valueOf(
                mapFiltersManager.getString(
                    MapFiltersManager.FilterKey.MAP_TYPE,
                    MapType.Normal.name
                )
            )
        } catch (e: Exception) {
            MapType.Normal
        }

        initialMapStyleStates = MapStyleStates(
            showPOITransitIcons = showPOITransitIcons,
            showTraffic = showTraffic,
            type
        )

        _mapStyleStates.value = initialMapStyleStates
    }

    /**
     * Only the pending choice changes; nothing is persisted until saveSettings.
     */
    fun onDisplayUnitSelected(unit: DisplayUnitType) = scope.launch {
        selectedDisplayUnit = unit
        _selectedDisplayUnitLabel.value = getDisplayUnitLabel(unit)
    }

    fun notifyMapStyleStatesChange(mapStyle: MapFiltersManager.MapStyle) = scope.launch {
        // Toggles relative to the current value; before refresh posts, it starts from the defaults
        // (false, false, Normal).
        var states = _mapStyleStates.value ?: MapStyleStates()
        _mapStyleStates.value = when (mapStyle) {
            MapFiltersManager.MapStyle.Show_POI -> states.copy(showPOITransitIcons = !states.showPOITransitIcons)
            MapFiltersManager.MapStyle.Show_Traffic -> states.copy(showTraffic = !states.showTraffic)
            else -> states
        }
    }

    fun notifyMapTypeStatesChange(mapType: MapType) = scope.launch {
        var states = _mapStyleStates.value ?: MapStyleStates()
        // Only Satellite and Normal change the type; any other MapType leaves the states
        // unchanged.
        _mapStyleStates.value = when (mapType) {
            MapType.Satellite -> states.copy(type = MapType.Satellite)
            MapType.Normal -> states.copy(type = MapType.Normal)
            else -> states
        }
    }

    fun saveUserSettingStates() = scope.launch {
        _isLoading.value = true

        saveSettings((_mapStyleStates.value ?: MapStyleStates()))

        _isLoading.value = false
    }

    private fun saveSettings(newMapStyleStates: MapStyleStates) {
        // True when the data class equals the snapshot in all three fields, so the map keys are
        // written only when something differs. Toggling traffic twice gives an equal state and
        // writes nothing.
        var settingsOptionsUpdated = (newMapStyleStates == initialMapStyleStates)
        val displayUnitUpdated = (selectedDisplayUnit != initialDisplayUnit)

        if (!settingsOptionsUpdated) {
            mapFiltersManager[MapFiltersManager.FilterKey.REMOVE_POI_AND_TRAFFIC_ICONS] =
                !newMapStyleStates.showPOITransitIcons
            mapFiltersManager[MapFiltersManager.FilterKey.MAP_TYPE] = newMapStyleStates.type.value
            mapFiltersManager[MapFiltersManager.FilterKey.SHOW_TRAFFIC] = newMapStyleStates.showTraffic
        }

        if (displayUnitUpdated) {
            // Example: initial MILES, KILOMETERS selected, so setMetric(true) is called.
            PreferencesManager.setMetric(selectedDisplayUnit == DisplayUnitType.KILOMETERS)
        }

        // Emitted even when nothing was written.
        _triggerFinishActivity.value = 0
    }

    fun onDestroy() {
        // Once cancelled, later launches on this scope never run their bodies.
        scope.cancel()
    }
}
