/*
 * Chooses the first car screen of each session: the login screen when no current user is returned,
 * otherwise the map.
 */
package com.valredex.carapp

import android.content.Intent
import androidx.car.app.Screen
import androidx.car.app.Session
import com.valredex.carapp.screens.authentication.LoginScreen
import com.valredex.carapp.screens.map.MapScreen
import com.valredex.foundation.usecases.UserManager

class AndroidAutoSession : Session() {
    override fun onCreateScreen(intent: Intent): Screen {
        return if (UserManager().getCurrentUserBlocking() == null) {
            LoginScreen(carContext)
        } else {
            MapScreen(carContext)
        }
    }
}
