/*
 * Turns an incoming deep link or web link into an in-app navigation call. process normalizes the
 * URI, collects its query parameters, hands it to analytics as a campaign, then dispatches by
 * scheme: chargehub links by host, https links on the charger-map host by their last path segment.
 * Every outcome is returned as a Result, and unmatched links as well as any exception thrown along
 * the way become failures carrying the cause. That lets callers fall back to other handling.
 */
package com.fendeza.evchargerlocator.utils

import android.net.Uri
import com.valredex.foundation.utils.EventAnalytics

class AppLinkRouter(
    private val navigator: AppLinkNavigator,
    private val analytics: EventAnalytics?
) {

    fun process(uri: Uri): Result<Unit> {
        return try {
            val uri = normalizeUri(uri)
            val queryParameters = extractQueryParameters(uri)
            // Campaign reporting runs before the scheme check, so links that end up as failures
            // are still passed to analytics.
            processCampaignDetails(uri)
            when (uri.scheme) {
                "chargehub" -> processChargehubScheme(uri, queryParameters)
                "https" -> processHttpsScheme(uri, queryParameters)
                else -> Result.failure(UnknownUriException(uri))
            }
        } catch (error: Exception) {
            Result.failure(error)
        }
    }

    private fun processHttpsScheme(uri: Uri, parameters: Map<String, String>): Result<Unit> {
        if (uri.host?.matches(Regex("(www\\.)?charger-map\\.example")) == true) {
            val path = uri.path ?: ""
            when {
                // Only the last path segment is tested, with contains and in this order. For
                // example, /en/chargehub-faq opens the FAQ, and a segment containing both profile
                // and map opens the account because profile is checked first.
                path.substringAfterLast('/').contains("chargehub-faq") -> navigator.openFAQ(parameters)
                path.substringAfterLast('/').contains("ev-charging-stations") || path.substringAfterLast('/').contains("bornes-de-recharge") -> navigator.openStationDetails(parameters)
                path.substringAfterLast('/').contains("electric-car-stations-near-me") || path.substringAfterLast('/').contains("recharge-vehicule-electrique") -> navigator.openStationDetails(parameters)
                path.substringAfterLast('/').contains("profile") -> navigator.openAccount(parameters)
                path.substringAfterLast('/').contains("map") -> {
                    // The feature check ignores case: feature=tripPlanner opens the trip planner,
                    // while a missing or other value opens the map.
                    val feature = parameters["feature"]?.uppercase()
                    when (feature) {
                        "TRIPPLANNER" -> navigator.openTripPlanner(parameters)
                        else -> navigator.openMap(parameters)
                    }
                }
                else -> return Result.failure(UnknownUriException(uri))
            }
            return Result.success(Unit)
        }

        return Result.failure(UnknownUriException(uri))
    }

    private fun processChargehubScheme(uri: Uri, parameters: Map<String, String>): Result<Unit> {
        // Hosts are compared by exact string equality; any other host yields UnknownUriException.
        when (uri.host) {
            "stationdetail" -> navigator.openStationDetails(parameters)
            "filters" -> navigator.openMapFilters(parameters)
            "newStationsNotifications" -> navigator.openNewStationNotifications(parameters)
            else -> return Result.failure(UnknownUriException(uri))
        }
        return Result.success(Unit)
    }

    private fun processCampaignDetails(uri: Uri) {
        analytics?.setCampaign(uri)
    }

    private fun extractQueryParameters(uri: Uri): Map<String, String> {
        val parameters = mutableMapOf<String, String>()
        for (key in uri.queryParameterNames) {
            // When a key repeats in the query, getQueryParameter yields only its first value, so
            // later duplicates are dropped.
            parameters[key] = uri.getQueryParameter(key)
        }
        return parameters
    }

    /**
     * AppsFlyer links may carry parameters both as regular query parameters
     * and after a "/#" fragment marker. Removing "/#" turns the fragment part
     * into regular query parameters so that all of them can be read.
     */
    private fun normalizeUri(uri: Uri): Uri {
        val uriString = uri.toString()
        if (uriString.contains("/#")) {
            return Uri.parse(uriString.replace("/#", ""))
        }
        return uri
    }

    class UnknownUriException(uri: Uri): Exception("Unknown Uri: $uri")
}
