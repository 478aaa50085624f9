/*
 * Holds the editable state of the map filter screen, one LiveData per filter group, and moves it
 * between the UI and MapFiltersManager storage. refresh reads each stored key, keeps a snapshot in
 * the matching initial* field and publishes a working copy. The notify* methods replace that
 * working copy with a toggled copy on each user action. saveFilterStates writes the working copies
 * back, counts the active filters and publishes a FiltersChangedResult that compares them with the
 * snapshots. isLoading brackets refresh, resetFilters and saving, and requestHighlight waits on it
 * before showing a highlight; these coroutines run on the main dispatcher and move only the
 * network lookup to IO.
 */
package com.fendeza.evchargerlocator.ui.filter

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fendeza.evchargerlocator.R
import com.valredex.foundation.database.Network
import com.valredex.foundation.usecases.MapFiltersManager
import com.valredex.foundation.usecases.MapFiltersManager.AmenityType
import com.valredex.foundation.usecases.MapFiltersManager.ConnectorType
import com.valredex.foundation.usecases.MapFiltersManager.LevelType
import com.valredex.foundation.usecases.MapFiltersManager.MapStyle
import com.valredex.foundation.usecases.MapFiltersManager.MapType
import com.valredex.foundation.usecases.MapFiltersManager.OtherFiltersType
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Both constructor arguments are stored by the init block at the end of the class. lifecycleOwner
 * is the owner every network LiveData observer is tied to, so those observers only receive values
 * while it is active.
 */
class MapFilterViewModel(lifecycleOwner: LifecycleOwner, filterManager: MapFiltersManager) : ViewModel() {
    internal val filterManager: MapFiltersManager
    val lifecycleOwner: LifecycleOwner

    /**
     * Each private MutableLiveData holds the working copy the screen edits, and the getter below
     * it exposes that copy read-only.
     */
    private val _activationMethodStates = MutableLiveData<ActivationMethodStates>()
    val activationMethodStates: LiveData<ActivationMethodStates> get() = _activationMethodStates

    private val _stationLevelStates = MutableLiveData<StationLevelStates>()
    val stationLevelStates: LiveData<StationLevelStates> get() = _stationLevelStates

    private val _powerStates = MutableLiveData<PowerStates>()
    val powerStates: LiveData<PowerStates> get() = _powerStates

    /**
     * Nullable because the network list arrives asynchronously; notifyNetworkStatesChange and
     * notifySelectAllNetworkStateChange keep it null until it has been loaded.
     */
    private val _stationNetworkStates = MutableLiveData<StationNetworkStates?>()
    val stationNetworkStates: LiveData<StationNetworkStates?> get() = _stationNetworkStates

    private val _amenityStates = MutableLiveData<AmenityStates>()
    val amenityStates: LiveData<AmenityStates> get() = _amenityStates

    private val _connectorTypeStates = MutableLiveData<ConnectorTypeStates>()
    val connectorTypeStates: LiveData<ConnectorTypeStates> get() = _connectorTypeStates

    private val _otherStates = MutableLiveData<OtherStates>()
    val otherStates: LiveData<OtherStates> get() = _otherStates

    private val _mapStyleStates = MutableLiveData<MapStyleStates>()
    val mapStyleStates: LiveData<MapStyleStates> get() = _mapStyleStates

    /**
     * Set once per save, after a one-second delay, with flags telling which groups differ from the
     * loaded snapshot.
     */
    private val _filtersSaved = MutableLiveData<FiltersChangedResult>()
    val filtersSaved: LiveData<FiltersChangedResult> get() = _filtersSaved

    /**
     * True while refresh, resetFilters or saveFilterStates runs. It is null until the first of
     * them starts, and requestHighlight does not wait in that case.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    /**
     * Snapshots taken by refresh and compared in saveFilters; while a snapshot is still null,
     * saveFilters reports that group as unchanged.
     */
    private var initialActivationMethodStates: ActivationMethodStates? = null
    private var initialStationLevelStates: StationLevelStates? = null
    private var initialPowerStates: PowerStates? = null
    private var initialStationNetworkStates: StationNetworkStates? = null
    private var initialAmenityStates: AmenityStates? = null
    private var initialConnectorTypeStates: ConnectorTypeStates? = null
    private var initialOtherStates: OtherStates? = null
    private var initialMapStyleStates: MapStyleStates? = null
    /**
     * Number of active filters, read by refresh from FilterKey.COUNT; saveFilters sets
     * FiltersChanged only when its new count differs from this.
     */
    private var initialFilterCount = 0

