/*
 * Adapts Firebase Remote Config to RemoteConfigService through one lazily created shared instance.
 * Construction sets an eight-hour minimum fetch interval. pull fetches and activates values, and
 * the typed getters read whatever values are currently active.
 */
package com.valredex.foundation.services

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.util.concurrent.TimeUnit

class RemoteConfig : RemoteConfigService {

    companion object {
        private var INSTANCE: RemoteConfig? = null
        /**
         * Creates the instance on the first call and returns that same object on later calls.
         */
        fun getInstance(): RemoteConfig {
            if (INSTANCE == null)
                INSTANCE = RemoteConfig()
            return INSTANCE!!
        }

        @get:JvmName("instance")
        val instance: RemoteConfig get() = getInstance()
    }

    private var config: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    init {
        setConfigSettings()
    }

    override fun pull(onParametersFetchedCallback: (() -> Unit)?) {
        // A complete listener fires on both success and failure, so the callback does not show
        // whether new values arrived.
        config.fetchAndActivate().addOnCompleteListener {
            onParametersFetchedCallback?.invoke()
        }
    }

    override fun getLong(key: String): Long = config.getLong(key)

    override fun getDouble(key: String): Double = config.getDouble(key)

    override fun getBoolean(key: String): Boolean = config.getBoolean(key)

    override fun getString(key: String): String = config.getString(key)

    override fun getValue(key: String): String = config.getValue(key).asString()

    override fun setDefaultValues(values: Map<String, Any>) {
        // The call is asynchronous and its Task is ignored, so the defaults may not be in place
        // yet when a getter runs right after it.
        config.setDefaultsAsync(values)
    }

    private fun setConfigSettings() {
        // Eight hours is 28800 seconds; fetches inside that window are answered from the cache.
        val cacheExpiration = TimeUnit.HOURS.toSeconds(8)
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(cacheExpiration)
            .build()
        config.setConfigSettingsAsync(configSettings)
    }
}
