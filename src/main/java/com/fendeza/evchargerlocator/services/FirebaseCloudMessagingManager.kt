/*
 * Startup helper that logs whether Google Play Services is usable and then fetches the current FCM
 * token without blocking. The token is stored in preferences and passed to AppsFlyer for uninstall
 * tracking. The Play Services check affects only logging, and the token request is made either
 * way. Results arrive in the completion listener, so init returns before the token is stored.
 */
package com.fendeza.evchargerlocator.services

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.valredex.foundation.services.AppsFlyerAnalytics
import com.valredex.foundation.usecases.PreferencesManager
import kotlin.jvm.JvmStatic
import timber.log.Timber

object FirebaseCloudMessagingManager {
    @JvmStatic
    fun init(context: Context) {
        if (isGooglePlayServicesAvailable(context)) {
            Timber.d("This device has Google Play Services.")
        } else {
            Timber.d("This device does not have Google Play Services.")
        }
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task: Task<String> ->
            if (!task.isSuccessful) {
                Timber.e("Fetching FCM registration token failed, ${
                    task.exception}. ---------> [ Pat Doe ] <---------")
                return@addOnCompleteListener
            }

            // Get new FCM registration token
            val token = task.result

            // Log and store
            Timber.d("FCM registration token: [ $token ] ---------> [ Pat Doe ] <---------")
            PreferencesManager.setFcmToken(token)
            AppsFlyerAnalytics.updateUninstallToken(context, token!!)
        }
    }

    private fun isGooglePlayServicesAvailable(activity: Context): Boolean {
        val googleApiAvailability: GoogleApiAvailability = GoogleApiAvailability.getInstance()
        // Any status other than success, such as Play Services being missing or needing an update,
        // makes this return false.
        val status: Int = googleApiAvailability.isGooglePlayServicesAvailable(activity)
        // 0 means ConnectionResult.SUCCESS
        if (status != 0) {
            Timber.e("Error occurs when attempting to connect to Google Play " +
                    "Services! ---------> [ Pat Doe ] <---------")
            return false
        }
        Timber.d("Google Play Services updated.")
        return true
    }
}
