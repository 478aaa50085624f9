/*
 * Keeps the app's settings in the default SharedPreferences, and init must run before any write.
 * Every typed setting goes through putObject and getObject, so it is stored as JSON text. It is
 * read back with its own default when it is missing or unreadable. The put extension instead
 * writes native values, and a key must be read back the same way it was written.
 */
package com.valredex.foundation.usecases

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.parse.ParseUser

/**
 * The app's settings, in the default SharedPreferences. Values written with [putObject] (and the
 * typed settings below) are stored as JSON text; [put] stores plain typed values.
 */
object PreferencesManager {

    /**
     * Public because the public inline getObject is expanded at each call site. Before init, any
     * access throws UninitializedPropertyAccessException; getObject catches it and answers with
     * its default, while putObject lets it through.
     */
    lateinit var preferences: SharedPreferences

    /**
     * Public for the same inline reason as preferences.
     */
    val gson = Gson()

    private const val KEY_NEW_DESIGN = "new_design_enabled"
    private const val KEY_METRIC = "is_metric_unit"
    private const val KEY_FIRST_APP_LAUNCH = "first_app_launch"
    private const val KEY_SHOW_MAP_ONBOARDING = "show_map_onboarding"
    private const val KEY_SHOW_TRIP_PLANNER_ONBOARDING = "show_trip_planner_onboarding"
    private const val KEY_SHOW_LEVEL_2_POPUP = "show_level_2_station_popup"
    private const val KEY_SHOW_LEVEL_3_POPUP = "show_level_3_station_popup"
    private const val KEY_SESSION_STARTED_ON_DEVICE = "session_started_on_device"
    private const val KEY_EXTRACT_INSTALLATION_CAMPAIGN = "extract_installation_campaign"
    private const val KEY_PHOTO_PATH = "photo_path"
    private const val KEY_WALLET_BALANCE = "wallet_balance"
    private const val KEY_FCM_TOKEN = "fcm_token"
    private const val KEY_RATE_RE_PROMPTING_DATE = "rate_my_app_re_prompting_date"
    private const val KEY_RATE_FIRST_ATTEMPT_DATE = "rate_my_app_first_launch_attempt_date"
    private const val KEY_RATE_LAUNCH_ATTEMPTS = "rate_my_app_launch_attempts"
    private const val KEY_APP_REVIEWED = "is_app_reviewed"
    private const val KEY_PHOTO_DISCLOSURE_SHOWN = "has_shown_photo_permissions_disclosure_dialog"

    @JvmStatic
    fun init(context: Context) {
        // The application context keeps this process-wide object from holding on to an Activity
        // passed in.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
    }

    /** Stores [value] as JSON under [key]; null removes the key. */
    @JvmStatic
    fun putObject(key: String, value: Any?) {
        // The core-ktx edit block applies asynchronously, so the value may reach disk after this
        // returns. For example, putObject(KEY_METRIC, false) stores the text "false".
        preferences.edit {
            if (value == null) remove(key) else putString(key, gson.toJson(value))
        }
    }

    /** The JSON value stored under [key], or [default] when there is none or it can't be read. */
    inline fun <reified T> getObject(key: String, default: T): T = try {
        // Gson parses the text into T, so "false" gives false for isMetric; a missing key or a
        // stored JSON null falls back to default.
        preferences.getString(key, null)?.let { gson.fromJson(it, T::class.java) } ?: default
    } catch (e: Exception) {
        // Unparsable text, a non-String value under the key, or a missing init all end here.
        default
    }

    /** Stores a plain typed value (String, Int, Long, Float or Boolean; anything else as text). */
    fun SharedPreferences.Editor.put(pair: Pair<String, Any?>) {
        val (key, value) = pair
        // These values are native, not JSON, so getObject answers its default for any of them
        // except Strings. A Double is narrowed to Float and loses the digits a Float cannot hold.
        when (value) {
            null -> remove(key)
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Float -> putFloat(key, value)
            is Double -> putFloat(key, value.toFloat())
            is Boolean -> putBoolean(key, value)
            else -> putString(key, value.toString())
        }
    }

    @JvmStatic
    fun setNewDesignEnabled(enabled: Boolean) = putObject(KEY_NEW_DESIGN, enabled)

    /** Distances in km (true) or miles. */
    @get:JvmName("isMetricUnit")
    val isMetric: Boolean
        get() = isMetric()

    /**
     * True by default, so distances show in km until set otherwise. The property above is named
     * isMetricUnit on the JVM because its plain getter would clash with this function.
     */
    @JvmStatic
    fun isMetric(): Boolean = getObject(KEY_METRIC, true)

