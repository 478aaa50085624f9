/*
 * Reads the installed version from the package manager and the latest, minimum and blacklisted
 * versions from remote config, and returns them together as one VersionCheckerResponse. The class
 * and fetch are open, so a subclass can supply other values to VersionCheckerViewModel.
 */
package com.fendeza.evchargerlocator.utils.versionchecker

import android.content.Context
import com.valredex.foundation.services.RemoteConfigService
import org.json.JSONArray

open class VersionCheckerRepository(
    private val remoteConfig: RemoteConfigService
) {
    /**
     * These are the remote config parameter names that fetch reads, so changing a value changes
     * which parameter is read.
     */
    private enum class Keys(val value: String){
        LATEST_VERSION("android_latest_version"),
        MINIMUM_VERSION("android_minimum_version"),
        BLACKLISTED_VERSIONS("android_blacklisted_versions")
    }

    data class VersionCheckerResponse(
        val currentVersion: String,
        val latestVersion: String,
        val minimumVersion: String,
        val blacklistedVersions: JSONArray
    )

    open fun fetch(context: Context) : VersionCheckerResponse{
        /**
         * Takes element 0 of a split of versionName, and orEmpty keeps a null versionName from
         * throwing here.
         */
        val currentVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty().split(*charArrayOf())[0]
        val latestVersionString = remoteConfig.getString( Keys.LATEST_VERSION.value )
        val minimumVersionString = remoteConfig.getString( Keys.MINIMUM_VERSION.value )
        /**
         * The parameter must hold a JSON array such as ["1.2.0","1.3.1"]. Otherwise this throws
         * JSONException, which VersionCheckerViewModel.fetch reports as error.
         */
        val blacklistedVersionsJson = JSONArray(remoteConfig.getValue( Keys.BLACKLISTED_VERSIONS.value ))

        return VersionCheckerResponse(currentVersion, latestVersionString, minimumVersionString, blacklistedVersionsJson)
    }
}
