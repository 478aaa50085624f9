package com.valredex.foundation.services

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valredex.foundation.utils.getAppVersionCode
import com.valredex.foundation.utils.waitUntil
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Every Firebase event from this instance is tagged with logOriginClass and logOrigin.
 */
class Analytics(private val context: Context, private val logOriginClass: Class<*>, private val logOrigin: String) {

    private data class UserInfo(val id: String, val properties: MutableMap<String, String> = mutableMapOf())

    private val logger: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    internal val crashLogger: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    private val appsFlyerAnalytics = AppsFlyerAnalytics(context);

    init {
        setUser()
        syncProperties()
    }

    /**
     * set the user values for crashlytics and analytics based on the shared instance values
     * instance based values are set in [initializeUser], [setUserProperty], and [removeUserProperty]
     */
    private fun setUser() = CoroutineScope(Dispatchers.Main).launch {
        // The shared user is read once, when the instance is built. Later calls to initializeUser,
        // setUserProperty or logout reach these loggers only when a new Analytics is created.
        val user = getSharedUser()
        // With no user, the analytics id is cleared to null. Crashlytics and AppsFlyer keep
        // whatever id they already had.
        logger.setUserId(user?.id)
        user?.let { crashLogger.setUserId(it.id) }
        synchronized(Companion) { user?.properties?.toMap() }?.forEach { (key, value) ->
            logger.setUserProperty(key, value)
        }
        user?.let { AppsFlyerAnalytics.setUser(it.id) }
    }

    /**
     * syncs properties to external logging services such as appsflyer
     */
    private fun syncProperties() = CoroutineScope(Dispatchers.Main).launch {
        waitUntil(500L) { context != null }
        context?.let {
            AppsFlyerAnalytics(it).syncProperties()
        }
    }

    /**
     * set campaign parameters to analytics logger
     */
    fun setCampaign(source: String, medium: String, campaign: String, content: String) = CoroutineScope(Dispatchers.Main).launch {
        logger.logEvent("campaign_details",
            bundleOf(
                FirebaseAnalytics.Param.SOURCE to source,
                FirebaseAnalytics.Param.MEDIUM to medium,
                FirebaseAnalytics.Param.CAMPAIGN to campaign,
                FirebaseAnalytics.Param.CONTENT to content)
        )
    }

    enum class EventLogTarget {
        FIREBASE_ONLY,
        APPSFLYER_ONLY,
        BOTH,
    }

    /**
     * log a custom event to the logger
     * @param name the name of the event
     * @param parameters optional parameters related to event
     * @param logTarget A target of where to log this event.
     */
    fun logEvent(name: String, parameters: Bundle?, logTarget: EventLogTarget = EventLogTarget.FIREBASE_ONLY) = CoroutineScope(Dispatchers.Main).launch {
        when (logTarget) {
            EventLogTarget.FIREBASE_ONLY -> {
                logToFirebase(name, parameters);
            }
            EventLogTarget.APPSFLYER_ONLY -> {
                logToAppsflyer(name, parameters);
            }
            EventLogTarget.BOTH -> {
                // Each target launches its own coroutine in a new scope, so a failure on the
                // Firebase side does not stop the AppsFlyer event. The Job returned by logEvent
                // does not track either one.
                logToAppsflyer(name, parameters);
                logToFirebase(name, parameters);
            }
        }
    }

    internal fun logToAppsflyer(name: String, parameters: Bundle?) = CoroutineScope(Dispatchers.Main).launch {
        appsFlyerAnalytics.logEvent(name, parameters)
    }

    internal fun logToFirebase(name: String, parameters: Bundle?) = CoroutineScope(Dispatchers.Main).launch {
        // A reserved key makes require throw inside the launched coroutine, not to the caller, and
        // the event is not logged at all.
        logger.logEvent(name, generateBaseBundle().also { baseBundle ->
            parameters?.keySet()?.forEach {
                // reserved key check
                require(!baseBundle.containsKey(it)) {
                    "Key '$it' is reserved for the base bundle, please use a different key for this parameter"
                }
            }
            // Caller parameters are merged only after the reserved-key check, so they can never
            // overwrite the base values.
            parameters?.let { productBundle ->
                baseBundle.putAll(productBundle)
            }
        })
    }