    @JvmStatic
    fun setMetric(metric: Boolean) = putObject(KEY_METRIC, metric)

    @JvmStatic
    fun isFirstAppLaunch(): Boolean = getObject(KEY_FIRST_APP_LAUNCH, true)

    @JvmStatic
    fun setFirstAppLaunch(firstLaunch: Boolean) = putObject(KEY_FIRST_APP_LAUNCH, firstLaunch)

    /**
     * Renamed on the JVM so it does not clash with getShouldShowMapOnboarding below, which has the
     * same signature.
     */
    @get:JvmName("shouldShowMapOnboardingValue")
    val shouldShowMapOnboarding: Boolean
        get() = getShouldShowMapOnboarding()

    @JvmStatic
    fun getShouldShowMapOnboarding(): Boolean = getObject(KEY_SHOW_MAP_ONBOARDING, true)

    @JvmStatic
    fun setShouldShowMapOnboarding(show: Boolean) = putObject(KEY_SHOW_MAP_ONBOARDING, show)

    var shouldShowTripPlannerOnboarding: Boolean
        get() = getObject(KEY_SHOW_TRIP_PLANNER_ONBOARDING, true)
        set(value) = putObject(KEY_SHOW_TRIP_PLANNER_ONBOARDING, value)

    fun getShouldShowLevel2StationPopup(): Boolean = getObject(KEY_SHOW_LEVEL_2_POPUP, true)

    fun setShouldShowLevel2StationPopup(show: Boolean) = putObject(KEY_SHOW_LEVEL_2_POPUP, show)

    fun getShouldShowLevel3StationPopup(): Boolean = getObject(KEY_SHOW_LEVEL_3_POPUP, true)

    fun setShouldShowLevel3StationPopup(show: Boolean) = putObject(KEY_SHOW_LEVEL_3_POPUP, show)

    /**
     * False by default, unlike the onboarding and popup flags, which default to true.
     */
    fun getSessionStartedOnDevice(): Boolean = getObject(KEY_SESSION_STARTED_ON_DEVICE, false)

    fun setSessionStartedOnDevice(started: Boolean) = putObject(KEY_SESSION_STARTED_ON_DEVICE, started)

    fun getShouldExtractInstallationCampaign(): Boolean = getObject(KEY_EXTRACT_INSTALLATION_CAMPAIGN, true)

    fun setShouldExtractInstallationCampaign(extract: Boolean) = putObject(KEY_EXTRACT_INSTALLATION_CAMPAIGN, extract)

    fun setPhotoPath(path: String) = putObject(KEY_PHOTO_PATH, path)

    /**
     * Stored as JSON text; for example, a balance of 250 is stored as "250".
     */
    fun setWalletBalance(balance: Int) = putObject(KEY_WALLET_BALANCE, balance)

    fun setFcmToken(token: String) = putObject(KEY_FCM_TOKEN, token)

    /** The session token of the signed-in user, sent with map requests; null when signed out. */
    val bearerToken: String?
        get() = try {
            // Any exception from Parse while reading the current user gives null, the same as
            // having no signed-in user.
            ParseUser.getCurrentUser()?.sessionToken
        } catch (e: Exception) {
            null
        }

    /**
     * The -1 default marks a date that has not been stored yet.
     */
    var rateMyAppRePromptingDate: Long
        get() = getObject(KEY_RATE_RE_PROMPTING_DATE, -1L)
        set(value) = putObject(KEY_RATE_RE_PROMPTING_DATE, value)

    var rateMyAppFirstLaunchAttemptDate: Long
        get() = getObject(KEY_RATE_FIRST_ATTEMPT_DATE, -1L)
        set(value) = putObject(KEY_RATE_FIRST_ATTEMPT_DATE, value)

    /**
     * Starts at 0, and each set replaces the count, so callers read it, add to it and write it
     * back.
     */
    var rateMyAppLaunchAttempts: Int
        get() = getObject(KEY_RATE_LAUNCH_ATTEMPTS, 0)
        set(value) = putObject(KEY_RATE_LAUNCH_ATTEMPTS, value)

    var isAppReviewed: Boolean
        get() = getObject(KEY_APP_REVIEWED, false)
        set(value) = putObject(KEY_APP_REVIEWED, value)

    var hasShownPhotoPermissionsDisclosureDialog: Boolean
        get() = getObject(KEY_PHOTO_DISCLOSURE_SHOWN, false)
        set(value) = putObject(KEY_PHOTO_DISCLOSURE_SHOWN, value)
}