    /**
     * Holds a string resource id set by onClickLearnMore, not the text itself.
     */
    private val _url = MutableLiveData<Int>()
    val url: LiveData<Int> get() = _url

    /**
     * Compose state naming the filter to emphasise; requestHighlight sets it for five seconds and
     * then back to null.
     */
    val highlight = mutableStateOf<FilterHighlight?>(null)

    /**
     * Passport true counts as one active filter when saved.
     */
    data class ActivationMethodStates(
        val Passport: Boolean = false,
    )

    /**
     * A true flag means that level is shown; refresh sets it false when the level number appears
     * in the REMOVED_LEVELS list.
     */
    data class StationLevelStates(
        val Level1: Boolean = true,
        val Level2: Boolean = true,
        val Level3: Boolean = true,
    )

    /**
     * Minimum power, saved as text under MIN_POWER; any value above 0 counts as one active filter.
     */
    data class PowerStates(
        val Min_Power: Float = 0f,
    )

    /**
     * SelectAllNetworks is recomputed after each single toggle to say whether every entry is
     * enabled, and it decides what notifySelectAllNetworkStateChange does.
     */
    data class StationNetworkStates(
        val Networks: List<StationNetwork>,
        val SelectAllNetworks: Boolean
    ) {
        // Enabled false puts the network's id into REMOVED_NETWORKS on save. Data class equality
        // covers both Network and Enabled, which saveFilters relies on when comparing with the
        // snapshot.
        data class StationNetwork(
            val Network: Network,
            var Enabled: Boolean = true,
        )
    }

    /**
     * Holds a single amenity choice; any type other than Default counts as one active filter.
     */
    data class AmenityStates(
        val Type: AmenityType = AmenityType.Default
    )

    /**
     * Each true flag keeps that connector shown; false puts the connector's code into
     * REMOVED_CONNECTORS and adds one to the filter count.
     */
    data class ConnectorTypeStates(
        val CCS_SAE: Boolean = true,
        val CHAdeMO: Boolean = true,
        val Tesla: Boolean = true,
        val SAE_J1772: Boolean = true,
        val NEMA_14_50: Boolean = true,
        val NEMA_5_20: Boolean = true,
        val NEMA_5_15: Boolean = true,
        val Unknown: Boolean = true,
    )

    /**
     * Only_24_7 and Free count as active filters when true, Coming_Soon when false, since showing
     * pending stations is the default.
     */
    data class OtherStates(
        val Only_24_7: Boolean = false,
        val Free: Boolean = false,
        val Coming_Soon: Boolean = true
    )

    /**
     * Not part of the filter count; Show_POI_Transit_Icons is stored inverted under
     * REMOVE_POI_AND_TRAFFIC_ICONS.
     */
    data class MapStyleStates(
        val Show_POI_Transit_Icons: Boolean = false,
        val Show_Traffic: Boolean = false,
        val Type: MapType = MapType.Normal
    )

    /**
     * FiltersChanged compares only the totals, so replacing one removed connector with another
     * keeps it false while ConnectorsChanged is true.
     */
    data class FiltersChangedResult(
        val FiltersChanged: Boolean = false,
        val StationLevelsChanged: Boolean = false,
        val PowerChanged: Boolean = false,
        val ConnectorsChanged: Boolean = false,
        val AmenityChanged: Boolean = false,
        val StationNetworksChanged: Boolean = false,
        val OtherChanged: Boolean = false,
        val MapStyleChanged: Boolean = false,
        val HotelFilterChanged: Boolean = false,
        val PassportFilterChanged: Boolean = false,
    )

