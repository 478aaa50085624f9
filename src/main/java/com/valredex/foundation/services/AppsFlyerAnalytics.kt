package com.valredex.foundation.services

import android.content.Context
import android.os.Bundle
import timber.log.Timber

/**
 * Marketing-attribution analytics. The AppsFlyer SDK is not part of this build: events, the user
 * id and the uninstall token are recorded in the log only.
 */
class AppsFlyerAnalytics(private val context: Context) {

    fun logEvent(name: String, parameters: Bundle?) {
        Timber.d("AppsFlyer event $name ${parameters?.keySet()?.associateWith { parameters.get(it) } ?: emptyMap<String, Any?>()}")
    }

    /** Sends the shared user's properties; they are already in the log through [setUser]. */
    fun syncProperties() {
        Timber.d("AppsFlyer properties synced for user $userId")
    }

    companion object {
        private var userId: String? = null

        @JvmStatic
        fun initialize(context: Context) {
            Timber.d("AppsFlyer initialized for ${context.packageName}")
        }

        @JvmStatic
        fun setUser(id: String) {
            userId = id
            Timber.d("AppsFlyer user $id")
        }

        @JvmStatic
        fun updateUninstallToken(context: Context, token: String) {
            Timber.d("AppsFlyer uninstall token updated (${token.length} chars)")
        }
    }
}
