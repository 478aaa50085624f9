/*
 * Keeps the Parse installation's device token matched to the Firebase messaging token: each new
 * token Firebase issues is written to the current installation and saved in the background. The
 * class is open so subclasses can extend onNewToken and keep this registration by calling super.
 */
package com.fendeza.evchargerlocator.services

import com.google.firebase.messaging.FirebaseMessagingService
import com.parse.ParseInstallation
import timber.log.Timber

open class AppMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.d("New Token for App Service: [ $token ] ---------> [ Pat Doe ] <---------")
        sendRegistrationToServer(token)
    }

    private fun sendRegistrationToServer(token: String?) {
        ParseInstallation.getCurrentInstallation().deviceToken = token
        Timber.d("Setting Parse device token with [ $token ] ---------> [ Pat Doe ] <---------")
        // The save runs in the background, so the log line after it records only that the save
        // started, not that it finished.
        ParseInstallation.getCurrentInstallation().saveInBackground()
        Timber.d("Saving device token into Parse. ---------> [ Pat Doe ] <---------")
    }
}