    /**
     * Reloads every group from storage, replacing any unsaved edits and the initial snapshots. The
     * network group fills in later, when its LiveData delivers, so it may still be null when
     * isLoading turns false.
     */
    fun refresh() = CoroutineScope(Dispatchers.Main).launch {
        _isLoading.value = true
        initialFilterCount = filterManager.getInt(MapFiltersManager.FilterKey.COUNT)
        getInitialActivationMethodStates()
        getInitialStationLevelStates()
        getInitialPowerStates()
        getInitialConnectorStates()
        getInitialAmenityStates()
        getInitialStationNetworkStates()
        getInitialOtherStates()
        getInitialMapStyleStates()
        /**
         * The half-second delay keeps the loading indicator up briefly; it does not wait for the
         * network list.
         */
        delay(500)
        _isLoading.value = false
    }

    /**
     * Polls every 100 ms until loading ends, so the highlight is applied after the states are
     * loaded. An unknown or null name returns without changing highlight.
     */
    fun requestHighlight(highlightName: String?) = CoroutineScope(Dispatchers.Main).launch {
        while (_isLoading.value == true)
            delay(100)

        val requested = getFilterHighlight(highlightName) ?: return@launch
        highlight.value = requested
        // A second request within these five seconds runs its own timer, and whichever request
        // finishes first clears the highlight.
        delay(TimeUnit.SECONDS.toMillis(5))
        highlight.value = null
    }

    /**
     * Matches the upper-cased name against FilterHighlight constant names, so "passport_only"
     * becomes "PASSPORT_ONLY". When no constant matches, the aliases are tried, so "passportOnly"
     * becomes "PASSPORTONLY" and maps to PASSPORT_ONLY.
     */
    private fun getFilterHighlight(name: String?): FilterHighlight? {
        val searchName = name?.uppercase() ?: return null
        // Older names of the passport highlight are still accepted
        return FilterHighlight.values().firstOrNull { it.name == searchName }
            ?: when (searchName) {
                "PASSPORTONLY", "PASSPORT" -> FilterHighlight.PASSPORT_ONLY
                else -> null
            }
    }

    /**
     * Restores every group to its data class defaults without writing storage; the defaults
     * persist only once saveFilterStates runs. The initial snapshots are kept, so a later save
     * flags each group that differs from the stored values.
     */
    fun resetFilters() = CoroutineScope(Dispatchers.Main).launch {
        _isLoading.value = true
        _activationMethodStates.value = ActivationMethodStates()
        _stationLevelStates.value = StationLevelStates()
        _powerStates.value = PowerStates()
        _connectorTypeStates.value = ConnectorTypeStates()
        _amenityStates.value = AmenityStates()
        // Networks come back as LiveData from the IO lookup; each delivery rebuilds the list with
        // every network enabled and SelectAllNetworks true.
        withContext(Dispatchers.IO) {
            filterManager.getNetworks()
        }.observe(lifecycleOwner) {
            _stationNetworkStates.value =
                StationNetworkStates(it.map { network -> StationNetworkStates.StationNetwork(network) }, true)
        }
        _otherStates.value = OtherStates()
        _mapStyleStates.value = MapStyleStates()
        // As in refresh, isLoading turns false after this fixed delay even if the network list has
        // not arrived.
        delay(500)
        _isLoading.value = false
    }

    /**
     * Both the snapshot and the live value point at the same instance, which edits never change
     * because the notify methods publish copies instead.
     */
    private fun getInitialActivationMethodStates() {
        initialActivationMethodStates = ActivationMethodStates(
            Passport = filterManager.getBoolean(MapFiltersManager.FilterKey.ONLY_PASSPORT)
        )
        _activationMethodStates.value = initialActivationMethodStates
    }

    /**
     * REMOVED_LEVELS holds a comma-separated list of removed level numbers; "1,3" gives Level1
     * false, Level2 true and Level3 false.
     */
    private fun getInitialStationLevelStates() {
        val html = filterManager.getString(MapFiltersManager.FilterKey.REMOVED_LEVELS)
        // An empty stored string splits into one empty item, which matches no level, so every
        // level stays shown.
        val list: List<String> = html.split(",")

        initialStationLevelStates = StationLevelStates(
            Level1 = !list.contains("1"),
            Level2 = !list.contains("2"),
            Level3 = !list.contains("3")
        )
        _stationLevelStates.value = initialStationLevelStates
    }

