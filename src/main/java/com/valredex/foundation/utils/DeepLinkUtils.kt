/*
 * Builds `ACTION_VIEW` intents for URLs, checks whether any activity can handle them and starts
 * them.
 */
package com.valredex.foundation.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import androidx.core.net.toUri

class DeepLinkUtils {

    fun isCompatible(context: Context, url: String, packageFilter: String? = null): Boolean {
        // The check resolves the same intent that `open` would start, including the optional
        // package restriction.
        return context.packageManager
            .queryIntentActivities(generateIntent(url, packageFilter), PackageManager.MATCH_DEFAULT_ONLY)
            .isNotEmpty()
    }

    fun open(context: Context, url: String, packageFilter: String? = null) {
        try {
            // Failures such as having no handling activity are swallowed, so the caller gets no
            // signal.
            context.startActivity(generateIntent(url, packageFilter))
        } catch (exception: Exception) {
            // Ignored
        }
    }

    fun generateIntent(url: String, packageName: String? = null): Intent {
        // A null package leaves the intent unrestricted, so any matching app may handle it.
        return Intent(Intent.ACTION_VIEW, url.toUri())
            .apply { setPackage(packageName) }
    }

}