    enum class ExceptionKey {
        HTTP_METHOD,
        URL,
        RESPONSE_CODE,
        RESPONSE_BODY,
        USER_ID
    }

    /**
     * log an exception to the crash logger
     * @param exception the exception subclass to log
     * @param arguments Map<ExceptionKey, String> arguments to be set into the crashLogger
     */
    fun logException(exception: Throwable, arguments: Map<ExceptionKey, String>? = null) = CoroutineScope(Dispatchers.Main).launch {
        // Keys are set before recordException so they go with this report. Each is named by its
        // enum name, such as "RESPONSE_CODE".
        arguments?.forEach { (key, value) ->
            crashLogger.setCustomKey(key.name, value)
        }
        crashLogger.recordException(exception)
    }

    /**
     * Log a custom message to the crash logger
     */
    fun logMessage(message: String) = CoroutineScope(Dispatchers.Main).launch {
        crashLogger.log(message)
    }

    /**
     * generate a bundle holding a single parameter
     */
    fun generateParameterBundle(key: String, value: Any): Bundle {
        // bundleOf throws for value types a Bundle cannot hold.
        return bundleOf(key to value)
    }

    /**
     * generate a base bundle for logger to use
     */
    private fun generateBaseBundle(): Bundle {
        return Bundle().apply {
            putString(PARAM_KEY_PLATFORM, PARAM_VALUE_PLATFORM)
            putString(PARAM_KEY_SYSTEM, PARAM_VALUE_SYSTEM)
            putString(PARAM_KEY_LANGUAGE, Locale.getDefault().language)
            // Account status is read at the moment each event is logged, not at construction.
            putString(PARAM_KEY_ACCOUNT_STATUS, if (getSharedUser() != null) "signed_in" else "not_signed_in")
            putString(PARAM_KEY_APPVERSION, getAppVersionCode())
            putString(PARAM_KEY_ORIGIN_PAGE_CLASS, logOriginClass.name)
            putString(PARAM_KEY_ORIGIN_PAGE, logOrigin)
        }
    }

    companion object {
        private const val PARAM_KEY_PLATFORM = "platform"
        private const val PARAM_VALUE_PLATFORM = "Mobile"
        private const val PARAM_KEY_SYSTEM = "system"
        private const val PARAM_VALUE_SYSTEM = "Android"
        private const val PARAM_KEY_LANGUAGE = "language"
        private const val PARAM_KEY_ACCOUNT_STATUS = "account_status"
        private const val PARAM_KEY_APPVERSION = "appVersion"
        private const val PARAM_KEY_ORIGIN_PAGE_CLASS = "originPageClass"
        private const val PARAM_KEY_ORIGIN_PAGE = "originPage"

        /**
         * Marked as volatile to help ensure
         * all threads read the same value from here
         */
        @Volatile
        private var sharedUser: UserInfo? = null

        /**
         * Use synchronized to make the instance methods thread safe
         * before accessing this value.
         * This method should retrieve and assign values
         * sequentially to avoid race conditions
         */
        @Synchronized
        private fun getSharedUser(): UserInfo? {
            return sharedUser
        }

        /**
         * Call this to set up the initial user
         */
        @Synchronized
        fun initializeUser(id: String) {
            // This replaces any previous user, and properties start out empty.
            sharedUser = UserInfo(id)
        }

        @Synchronized
        fun setUserProperty(key: String, value: String) {
            // If no user has been initialized, the property is silently dropped.
            sharedUser?.properties?.put(key, value)
        }

        @Synchronized
        fun removeUserProperty(key: String) {
            // If no user has been initialized, nothing is removed.
            sharedUser?.properties?.remove(key)
        }

        /**
         * Call this to clear data related to the logged in user,
         * and prepare for a new user to be logged in
         */
        @Synchronized
        fun logout() {
            sharedUser = null
        }

    }
}