    /**
     * MIN_POWER is read with "0.0" as its default; text that does not parse as a float, such as
     * "abc", falls back to 0f.
     */
    private fun getInitialPowerStates() {
        val value = try {
            val html: String = filterManager.getString(MapFiltersManager.FilterKey.MIN_POWER, "0.0")
            html.toFloat()
        }
        catch (_: Exception) {
            0f
        }
        initialPowerStates = PowerStates(Min_Power = value)
        _powerStates.value = initialPowerStates
    }

    /**
     * Same scheme as the levels, but the list holds each ConnectorType's code as text; a connector
     * is shown unless its code appears, so an empty list keeps all eight enabled.
     */
    private fun getInitialConnectorStates() {
        val html: String = filterManager.getString(MapFiltersManager.FilterKey.REMOVED_CONNECTORS)
        val list: List<String> = html.split(",")

        initialConnectorTypeStates = ConnectorTypeStates(
            CCS_SAE = !list.contains(MapFiltersManager.ConnectorType.CCS_SAE.code.toString()),
            CHAdeMO = !list.contains(MapFiltersManager.ConnectorType.CHAdeMO.code.toString()),
            Tesla = !list.contains(MapFiltersManager.ConnectorType.Tesla.code.toString()),
            SAE_J1772 = !list.contains(MapFiltersManager.ConnectorType.SAE_J1772.code.toString()),
            NEMA_14_50 = !list.contains(MapFiltersManager.ConnectorType.NEMA_14_50.code.toString()),
            NEMA_5_20 = !list.contains(MapFiltersManager.ConnectorType.NEMA_5_20.code.toString()),
            NEMA_5_15 = !list.contains(MapFiltersManager.ConnectorType.NEMA_5_15.code.toString()),
            Unknown = !list.contains(MapFiltersManager.ConnectorType.Unknown.code.toString())
        )
        _connectorTypeStates.value = initialConnectorTypeStates
    }

    /**
     * AMENITIES holds the amenity's value; its first character is title-cased before valueOf, so
     * "hotel" becomes "Hotel" and maps to AmenityType.Hotel. An empty string, or a name with no
     * matching constant, throws and falls back to Default.
     */
    private fun getInitialAmenityStates() {
        val amenity = try {
            var html = filterManager.getString(MapFiltersManager.FilterKey.AMENITIES)
            if (html.isNotEmpty())
                html = "${if (html[0].isLowerCase()) html[0].titlecase(Locale.getDefault()) else html[0]}${html.substring(1)}"
            AmenityType.valueOf(html)
        }
        catch (_: Exception) {
            AmenityType.Default
        }

        initialAmenityStates = AmenityStates(amenity)
        _amenityStates.value = initialAmenityStates
    }

    /**
     * Suspends only for the IO lookup; both states are set inside the observer, which runs on each
     * delivery of the networks LiveData while lifecycleOwner is active.
     */
    private suspend fun getInitialStationNetworkStates() {
        val html: String = filterManager.getString(MapFiltersManager.FilterKey.REMOVED_NETWORKS)
        val list: List<String> = html.split(",")
        withContext(Dispatchers.IO) {
            filterManager.getNetworks()
        }.observe(lifecycleOwner) { networks ->
            val findList = mutableListOf<StationNetworkStates.StationNetwork>()
            // Sorting by id gives a stable order; a network is enabled unless its id is in
            // REMOVED_NETWORKS.
            for (n in networks.sortedBy { it.id })
                findList.add(
                    StationNetworkStates.StationNetwork(
                        Network = n,
                        Enabled = !list.contains(n.id.toString())
                    )
                )

            // all returns true for an empty list, so with no networks SelectAllNetworks starts
            // true.
            initialStationNetworkStates = StationNetworkStates(findList, findList.all { it.Enabled })
            // The live state gets copies so that toggling does not alter the initial snapshot
            _stationNetworkStates.value = StationNetworkStates(findList.map { it.copy() }, findList.all { it.Enabled })
        }
    }

