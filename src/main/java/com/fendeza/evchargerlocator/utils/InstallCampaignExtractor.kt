package com.fendeza.evchargerlocator.utils

import android.content.Context
import android.net.Uri
import com.android.installreferrer.api.InstallReferrerClient
import com.valredex.foundation.usecases.PreferencesManager
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Fetch install campaign using Google [InstallReferrerClient].
 * Campaign is retrieved as ultimate [Uri].
 * Once the campaign is fetched once - shared pref key is set, no more checks through [InstallReferrerClient] are made.
 * In case [InstallReferrerClient] connection will take more than 5 sec, it will be cancelled.
 * */
class InstallCampaignExtractor(private val context: Context) {

    // Returns install campaign as ultimate Uri
    suspend fun getUri() = withTimeoutOrNull(TimeUnit.SECONDS.toMillis(5)) {
        // After 5000 ms the extraction is cancelled and withTimeoutOrNull yields null, which
        // becomes a "Timeout" failure.
        extract()
    } ?: Result.failure(Exception("Timeout"))

    private suspend fun extract(): Result<Uri> {
        return suspendCancellableCoroutine {
            // Extraction is forbidden, return with fail
            if (!isExtractionPermitted()) {
                it.resume(Result.failure(Exception("Extraction Forbidden")))
                return@suspendCancellableCoroutine
            }
            // A new client is built on every call. The listener ends the connection only on an OK
            // response.
            val referrerClient = InstallReferrerClient.newBuilder(context).build()
            it.invokeOnCancellation { referrerClient.endConnection() }
            // The continuation is resumed from the listener callback, not here.
            referrerClient.startConnection(ReferrerStateListener(referrerClient, it))
        }
    }

    // Check shared editor if extraction is allowed
    fun isExtractionPermitted(): Boolean {
        return PreferencesManager.getShouldExtractInstallationCampaign()
    }
}
