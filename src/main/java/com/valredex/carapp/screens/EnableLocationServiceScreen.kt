/*
 * Asks the driver to turn on location services. The screen offers a button that opens the phone's
 * location settings and closes itself once the user returns. A flag set when the settings open
 * separates that return from the screen's first resume.
 */
package com.valredex.carapp.screens

import android.content.Intent
import android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS
import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.MessageTemplate
import androidx.lifecycle.LifecycleOwner
import com.valredex.carapp.R
import com.valredex.carapp.components.LifecycleScreen

class EnableLocationServiceScreen(carContext: CarContext) : LifecycleScreen(carContext) {
    
    /**
     * Stays false until the settings activity has been launched, so the first resume does not pop
     * the screen.
     */
    var settingsOpened = false
    
    init {
        // Subscribing in init ensures the observer is registered before onCreate fires, so the
        // template gets set.
        subscribe()
    }
    
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        setView(
            MessageTemplate.Builder(carContext.getString(R.string.android_auto_location_service_prompt_desc))
                .setHeaderAction(Action.BACK)
                .setTitle(carContext.getString(R.string.android_auto_location_service_prompt_title))
                .addAction(
                    Action.Builder()
                        .setTitle(carContext.getString(R.string.android_auto_location_service_prompt_open_settings_btn))
                        .setOnClickListener {
                            openLocationSettings()
                        }
                        .build()
                )
                .build()
        )
    }
    
    // Leave this screen once the user comes back from the location settings
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // onResume also runs when the screen first appears; checking the flag keeps that first
        // resume from closing it.
        if (settingsOpened) {
            screenManager.pop()
        }
    }
    
    private fun openLocationSettings() {
        carContext.startActivity(
            Intent(ACTION_LOCATION_SOURCE_SETTINGS)
                .apply {
                    // A new-task flag is required to start an activity from a non-activity context
                    // such as CarContext.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
        )
        // The flag is set after the launch call, so the next resume pops this screen.
        settingsOpened = true
    }
}