    /**
     * SHOW_PENDING_STATUS is read with true as its default, so Coming_Soon stays on until the user
     * turns it off.
     */
    private fun getInitialOtherStates() {
        initialOtherStates = OtherStates(
            Only_24_7 = filterManager.getBoolean(MapFiltersManager.FilterKey.ONLY_OPEN_24_7),
            Free = filterManager.getBoolean(MapFiltersManager.FilterKey.ONLY_FREE),
            Coming_Soon = filterManager.getBoolean(MapFiltersManager.FilterKey.SHOW_PENDING_STATUS, true)
        )
        _otherStates.value = initialOtherStates
    }

    private fun getInitialMapStyleStates() {
        // The stored key is the inverse of the flag: with REMOVE_POI_AND_TRAFFIC_ICONS unset, the
        // default true means the icons are removed, so Show_POI_Transit_Icons starts false.
        val poiIcons = !filterManager.getBoolean(MapFiltersManager.FilterKey.REMOVE_POI_AND_TRAFFIC_ICONS, true)
        val traffic = filterManager.getBoolean(MapFiltersManager.FilterKey.SHOW_TRAFFIC)
        // MAP_TYPE is parsed by constant name; a missing or unknown value throws in valueOf and
        // gives MapType.Normal.
        val type = try {
            MapType.valueOf(filterManager.getString(MapFiltersManager.FilterKey.MAP_TYPE))
        }
        catch (_: Exception) {
            MapType.Normal
        }

        initialMapStyleStates = MapStyleStates(
            Show_POI_Transit_Icons = poiIcons,
            Show_Traffic = traffic,
            Type = type
        )
        _mapStyleStates.value = initialMapStyleStates
    }

    /**
     * A group whose LiveData is still null is saved with its defaults, so saving before refresh
     * writes the default filters.
     */
    fun saveFilterStates() = CoroutineScope(Dispatchers.Main).launch {
        _isLoading.value = true
        saveFilters(
            newActivationMethodStates = _activationMethodStates.value ?: ActivationMethodStates(),
            newStationLevelStates = _stationLevelStates.value ?: StationLevelStates(),
            newPowerStates = _powerStates.value ?: PowerStates(),
            newConnectorTypeStates = _connectorTypeStates.value ?: ConnectorTypeStates(),
            newAmenityStates = _amenityStates.value ?: AmenityStates(),
            newStationNetworkStates = getCurrentNetworkStatesOrDefault(),
            newOtherStates = _otherStates.value ?: OtherStates(),
            newMapStyleStates = _mapStyleStates.value ?: MapStyleStates()
        )
        _isLoading.value = false
    }

    // Falls back to all networks enabled when no network state has been loaded yet
    private suspend fun getCurrentNetworkStatesOrDefault(): StationNetworkStates {
        var deferred: StationNetworkStates? = null
        // A loaded state is returned as it is, including the user's unsaved toggles.
        _stationNetworkStates.value?.let { return it }
        withContext(Dispatchers.IO) {
            filterManager.getNetworks()
        }.observe(lifecycleOwner) { networks ->
            val findList = mutableListOf<StationNetworkStates.StationNetwork>()
            for (n in networks)
                findList.add(
                    StationNetworkStates.StationNetwork(
                        Network = n
                    )
                )
            deferred = StationNetworkStates(findList, true)
        }
        // The cache delivers later, so before that no network is removed, as when all are enabled.
        return deferred ?: StationNetworkStates(emptyList(), true)
    }

