/*
 * Stores map filter settings in the default SharedPreferences and keeps a cached list of charging
 * networks in step with a remote API. Typed getters read the string key held by a FilterKey and
 * fall back to a default, while the set operator writes any value inside a preferences edit block.
 * Network data flows from the API through the repository into its cache, which callers read as
 * LiveData. sync fetches fresh networks, inserts them, then deletes cached entries that the fetch
 * did not return.
 */
package com.valredex.foundation.usecases

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.preference.PreferenceManager

import com.valredex.foundation.database.AppDatabase
import com.valredex.foundation.database.Network
import com.valredex.foundation.networking.Server
import com.valredex.foundation.repositories.NetworkRepositoryImpl
import com.valredex.foundation.services.INetworkApi
import com.valredex.foundation.usecases.PreferencesManager.put
import com.valredex.foundation.utils.provideApi

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * A caller may pass its own repository; otherwise one is built from the ChargeHub API and the
 * database's network DAO.
 */
class MapFiltersManager(context: Context,
                        internal val networkRepository: NetworkRepositoryImpl = NetworkRepositoryImpl(
                            provideApi(INetworkApi::class.java, Server.ChargeHub),
                            AppDatabase(context).networkDao()
                        )) {

    // MARK: Types

    enum class ConnectorType(val code: Int) {
        /**
         * Codes run from 1 to 8 in declaration order, with Unknown as 8.
         */
        NEMA_5_15(1), NEMA_5_20(2), NEMA_14_50(3), CHAdeMO(4), SAE_J1772(5), CCS_SAE(6), Tesla(7), Unknown(8);
    }

    enum class LevelType(val code: Int) {
        Level1(1), Level2(2), Level3(3)
    }

    enum class AmenityType(val value: String) {
        Hotel("hotel"),
        Restaurant("restaurant"),
        RetailStore("retailStore"),
        ParkingLot("parkingLot"),
        Grocery("grocery"),
        RestArea("restArea"),
        Default("")
    }

    enum class OtherFiltersType(val value: String) {
        Coming_Soon("coming_soon"), Free("free"), Open_24_7("open_24_7");
    }

    enum class MapType(val value: String) {
        Normal("Normal"), Satellite("Satellite"), Terrain("Terrain"), Hybrid("Hybrid")
    }

    enum class MapStyle(val value: String) {
        Show_POI("Show_POI"), Show_Traffic("show_traffic")
    }

    /**
     * Each key string is the stored preference name, so renaming one leaves values saved under the
     * old name unread.
     */
    enum class FilterKey(val key: String) {
        COUNT("pref_trip_filter_count"),
        REMOVED_NETWORKS("network_filter_code_pref"),
        REMOVED_LEVELS("level_filter_code_pref"),
        REMOVED_CONNECTORS("connector_filter_code_pref"),
        MAP_TYPE("Pref_Map_Key"),
        MIN_POWER("Min. Power"),
        SHOW_TRAFFIC("pref_traffic_key"),
        SHOW_RADAR("pref_radar_key"),
        SHOW_SHARED("pref_sharedstation_key"),
        AMENITIES("pre_amenities_key"),
        ONLY_OPEN_24_7("pref_24_7_key"),
        ONLY_FREE("pref_Free_key"),
        REMOVE_POI_AND_TRAFFIC_ICONS("pref_POI_Traffic_Icons_key"),
        SHOW_PENDING_STATUS("pref_pending_stations_key"),
        ONLY_PASSPORT("pref_passport_activation_key")
    }

    // MARK: Variables

    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    // MARK: Functions

    fun getString(filter: FilterKey, defaultValue: String = ""): String {
        // A stored null makes getString return null, so the elvis falls back to defaultValue.
        return preferences.getString(filter.key, defaultValue) ?: defaultValue
    }

    fun getBoolean(filter: FilterKey, defaultValue: Boolean = false): Boolean {
        return preferences.getBoolean(filter.key, defaultValue)
    }

    fun getFloat(filter: FilterKey, defaultValue: Float = 0.0f): Float {
        return preferences.getFloat(filter.key, defaultValue)
    }

    fun getInt(filter: FilterKey, defaultValue: Int = 0): Int {
        return preferences.getInt(filter.key, defaultValue)
    }

    fun getLong(filter: FilterKey, defaultValue: Long = 0L): Long {
        return preferences.getLong(filter.key, defaultValue)
    }

    /**
     * Used as manager[FilterKey.ONLY_FREE] = true; the androidx edit block applies the change
     * without committing synchronously.
     */
    operator fun set(filter: FilterKey, value: Any) {
        preferences.edit {
            put(filter.key to value)
        }
    }

    // MARK: Network Functions

    fun getNetworks(): LiveData<List<Network>> = networks

    /**
     * Without this name the property getter would compile to getNetworks() on the JVM and clash
     * with the function above.
     */
    @get:JvmName("networksLiveData")
    val networks: LiveData<List<Network>>
        get() = networkRepository.getNetworksFromCache()

    fun sync(lifecycleOwner: LifecycleOwner) {
        CoroutineScope(Dispatchers.Main).launch {
            // The fetch runs on IO and is awaited on Main; a failed result becomes null and the
            // coroutine returns before touching the cache.
            val networksFromApi = CoroutineScope(Dispatchers.IO).async {
                networkRepository.getNetworksFromApi(Locale.getDefault().language)
            }.await().getOrNull() ?: return@launch

            networkRepository.insertNetworks(networksFromApi)

            // An empty API result skips pruning, so an empty response never deletes cached
            // networks.
            if (networksFromApi.isNotEmpty()) {
                // The observer runs on every cache emission while lifecycleOwner is active. For
                // example, if the cache holds A, B and C and the API returned A and B, then C is
                // deleted.
                networks.observe(lifecycleOwner) { networks ->
                    val deltaNetworks = networks.filter { !networksFromApi.contains(it) }
                    // Deletion is moved off Main because observer callbacks run on the main
                    // thread.
                    CoroutineScope(Dispatchers.IO).launch {
                        networkRepository.deleteNetworks(deltaNetworks)
                    }
                    Timber.d("DEBUG: Removed Networks -> $deltaNetworks")
                }
            }
        }
    }
}
