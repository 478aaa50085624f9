/*
 * Feeds app lifecycle events into ChargingExperienceSurveyManager: launch marks a new app start,
 * allowing a survey prompt, and pause clears that mark again.
 */
package com.fendeza.evchargerlocator.utils

import com.valredex.foundation.usecases.BehaviorTracker

class ChargingExperienceTracker: BehaviorTracker {


    override fun compileResult() {
        // not used
    }

    override fun onAppLaunch() {
        onAppDestroyed()
        ChargingExperienceSurveyManager.isNewAppStart = true
    }

    override fun onAppPaused() {
        ChargingExperienceSurveyManager.isNewAppStart = false
    }

    override fun onAppResumed() {

    }

    override fun onAppDestroyed() {

    }

}
