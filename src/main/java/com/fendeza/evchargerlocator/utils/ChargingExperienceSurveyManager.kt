/*
 * Decides whether to show the charging experience survey after an app start. A preferences flag
 * set when a session starts on the device, together with isNewAppStart set on launch by
 * ChargingExperienceTracker, allows one prompt, while an ongoing active session blocks it. When
 * prompted, the callback receives the last session's ids and the minutes since it ended. The
 * device flag is then cleared so each started session leads to at most one prompt.
 */
package com.fendeza.evchargerlocator.utils

import com.fendeza.evchargerlocator.utils.SurveyManager.Survey
import com.valredex.foundation.models.Session
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.utils.toDate
import com.valredex.foundation.utils.toLastSession
import com.valredex.foundation.utils.toOngoingSession
import java.util.Calendar

object ChargingExperienceSurveyManager {

    var isNewAppStart = false

    fun onSessionStarted() {
        PreferencesManager.setSessionStartedOnDevice(true)
        // Clearing isNewAppStart keeps a session started during this run from prompting before the
        // next launch.
        isNewAppStart = false
    }

    fun requestSurveyPrompt(sessions: List<Session>, triggerSurveyPrompt: (SurveyDetails) -> Unit) {
        val activeSession = sessions.toOngoingSession()
        if (activeSession?.isActive == true) {
            isNewAppStart = false
            return
        }

        if(PreferencesManager.getSessionStartedOnDevice() && isNewAppStart) {
            val lastSession = sessions.toLastSession()
            if (lastSession == null) {
                // With no last session the flag is cleared without prompting.
                PreferencesManager.setSessionStartedOnDevice(false)
                return
            } else {
                val endTime = lastSession.endTime?.toDate()?.time
                val timeSinceEndTime = endTime?.let {
                    val currentTime = Calendar.getInstance().time.time
                    (currentTime - it) / (1000 * 60)
                }?.toString()

                triggerSurveyPrompt(
                    SurveyDetails(
                        Survey.CHARGING_EXPERIENCE, mapOf(
                            "sessionId" to lastSession.sessionId.toString(),
                            "stationId" to lastSession.stationId.toString(),
                            "timeDifference" to (timeSinceEndTime ?: "unknown")
                        )
                    )
                )
            }

            PreferencesManager.setSessionStartedOnDevice(false)
        }
    }

    data class SurveyDetails(val survey: Survey, val arguments: Map<String, String>? = null)
}