    /**
     * Writes every group to MapFiltersManager and builds the filter count as it goes, then
     * compares the groups with the snapshots taken by refresh. For example, Level2 off, Min_Power
     * 50 and Coming_Soon off give one removed level, one power filter and one other filter, so
     * COUNT becomes 3. The map style keys are written but never counted.
     */
    suspend fun saveFilters(
        newActivationMethodStates: ActivationMethodStates,
        newStationLevelStates: StationLevelStates,
        newPowerStates: PowerStates,
        newConnectorTypeStates: ConnectorTypeStates,
        newAmenityStates: AmenityStates,
        newStationNetworkStates: StationNetworkStates,
        newOtherStates: OtherStates,
        newMapStyleStates: MapStyleStates
    ) {
        val savedLevels = mutableListOf<String>()
        var newFilterCount = 0
        if (!newStationLevelStates.Level1) savedLevels.add("1")
        if (!newStationLevelStates.Level2) savedLevels.add("2")
        if (!newStationLevelStates.Level3) savedLevels.add("3")
        newFilterCount += savedLevels.size
        // Lists are joined with commas to match the split in the getInitial methods; an empty list
        // stores an empty string.
        filterManager.set(MapFiltersManager.FilterKey.REMOVED_LEVELS, listToString(savedLevels))

        // Stored as text, so 50f becomes "50.0", which getInitialPowerStates parses back.
        filterManager.set(MapFiltersManager.FilterKey.MIN_POWER, newPowerStates.Min_Power.toString())
        if (newPowerStates.Min_Power > 0f) newFilterCount++

        val savedConnectorTypes = mutableListOf<String>()
        if (!newConnectorTypeStates.NEMA_5_15) savedConnectorTypes.add(MapFiltersManager.ConnectorType.NEMA_5_15.code.toString())
        if (!newConnectorTypeStates.NEMA_5_20) savedConnectorTypes.add(MapFiltersManager.ConnectorType.NEMA_5_20.code.toString())
        if (!newConnectorTypeStates.NEMA_14_50) savedConnectorTypes.add(MapFiltersManager.ConnectorType.NEMA_14_50.code.toString())
        if (!newConnectorTypeStates.CHAdeMO) savedConnectorTypes.add(MapFiltersManager.ConnectorType.CHAdeMO.code.toString())
        if (!newConnectorTypeStates.SAE_J1772) savedConnectorTypes.add(MapFiltersManager.ConnectorType.SAE_J1772.code.toString())
        if (!newConnectorTypeStates.CCS_SAE) savedConnectorTypes.add(MapFiltersManager.ConnectorType.CCS_SAE.code.toString())
        if (!newConnectorTypeStates.Tesla) savedConnectorTypes.add(MapFiltersManager.ConnectorType.Tesla.code.toString())
        if (!newConnectorTypeStates.Unknown) savedConnectorTypes.add(MapFiltersManager.ConnectorType.Unknown.code.toString())
        newFilterCount += savedConnectorTypes.size
        filterManager.set(MapFiltersManager.FilterKey.REMOVED_CONNECTORS, listToString(savedConnectorTypes))

        // Only disabled networks are stored, so a network that first appears later is enabled when
        // loaded.
        val savedNetworks = mutableListOf<String>()
        for (network in newStationNetworkStates.Networks)
            if (!network.Enabled) savedNetworks.add(network.Network.id.toString())
        newFilterCount += savedNetworks.size
        filterManager.set(MapFiltersManager.FilterKey.REMOVED_NETWORKS, listToString(savedNetworks))

        // The amenity is stored by its value and read back by constant name after its first
        // character is title-cased.
        val savedAmenity = newAmenityStates.Type.value
        filterManager.set(MapFiltersManager.FilterKey.AMENITIES, savedAmenity)
        if (newAmenityStates.Type != AmenityType.Default) newFilterCount++

        filterManager.set(MapFiltersManager.FilterKey.ONLY_OPEN_24_7, newOtherStates.Only_24_7)
        if (newOtherStates.Only_24_7) newFilterCount++
        filterManager.set(MapFiltersManager.FilterKey.ONLY_FREE, newOtherStates.Free)
        if (newOtherStates.Free) newFilterCount++
        filterManager.set(MapFiltersManager.FilterKey.SHOW_PENDING_STATUS, newOtherStates.Coming_Soon)
        // Inverted compared with the two flags above: hiding coming-soon stations is what counts
        // as a filter.
        if (!newOtherStates.Coming_Soon) newFilterCount++
        filterManager.set(MapFiltersManager.FilterKey.ONLY_PASSPORT, newActivationMethodStates.Passport)
        if (newActivationMethodStates.Passport) newFilterCount++

        filterManager.set(MapFiltersManager.FilterKey.REMOVE_POI_AND_TRAFFIC_ICONS, !newMapStyleStates.Show_POI_Transit_Icons)
        filterManager.set(MapFiltersManager.FilterKey.MAP_TYPE, newMapStyleStates.Type.value)
        filterManager.set(MapFiltersManager.FilterKey.SHOW_TRAFFIC, newMapStyleStates.Show_Traffic)

        // COUNT is written after all other keys, and refresh reads it back as initialFilterCount.
        filterManager.set(MapFiltersManager.FilterKey.COUNT, newFilterCount)

        // Each group flag is true only when a snapshot exists and differs by data class equality.
        // HotelFilterChanged is true only when Hotel is selected or deselected, so switching
        // between two other amenities leaves it false.
        val changed = FiltersChangedResult(
            FiltersChanged = initialFilterCount != newFilterCount,
            StationLevelsChanged = initialStationLevelStates?.let { it != newStationLevelStates } ?: false,
            PowerChanged = initialPowerStates?.let { it != newPowerStates } ?: false,
            ConnectorsChanged = initialConnectorTypeStates?.let { it != newConnectorTypeStates } ?: false,
            AmenityChanged = initialAmenityStates?.let { it != newAmenityStates } ?: false,
            StationNetworksChanged = initialStationNetworkStates?.let { it != newStationNetworkStates } ?: false,
            OtherChanged = initialOtherStates?.let { it != newOtherStates } ?: false,
            MapStyleChanged = initialMapStyleStates?.let { it != newMapStyleStates } ?: false,
            HotelFilterChanged = initialAmenityStates?.let {
                (it.Type == AmenityType.Hotel) != (newAmenityStates.Type == AmenityType.Hotel)
            } ?: false,
            PassportFilterChanged = initialActivationMethodStates?.let {
                it.Passport != newActivationMethodStates.Passport
            } ?: false,
        )

        Timber.d("DEBUG: Saved Count -> $newFilterCount")
        Timber.d("DEBUG: Saved ActivationMethods -> $newActivationMethodStates")
        Timber.d("DEBUG: Saved Levels -> $savedLevels")
        Timber.d("DEBUG: Saved Power -> $newPowerStates")
        Timber.d("DEBUG: Saved Connectors -> $savedConnectorTypes")
        Timber.d("DEBUG: Saved Amenities -> $newAmenityStates")
        Timber.d("DEBUG: Saved Networks -> $savedNetworks")
        Timber.d("DEBUG: Saved Other -> $newOtherStates")
        Timber.d("DEBUG: Saved MapStyle -> $newMapStyleStates")

        // The one-second pause comes after all writes and before filtersSaved is published, and it
        // keeps isLoading true that long when called from saveFilterStates.
        delay(1000)
        _filtersSaved.value = changed
    }

