/*
 * Declares remote key-value configuration. pull refreshes the values and takes an optional
 * completion callback, and the typed getters read values by key.
 */
package com.valredex.foundation.services

interface RemoteConfigService {

    fun pull(onParametersFetchedCallback: (() -> Unit)? = null)

    fun getLong(key: String): Long

    fun getDouble(key: String): Double

    fun getBoolean(key: String): Boolean

    fun getString(key: String): String

    fun getValue(key: String): String

    fun setDefaultValues(values: Map<String, Any>)
}
