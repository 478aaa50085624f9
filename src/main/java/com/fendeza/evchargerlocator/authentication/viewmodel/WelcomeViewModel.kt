/*
 * Drives the welcome screen's sign-in and navigation. Screens observe the LiveData triggers and
 * the toast message, and read isLoading for a progress indicator. Each trigger carries a throwaway
 * value: 0, or an email for alias selection, so only the emission matters. Google One Tap must be
 * set up with initGoogleOneTapSignIn before startGoogleOneTapSignIn, and a returned credential
 * goes through the email login use case. Facebook login runs through Parse, then updates the Parse
 * user's email on an IO thread and sends new users to alias selection and returning users to the
 * map; email logins and returning Facebook users both end in onLoginSuccess.
 */
package com.fendeza.evchargerlocator.authentication.viewmodel

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.authentication.repository.FacebookDataSource
import com.fendeza.evchargerlocator.authentication.utils.GoogleOneTapUtils
import com.facebook.AccessToken
import com.valredex.foundation.usecases.MarketingNotifyUserLoginUseCase
import com.valredex.foundation.usecases.user.GetUserUseCase
import com.valredex.foundation.usecases.user.IsNewAltUserUseCase
import com.valredex.foundation.usecases.user.IsPassportUserUseCase
import com.valredex.foundation.usecases.user.LoginUseCase
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.InitializationUtils
import com.parse.ParseException
import com.parse.ParseUser
import com.parse.facebook.ParseFacebookUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every dependency defaults to a fresh instance except the marketing notifier and analytics, which
 * default to null, so every call made through them with ?. is skipped unless they are supplied.
 */