    private fun listToString(items: MutableList<String>): String {
        return items.joinToString(",")
    }

    /**
     * Flips Passport on each call; with no state loaded it starts from the default false and
     * becomes true.
     */
    fun notifyActivationMethodStateChange() {
        val states = _activationMethodStates.value ?: ActivationMethodStates()
        _activationMethodStates.value = states.copy(Passport = !states.Passport)
    }

    fun notifyMinimumPowerChange(value: Float) {
        val states = _powerStates.value ?: PowerStates()
        _powerStates.value = states.copy(Min_Power = value)
    }

    /**
     * Each call toggles one level and publishes a new copy; any other LevelType republishes the
     * state unchanged.
     */
    fun notifyStationLevelStatesChange(levelType: LevelType) {
        var states = _stationLevelStates.value ?: StationLevelStates()
        _stationLevelStates.value =
            when (levelType) {
                LevelType.Level1 -> states.copy(Level1 = !states.Level1)
                LevelType.Level2 -> states.copy(Level2 = !states.Level2)
                LevelType.Level3 -> states.copy(Level3 = !states.Level3)
                else -> states
            }
    }

    /**
     * A null or unlisted connector type republishes the current state unchanged.
     */
    fun notifyConnectorTypeStatesChange(connectorType: ConnectorType?) {
        var states = _connectorTypeStates.value ?: ConnectorTypeStates()
        _connectorTypeStates.value =
            when (connectorType) {
                ConnectorType.NEMA_5_15 -> states.copy(NEMA_5_15 = !states.NEMA_5_15)
                ConnectorType.NEMA_5_20 -> states.copy(NEMA_5_20 = !states.NEMA_5_20)
                ConnectorType.NEMA_14_50 -> states.copy(NEMA_14_50 = !states.NEMA_14_50)
                ConnectorType.CHAdeMO -> states.copy(CHAdeMO = !states.CHAdeMO)
                ConnectorType.SAE_J1772 -> states.copy(SAE_J1772 = !states.SAE_J1772)
                ConnectorType.CCS_SAE -> states.copy(CCS_SAE = !states.CCS_SAE)
                ConnectorType.Tesla -> states.copy(Tesla = !states.Tesla)
                ConnectorType.Unknown -> states.copy(Unknown = !states.Unknown)
                else -> states
            }
    }

