package com.fendeza.evchargerlocator.utils

import android.net.Uri
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.valredex.foundation.usecases.PreferencesManager
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Listener for Google Install Referrer client.
 * If the status is OK, then the campaign will be fetched and returned with [CancellableContinuation.resume],
 * and further extraction will be disabled in preferences.
 * If status is not OK, the continuation is resumed with a failure.
 * */
class ReferrerStateListener(
    private val referrerClient: InstallReferrerClient,
    private val continuation: CancellableContinuation<Result<Uri>>
) : InstallReferrerStateListener {
    @Suppress("MagicNumber")
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                // Connection established, retrieve the referrer details
                val response: ReferrerDetails = referrerClient.installReferrer
                val ref = response.installReferrer
                // Builds a Uri holding only the raw referrer as its query, so its values can be
                // read with getQueryParameter. For example, "utm_source=a&utm_medium=b" becomes
                // "?utm_source=a&utm_medium=b".
                val uri = Uri.Builder().encodedQuery(ref).build()
                continuation.resume(Result.success(uri))
                referrerClient.endConnection()
                // The flag is cleared only on success, so after any failure extraction stays
                // permitted and a later call tries again.
                PreferencesManager.setShouldExtractInstallationCampaign(false)
            }
            // The failure message tells the caller which non-OK code was received. Every code
            // other than these two is reported as "Unknown".
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED ->
                continuation.resume(Result.failure(Exception("Service Unsupported")))
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE ->
                continuation.resume(Result.failure(Exception("Service Unavailable")))
            else -> continuation.resume(Result.failure(Exception("Unknown")))
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        // Any disconnect is reported as a failure, and endConnection is not called here.
        continuation.resume(Result.failure(Exception("Service Disconnected")))
    }
}