@Suppress("DEPRECATION")
class WelcomeViewModel (
    private val loginUseCase: LoginUseCase = LoginUseCase(),
    private val getUserUseCase: GetUserUseCase = GetUserUseCase(),
    private val isNewAltUserUseCase: IsNewAltUserUseCase = IsNewAltUserUseCase(),
    private val marketingNotifyUserLoginUseCase: MarketingNotifyUserLoginUseCase? = null,
    private val initializationUtils: InitializationUtils = InitializationUtils(),
    private val isPassportUserUseCase: IsPassportUserUseCase = IsPassportUserUseCase(),
    private val eventAnalytics: EventAnalytics? = null
) : ViewModel() {

    /**
     * Assigned only by initGoogleOneTapSignIn; calling startGoogleOneTapSignIn first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var oneTapCredentialsProvider: GoogleOneTapUtils.GetCredentialsProvider

    /**
     * This enum lists the available bottom navigation tabs in the welcome screen.
     */
    enum class BottomNavigationTab {
        /**
         * Each tab maps to its own navigation trigger and an analytics source name in
         * onBottomTabClicked.
         */
        Map, Trips, Community
    }

    /**
     * Setting 0 again still notifies observers, because LiveData dispatches every setValue; it
     * also keeps the last value, so a newly attached observer receives the latest trigger.
     */
    private val _triggerNavigationToMap = MutableLiveData<Int>()
    val triggerNavigationToMap: LiveData<Int>
        get() = _triggerNavigationToMap

    private val _triggerNavigationToAbout = MutableLiveData<Int>()
    val triggerNavigationToAbout: LiveData<Int>
        get() = _triggerNavigationToAbout

    private val _triggerNavigationToCreateAccount = MutableLiveData<Int>()
    val triggerNavigationToCreateAccount: LiveData<Int>
        get() = _triggerNavigationToCreateAccount

    private val _triggerNavigationToLogin = MutableLiveData<Int>()
    val triggerNavigationToLogin: LiveData<Int>
        get() = _triggerNavigationToLogin

    /**
     * Holds the fetched user email, or an empty string when the user or the email is missing.
     */
    private val _triggerNavigationToSelectAlias = MutableLiveData<String>()
    val triggerNavigationToSelectAlias: LiveData<String>
        get() = _triggerNavigationToSelectAlias

    private val _triggerNavigationToTrips = MutableLiveData<Int>()
    val triggerNavigationToTrips: LiveData<Int>
        get() = _triggerNavigationToTrips

    private val _triggerNavigationToCommunity = MutableLiveData<Int>()
    val triggerNavigationToCommunity: LiveData<Int>
        get() = _triggerNavigationToCommunity

    /**
     * Fired on a successful email login and on a back press outside onboarding and the account
     * page.
     */
    private val _triggerFinish = MutableLiveData<Int>()
    val triggerFinish: LiveData<Int>
        get() = _triggerFinish

    private val _toastMessage = MutableLiveData<String>()
    val toastMessage: LiveData<String>
        get() = _toastMessage

    /**
     * Set true when a login flow starts and back to false on each completion or failure branch.
     */
    var isLoading: MutableState<Boolean> = mutableStateOf(false)

    fun initGoogleOneTapSignIn(
        fragment: Fragment,
        isFromAccountPage: Boolean
    ) {
        // The callback gets either an exception or an email and password; exactly one when branch
        // runs per result.
        oneTapCredentialsProvider = GoogleOneTapUtils.GetCredentialsProvider(fragment) { email, password, exception ->
            when {
                exception != null -> {
                    isLoading.value = false
                    // A message of exactly "Canceled" clears the indicator without a toast; any
                    // other exception shows its localized message.
                    if (exception.message != "Canceled") {
                        _toastMessage.value = exception.localizedMessage
                    }
                }
                // isLoading stays true here and is cleared only in logIn's callback.
                email != null && password != null -> logIn(email, password, isFromAccountPage, fragment)
                else -> {
                    isLoading.value = false
                    // Reached when there is no exception but the email or the password is null.
                    _toastMessage.value = fragment.getString(R.string.error_google_one_tap_unable_to_login)
                }
            }
        }
    }

    private fun logIn(email: String, password: String, isFromAccountPage: Boolean, fragment: Fragment) {
        // The second callback argument is ignored, so every failure shows the same generic toast.
        loginUseCase.login(email, password) { result, _ ->
            if (result) {
                // Finish always fires on success; map navigation is added only when the flow began
                // from the account page.
                _triggerFinish.value = 0
                if (isFromAccountPage) {
                    _triggerNavigationToMap.value = 0
                }
                // onLoginSuccess only launches a coroutine, so isLoading is cleared before the
                // marketing and analytics work finishes.
                onLoginSuccess()
                eventAnalytics?.logLogin(
                    "Email"
                )
                isLoading.value = false
            } else {
                isLoading.value = false
                _toastMessage.value = fragment.getString(R.string.error_try_again_later)
            }
        }
    }

    /**
     * The indicator is cleared by the callback registered in initGoogleOneTapSignIn.
     */
    fun startGoogleOneTapSignIn(activity: ComponentActivity) {
        isLoading.value = true
        oneTapCredentialsProvider.startGetCredentials(activity)
    }

    fun loginWithFacebookOld(activity: Activity): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            isLoading.value = true
            // Requests only the email read permission; the callback runs after the Facebook/Parse
            // login completes, not when launch returns.
            ParseFacebookUtils.logInWithReadPermissionsInBackground(
                activity, listOf("email")
            ) { user: ParseUser?, err: ParseException? ->
                isLoading.value = false
                // The case with a user and no error has no branch here; it is handled by the user
                // block below.
                when {
                    // Neither a user nor an error was returned
                    err == null && user == null -> {
                        _toastMessage.value = activity.getString(R.string.error_try_again_later)
                    }
                    // Error
                    err != null -> {
                        _toastMessage.value = activity.getString(R.string.error_try_again_later)
                        eventAnalytics?.logFacebookLoginException(err)
                    }
                }

                // Email update and navigation happen only when a user came back and a current
                // access token exists; otherwise the indicator has already been cleared and
                // nothing else follows.
                user?.apply {
                    // If a user is included in the response
                    // the user is logged in
                    AccessToken.getCurrentAccessToken()?.let { currentAccessToken ->
                        updateParseUserWithFacebookEmail(currentAccessToken)
                    }
                }
            }
        }
    }

    /**
     * Fetches the user's email and navigates to Create Account Procedure - SelectAlias
     */
    private fun onFaceBookSignUp(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            // A missing user or email gives an empty string, so the alias screen still opens.
            val userEmail = getUserUseCase.fetch()?.email ?: ""
            _triggerNavigationToSelectAlias.value = userEmail

            // Log complete registration event for analytics
            eventAnalytics?.logCompleteRegistration(
                "Facebook"
            )
        }
    }

    /**
     * Navigates to map fragment after a successful login
     */
    private fun onFacebookLogin() {
        // Unlike the email path, this always goes to the map and never fires triggerFinish.
        _triggerNavigationToMap.value = 0

        // Log facebook login event for analytics
        eventAnalytics?.logLogin(
            "Facebook"
        )
        onLoginSuccess()
    }

    /**
     * Handles user login success. Notify user login, initialize analytics and log session start
     */
    private fun onLoginSuccess(): Job {
        // The three steps run in order in one coroutine; when eventAnalytics is null, the safe
        // call skips isPassportUserUseCase.resolve() entirely because the argument is not
        // evaluated.
        return CoroutineScope(Dispatchers.Main).launch {
            // Marketing notify user login
            marketingNotifyUserLoginUseCase?.notifyUserLogin()
            // Initialize analytics
            initializationUtils.initializeAnalytics()
            // Log session start for analytics
            eventAnalytics?.logSessionStartPassportUser(
                isPassportUserUseCase.resolve()
            )
        }
    }

    /**
     * Updates the Parse user with the email from the Facebook account.
     *
     * After updating, [onFaceBookSignUp] navigates to the create account
     * procedure for a new user, otherwise [onFacebookLogin] navigates
     * to the map fragment.
     *
     * If error - toast a message
     *
     * @param accessToken  Current facebook access token
     */
    fun updateParseUserWithFacebookEmail(
        accessToken: AccessToken
    ): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            isLoading.value = true
            // The update runs on the IO dispatcher and the coroutine resumes on Main before any
            // LiveData is touched.
            val response = withContext(Dispatchers.IO) {
                FacebookDataSource().suspendUpdateParseUserEmailWithFacebook(
                    accessToken = accessToken
                )
            }

            // The branch is chosen before the response is checked, so navigation happens whether
            // or not the update reported an error.
            if (isNewAltUserUseCase.resolve()) {
                onFaceBookSignUp()
            } else {
                onFacebookLogin()
            }

            // Both errors can be reported; the Parse message is set second, so it is the value
            // LiveData keeps.
            response.facebookError?.let {
                _toastMessage.value = "Facebook error: ${it.errorMessage}"
            }
            response.parseException?.let { prsException ->
                _toastMessage.value = "Parse exception: ${prsException.message}"
            }
            isLoading.value = false
        }
    }

    /**
     * Each welcome button handler fires one navigation trigger and logs its own analytics event.
     */
    fun handleLoginRequest() {
        _triggerNavigationToLogin.value = 0
        eventAnalytics?.logWelcomeLoginTapped()
    }

    fun handleCreateAccountRequest() {
        _triggerNavigationToCreateAccount.value = 0
        eventAnalytics?.logWelcomeSignupTapped()
    }

    fun handleFindChargingStationsRequest() {
        _triggerNavigationToMap.value = 0
        eventAnalytics?.logWelcomeLaterTapped()
    }

    /**
     * Only logs the failed destination and id; no navigation or toast follows.
     */
    fun handleNavigateException(
        destination: String,
        id: Int?
    ) {
        eventAnalytics?.logWelcomePageNavigateException(destination, id)
    }

    fun onBottomTabClicked(tab: BottomNavigationTab) {
        // The when covers every enum value, so adding a tab forces a new branch with its trigger
        // and source name.
        val sourceName = when (tab) {
            BottomNavigationTab.Map -> {
                _triggerNavigationToMap.value = 0
                "map"
            }
            BottomNavigationTab.Trips -> {
                _triggerNavigationToTrips.value = 0
                "trip_planner"
            }
            BottomNavigationTab.Community -> {
                _triggerNavigationToCommunity.value = 0
                "community"
            }
        }
        eventAnalytics?.logWelcomePageBottomTabTapped(sourceName)
    }

    fun handleAboutRequest() {
        _triggerNavigationToAbout.value = 0
    }

    fun onBackPressed(
        isOnBoarding: Boolean,
        isFromAccountPage: Boolean
    ) {
        // Finish the activity if the back button is pushed
        // on the welcome screen when not on boarding
        // or not from the account page
        if (!isOnBoarding && !isFromAccountPage) {
            // Onboarding and the account page leave the back press to the caller, since no trigger
            // fires for them.
            _triggerFinish.value = 0
        }
    }
}