    /**
     * Acts as a single choice that can be deselected: picking the current type returns to Default,
     * and any other type replaces it. Called with no argument, it sets Default.
     */
    fun notifyAmenityStatesChange(amenityType: AmenityType? = AmenityType.Default) {
        val states = _amenityStates.value ?: AmenityStates()
        _amenityStates.value =
            if (states.Type == amenityType) states.copy(Type = AmenityType.Default)
            else amenityType?.let { states.copy(Type = it) }
    }

    /**
     * Toggles the network with the given id and recomputes SelectAllNetworks; enabling the last
     * disabled network of three makes it true. While the state is still null it stays null.
     */
    fun notifyNetworkStatesChange(networkId: Int) {
        val states = _stationNetworkStates.value
        _stationNetworkStates.value =
            states?.let {
                val networks = states.Networks.map { state ->
                    if (state.Network.id == networkId) state.copy(Enabled = !state.Enabled)
                    else state
                }
                states.copy(Networks = networks, SelectAllNetworks = networks.all { it.Enabled })
            }
    }

    /**
     * Sets every network to the opposite of the current SelectAllNetworks. With two of three
     * enabled, SelectAllNetworks is false, so all three become enabled and it turns true.
     */
    fun notifySelectAllNetworkStateChange() {
        val states = _stationNetworkStates.value
        _stationNetworkStates.value =
            states?.let {
                val networks = states.Networks.map { state ->
                    state.copy(Enabled = !states.SelectAllNetworks)
                }
                states.copy(Networks = networks, SelectAllNetworks = !states.SelectAllNetworks)
            }
    }

    fun notifyOtherFiltersStatesChange(otherFilterType: OtherFiltersType?) {
        var states = _otherStates.value ?: OtherStates()
        _otherStates.value =
            when (otherFilterType) {
                OtherFiltersType.Open_24_7 -> states.copy(Only_24_7 = !states.Only_24_7)
                OtherFiltersType.Free -> states.copy(Free = !states.Free)
                OtherFiltersType.Coming_Soon -> states.copy(Coming_Soon = !states.Coming_Soon)
                else -> states
            }
    }

    /**
     * Toggles POI icons or traffic; any other MapStyle republishes the state unchanged.
     */
    fun notifyMapStyleStatesChange(mapStyle: MapStyle) {
        var states = _mapStyleStates.value ?: MapStyleStates()
        _mapStyleStates.value =
            when (mapStyle) {
                MapStyle.Show_POI -> states.copy(Show_POI_Transit_Icons = !states.Show_POI_Transit_Icons)
                MapStyle.Show_Traffic -> states.copy(Show_Traffic = !states.Show_Traffic)
                else -> states
            }
    }

    /**
     * Only Satellite and Normal are applied; any other MapType leaves the style unchanged.
     */
    fun notifyMapTypeStatesChange(mapType: MapType) {
        val states = _mapStyleStates.value ?: MapStyleStates()
        _mapStyleStates.value =
            when (mapType) {
                MapType.Satellite -> states.copy(Type = MapType.Satellite)
                MapType.Normal -> states.copy(Type = MapType.Normal)
                else -> { states }
            }
    }

    /**
     * LiveData delivers every value that is set, so each click notifies observers again even when
     * the id is the same.
     */
    fun onClickLearnMore() {
        _url.value = R.string.url_learn_more_instapage
    }

    /**
     * Runs after the property declarations above and assigns the two fields that are declared
     * without initializers.
     */
    init {
        this.lifecycleOwner = lifecycleOwner
        this.filterManager = filterManager
    }
}
