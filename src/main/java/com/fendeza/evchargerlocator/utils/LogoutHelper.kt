/*
 * Signs the user out in a fixed order: analytics first, then the Parse installation's user link,
 * then UserSupport, the Firebase user properties and Analytics.
 */
package com.fendeza.evchargerlocator.utils

import android.content.Context
import com.fendeza.evchargerlocator.EVCLApp
import com.valredex.foundation.services.Analytics
import com.valredex.foundation.usecases.UserSupport
import com.parse.ParseInstallation

class LogoutHelper {
    fun logout(context: Context) {
        EVCLApp.logOutAnalytics()
        removeUserInstallations()
        UserSupport(context, null).logout()
        EVCLApp.setFirebaseUserProperties()
        Analytics.logout()
    }

    private fun removeUserInstallations() {
        val parseInstallation = ParseInstallation.getCurrentInstallation()
        parseInstallation.remove("user")
        // The save runs in the background, and logout does not wait for it to finish.
        parseInstallation.saveInBackground()
    }
}
