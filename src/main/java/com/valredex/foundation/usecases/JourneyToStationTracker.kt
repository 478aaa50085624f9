/*
 * Logs whether a journey to a station used navigation by saving a start location for each session
 * and later comparing it with the current location. Lifecycle callbacks keep a killed flag in the
 * default shared preferences. A launch, or a resume at least six hours after the session start,
 * begins a new session: it stores a timestamp and saves the fetched coordinates when they arrive.
 * compileResult fetches the location again and logs to analytics whether the distance from the
 * saved point exceeds 50 metres.
 */
package com.valredex.foundation.usecases

import android.content.Context
import android.content.SharedPreferences
import android.location.Location

import androidx.preference.PreferenceManager

import com.valredex.foundation.services.GmsLocationService
import com.valredex.foundation.utils.EventAnalytics

import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class JourneyToStationTracker(private val context: Context) : BehaviorTracker {
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val analytics: EventAnalytics = EventAnalytics(context, this::class.java, "Journey to station tracker")
    private val getUserLocationUseCase: GetUserLocationUseCase = GetUserLocationUseCase(GmsLocationService(context, GmsLocationService.Accuracy.MED))

    private enum class KEYS(val key: String) {
        LOCATION("journey_tracker_start_latlng"),
        LAST_SESSION_START_TIMESTAMP("journey_tracker_start_timestamp"),
        WAS_APP_KILLED("journey_tracker_was_app_killed")
    }

    // When app is launched
    override fun onAppLaunch() {
        // Sets the killed flag first, so a resume with no pause since launch returns early in
        // onAppResumed.
        onAppDestroyed()
        setNewSession()
    }

    // When app is moved to background
    override fun onAppPaused() {
        preferences.edit().let {
            it.putBoolean(KEYS.WAS_APP_KILLED.key, false)
            it.apply()
        }
    }

    // When app is moved to foreground
    override fun onAppResumed() {
        // Defaults to true, so a resume before any pause has been recorded starts no session.
        val wasAppKilled = preferences.getBoolean(KEYS.WAS_APP_KILLED.key, true)
        if (wasAppKilled) {
            return
        }

        val lastTimestamp = preferences.getLong(KEYS.LAST_SESSION_START_TIMESTAMP.key, 0)
        val sixHoursToMillis: Long = TimeUnit.HOURS.toMillis(6)
        val diff: Long = Calendar.getInstance().timeInMillis - lastTimestamp

        // Example: a start at 08:00 and a resume at 14:00 give a diff of exactly six hours, which
        // starts a new session.
        if (diff >= sixHoursToMillis) {
            setNewSession()
        }
    }

    // When app is closed
    override fun onAppDestroyed() {
        preferences.edit().let {
            it.putBoolean(KEYS.WAS_APP_KILLED.key, true)
            it.apply()
        }
    }

    override fun compileResult() {
        getUserLocationUseCase.fetch { userLocation ->
            val pointAsString: String = preferences.getString(KEYS.LOCATION.key, "0.0,0.0") ?: "0.0,0.0"
            val point: List<String> = pointAsString.split(',')

            FloatArray(3).let {
                Location.distanceBetween(
                    userLocation.latitude,
                    userLocation.longitude,
                    point[0].toDouble(),
                    point[1].toDouble(),
                    it
                )

                // distanceBetween writes the distance in metres to the first slot, and only more
                // than 50 counts as with navigation.
                val withNavigation: Boolean = it[0] > 50
                analytics.logJourneyToStation(withNavigation)
            }
        }
    }

    private fun setNewSession() {
        preferences.edit().let {
            val timestamp = Calendar.getInstance(Locale.getDefault()).timeInMillis

            it.putLong(KEYS.LAST_SESSION_START_TIMESTAMP.key, timestamp)
            it.apply()
        }

        // The coordinates are saved later, in the callback, so a compileResult that runs first
        // reads the previous or default point.
        getUserLocationUseCase.fetch { userLocation ->
            preferences.edit().let {
                it.putString(KEYS.LOCATION.key, "${userLocation.latitude},${userLocation.longitude}")
                it.apply()
            }
        }
    }
}
