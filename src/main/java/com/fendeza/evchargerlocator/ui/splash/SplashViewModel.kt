/*
 * Runs the splash screen's startup and then picks where the app goes next. initialize reads the
 * launch intent for a login token, string extras and a data URI, and records any install campaign.
 * It then sets remote config defaults, validates a signed-in session, waits a minimum delay and
 * publishes that the splash is done. requestNavigation later reads the fields that initialize set
 * and emits exactly one navigation trigger, chosen by a fixed priority. onResume re-publishes the
 * done state, so initialize must run before requestNavigation gives meaningful results.
 */
package com.fendeza.evchargerlocator.ui.splash

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fendeza.evchargerlocator.utils.InstallCampaignExtractor
import com.fendeza.evchargerlocator.utils.NotificationRouter
import com.valredex.foundation.services.RemoteConfig
import com.valredex.foundation.services.RemoteConfigService
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.usecases.user.IsPassportUserUseCase
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.PerformanceAnalytics
import com.valredex.foundation.utils.UserValidationUtils
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Each dependency defaults to a concrete instance; the analytics and campaign collaborators are
 * nullable and are skipped through safe calls when absent.
 */
class SplashViewModel(
    private val userManager: UserManager = UserManager(),
    private val remoteConfig: RemoteConfigService = RemoteConfig.getInstance(),
    private val userValidationUtils: UserValidationUtils = UserValidationUtils(),
    private val isPassportUserUseCase: IsPassportUserUseCase = IsPassportUserUseCase(),
    private val analytics: EventAnalytics? = null,
    private val performanceAnalytics: PerformanceAnalytics? = null,
    private val installCampaignExtractor: InstallCampaignExtractor? = null
) {
    /**
     * This is reset at the start of every initialize and set only after the delay, so onResume
     * publishes false while startup is still in progress.
     */
    private var isInitializationFinished = false
    private val _splashIsDoneState = MutableLiveData<Boolean>()
    val splashIsDoneState: LiveData<Boolean> get() = _splashIsDoneState

    private val _triggerCarAppAuthentication = MutableLiveData<String>()
    val triggerCarAppAuthentication: LiveData<String>
        get() = _triggerCarAppAuthentication

    /**
     * This is true only when the link host is "login" and it carries a token query parameter; for
     * example, a link with host "login" and no token leaves it false.
     */
    private var hasPendingLoginRequest: Boolean = false
    private var loginRequestToken: String? = null

    private val _triggerNavigationToOnboarding = MutableLiveData<Unit>()
    val triggerNavigationToOnboarding: LiveData<Unit>
        get() = _triggerNavigationToOnboarding

    private val _triggerNavigationToMap = MutableLiveData<Unit>()
    val triggerNavigationToMap: LiveData<Unit>
        get() = _triggerNavigationToMap

    private val _triggerNavigationToLogin = MutableLiveData<Unit>()
    val triggerNavigationToLogin: LiveData<Unit> get() = _triggerNavigationToLogin

    private var hasPendingNotification: Boolean = false

    val triggerNavigationWithNotification = MutableLiveData<NotificationRouter.NotificationDetails>()
    val triggerNavigationWithUri = MutableLiveData<Uri>()

    /**
     * This starts true and becomes false only when validation returns false.
     */
    private var isSessionValid = true
    /**
     * Holds the string-valued intent extras; extras of other types are skipped because
     * getStringExtra yields null for them.
     */
    private val notificationParams = mutableMapOf<String, String>()
    private var appLinkUri: Uri = Uri.EMPTY
    private var hasPendingAppLink: Boolean = false

    fun initialize(intent: Intent?): Job = CoroutineScope(Dispatchers.Main).launch {
        isInitializationFinished = false

        loginRequestToken = intent?.data?.getQueryParameter("token")
        hasPendingLoginRequest = intent?.data?.host == "login"
                && loginRequestToken != null

        // Any string extra at all marks a pending notification, not only notification payloads.
        intent?.extras?.keySet()?.forEach { key ->
            val value = intent.getStringExtra(key) ?: return@forEach
            notificationParams[key] = value
        }
        hasPendingNotification = notificationParams.isNotEmpty()
        appLinkUri = intent?.data ?: Uri.EMPTY
        // Any intent data counts as an app link, including login links, so requestNavigation
        // relies on its ordering to send a login link to authentication first.
        hasPendingAppLink = appLinkUri != Uri.EMPTY

        // The extractor runs off the main thread; a null extractor or a failed result leaves the
        // campaign unset.
        withContext(Dispatchers.IO) {
            installCampaignExtractor?.getUri()
        }?.onSuccess { uri ->
            analytics?.setCampaign(uri)
        }

        setupRemoteConfig()
        validateSession()
        // The delay starts only after validation finishes, so a validation that hits its 5000 ms
        // timeout holds the splash for about 6500 ms in total.
        delay(SPLASH_MIN_DELAY_MS)

        analytics?.logSessionStartPassportUser(isPassportUserUseCase.resolve())

        isInitializationFinished = true
        _splashIsDoneState.value = true
    }

    fun onResume(): Job = CoroutineScope(Dispatchers.Main).launch {
        _splashIsDoneState.value = isInitializationFinished
    }

    fun requestNavigation(): Job = CoroutineScope(Dispatchers.Main).launch {
        // The logout callback ignores its Boolean and always routes to login.
        val onDone = { _: Boolean -> _triggerNavigationToLogin.value = Unit }

        when {
            // The priority is login link, notification, app link, first launch, invalid session,
            // then map; each pending flag is cleared before it emits, so a repeat call falls
            // through to the next case.
            hasPendingLoginRequest -> {
                hasPendingLoginRequest = false
                loginRequestToken?.let { _triggerCarAppAuthentication.value = it }
            }
            hasPendingNotification -> {
                hasPendingNotification = false
                triggerNavigationWithNotification.value = NotificationRouter.NotificationDetails(
                    null,
                    null,
                    data = notificationParams
                )
            }
            hasPendingAppLink -> {
                hasPendingAppLink = false
                triggerNavigationWithUri.value = appLinkUri
            }
            PreferencesManager.isFirstAppLaunch() -> {
                // Clearing the flag before emitting means onboarding is shown on one launch only.
                PreferencesManager.setFirstAppLaunch(false)
                _triggerNavigationToOnboarding.value = Unit
            }
            !isSessionValid -> {
                userManager.logout(onDone)
            }
            else -> {
                _triggerNavigationToMap.value = Unit
            }
        }
    }

    private fun setupRemoteConfig() {
        val defaultValues = mapOf(
            "enable_force_charge" to false,
            "experiment_comment_action_btn_enabled" to false,
            "enable_comment_survey" to false,
            "android_time_between_ratings_after_yes" to 60L,
            "android_time_between_ratings_after_no" to 180L,
            "max_active_charging_sessions" to 1,
            "min_balance_to_start_charging" to 100.0,
            "enable_account_deletion_survey" to false,
            "start_session_feedback_delay" to 5
        )
        // The defaults are registered before pull is called.
        remoteConfig.setDefaultValues(defaultValues)
        remoteConfig.pull()
    }

    private suspend fun validateSession() {
        // With no signed-in user there is nothing to validate, so the session counts as valid.
        if (userManager.getCurrentUser() == null) {
            isSessionValid = true
            return
        }

        performanceAnalytics?.traceSplashSessionValidationPerformance(true)
        // The same 5000 ms is used for the coroutine timeout and is also passed to the validator.
        val timeout = TimeUnit.SECONDS.toMillis(5)

        withContext(Dispatchers.IO) {
            withTimeoutOrNull(timeout) {
                userValidationUtils.validateSession(timeout = timeout).await()
            }
        }.let { validationResult ->
            performanceAnalytics?.traceSplashSessionValidationPerformance(false)
            // A null result from a timeout is treated as valid, so a slow check never forces a
            // logout.
            isSessionValid = validationResult ?: true
        }
    }

    private companion object {
        /**
         * This is the minimum time the splash stays up after session validation.
         */
        const val SPLASH_MIN_DELAY_MS = 1500L
    }
}
