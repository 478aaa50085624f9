/*
 * Serves the log-in and sign-up fragments. Each fragment calls a method, and the result comes back
 * through one of the LiveData pairs below, which it observes; no method returns its answer
 * directly. Most methods launch a coroutine on the main dispatcher, move the blocking use-case or
 * API call to the IO dispatcher, and set the LiveData once they are back on main. The caller
 * passes a Context on each call and it is used for strings and analytics. The state shared across
 * calls is the password-save provider, which initGoogleSavePassword must set before
 * startGoogleSavePassword runs.
 */
package com.fendeza.evchargerlocator.authentication.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.authentication.models.SafeMutableLiveData
import com.fendeza.evchargerlocator.authentication.utils.GoogleOneTapUtils
import com.fendeza.evchargerlocator.view.WebFragmentHolderActivity
import com.valredex.foundation.models.GenericError
import com.valredex.foundation.models.user.UserProperty
import com.valredex.foundation.networking.Service
import com.valredex.foundation.services.Analytics
import com.valredex.foundation.services.AuthenticationApiService
import com.valredex.foundation.services.AuthenticationService
import com.valredex.foundation.usecases.MarketingNotifyUserLoginUseCase
import com.valredex.foundation.usecases.RequestPasswordResetEmailUseCase
import com.valredex.foundation.usecases.ValidateAliasUseCase
import com.valredex.foundation.usecases.ValidateEmailUseCase
import com.valredex.foundation.usecases.user.GetUserUseCase
import com.valredex.foundation.usecases.user.IsPassportUserUseCase
import com.valredex.foundation.usecases.user.LoginUseCase
import com.valredex.foundation.usecases.user.ModifyUserUseCase
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.InitializationUtils
import com.valredex.foundation.utils.isEmailValid
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The e-mail log-in and the three sign-up steps: log-in through Parse, the e-mail and alias checks,
 * account creation and password reset through the company API. Work runs in its own scope, as the
 * sign-up fragments clear their view-model store on each pause.
 */
class AuthenticationViewModel(
    private val validateEmailUseCase: ValidateEmailUseCase,
    private val validateAliasUseCase: ValidateAliasUseCase,
    private val requestPasswordResetEmailUseCase: RequestPasswordResetEmailUseCase,
    private val marketingNotifyUserLoginUseCase: MarketingNotifyUserLoginUseCase,
    private val eventAnalytics: EventAnalytics? = null,
    private val authenticationService: AuthenticationService = AuthenticationApiService(),
    private val loginUseCase: LoginUseCase = LoginUseCase(),
    private val getUserUseCase: GetUserUseCase = GetUserUseCase(),
    private val modifyUserUseCase: ModifyUserUseCase = ModifyUserUseCase(),
) : ViewModel() {

    /**
     * Set only by initGoogleSavePassword; calling startGoogleSavePassword before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var savePasswordProvider: GoogleOneTapUtils.SavePasswordProvider

    // One-shot triggers: a view created again does not receive them a second time.
    private val _navigateToLoginPassword = SafeMutableLiveData<Int>()
    /**
     * Each result is written through a private mutable holder and exposed as a read-only LiveData,
     * so only this class can post values.
     */
    val navigateToLoginPassword: LiveData<Int> get() = _navigateToLoginPassword

    private val _invalidEmailError = SafeMutableLiveData<Int>()
    val invalidEmailError: LiveData<Int> get() = _invalidEmailError

    private val _triggerNavigateToSelectAlias = SafeMutableLiveData<String>()
    val triggerNavigateToSelectAlias: LiveData<String> get() = _triggerNavigateToSelectAlias

    private val _validateEmailError = SafeMutableLiveData<Int>()
    val validateEmailError: LiveData<Int> get() = _validateEmailError

    private val _navigateToSelectPassword = SafeMutableLiveData<String>()
    val navigateToSelectPassword: LiveData<String> get() = _navigateToSelectPassword

    private val _triggerNavigateToMap = SafeMutableLiveData<Int>()
    val triggerNavigateToMap: LiveData<Int> get() = _triggerNavigateToMap

    private val _validateAliasError = SafeMutableLiveData<String>()
    val validateAliasError: LiveData<String> get() = _validateAliasError

    private val _loginResult = SafeMutableLiveData<Boolean>()
    val loginResult: LiveData<Boolean> get() = _loginResult

    private val _loginError = SafeMutableLiveData<String>()
    val loginError: LiveData<String> get() = _loginError

    private val _createdAccount = SafeMutableLiveData<Boolean>()
    val createdAccount: LiveData<Boolean> get() = _createdAccount

    private val _savePasswordResult = SafeMutableLiveData<Boolean>()
    val savePasswordResult: LiveData<Boolean> get() = _savePasswordResult

    private val _toastMessage = SafeMutableLiveData<String>()
    val toastMessage: LiveData<String> get() = _toastMessage

    private val _requestPasswordResetEmailSuccess = SafeMutableLiveData<String>()
    val requestPasswordResetEmailSuccess: LiveData<String> get() = _requestPasswordResetEmailSuccess

    fun checkEmailFormatThenNavToPasswordEntry(email: Editable?) {
        // A null Editable becomes the text "null" through Any?.toString instead of crashing. The
        // posted 0 is only a signal: observers act on the event, not on the number.
        if (email.toString().trim().isEmailValid()) {
            _navigateToLoginPassword.value = 0
        } else {
            _invalidEmailError.value = 0
        }
    }

    /**
     * The use case reports through the callback, and the returned Job lets the caller wait or
     * cancel. The error is a string resource id and may be null, so the generic message is used.
     * Only the e-mail is trimmed; the password is passed as typed.
     */
    fun logIn(context: Context, email: String, password: String): Job =
        loginUseCase.login(email.trim(), password) { success, error ->
            _loginResult.value = success
            if (success) {
                eventAnalytics?.logLogin("Email")
            } else {
                _loginError.value = context.getString(error ?: R.string.error_try_again_later)
            }
        }

    /**
     * The request runs on IO, and the resulting Result is handled back on main, where the LiveData
     * values are set.
     */
    fun resetPassword(email: String, context: Context): Job = CoroutineScope(Dispatchers.Main).launch {
        withContext(Dispatchers.IO) { requestPasswordResetEmailUseCase.request(email) }
            .onSuccess { _requestPasswordResetEmailSuccess.value = it.message.translatedMessage }
            .onFailure { _toastMessage.value = messageOf(it, context) }
    }

    fun validateEmail(email: String, context: Context, javaClass: Class<*>, fragmentName: String): Job =
        CoroutineScope(Dispatchers.Main).launch {
            // The trimmed address goes to the check and on to the alias step. For example, an
            // ApiError with code 409 shows the taken message, while an IOException has no code, so
            // it is logged and the generic message is shown.
            withContext(Dispatchers.IO) { validateEmailUseCase.validate(email.trim()) }
                .onSuccess { _triggerNavigateToSelectAlias.value = email.trim() }
                .onFailure { error ->
                    // 400: not an e-mail address; 409: the address already has an account.
                    _validateEmailError.value = when ((error as? Service.ApiError)?.code) {
                        400 -> R.string.login_email_invalid_input
                        409 -> R.string.signup_email_error_email_taken
                        else -> {
                            Analytics(context, javaClass, fragmentName).logException(error)
                            R.string.error_try_again_later
                        }
                    }
                }
        }

    /**
     * A valid alias goes on to the password step; a user already logged in (Facebook sign-up) only
     * lacks the alias, which is saved, and goes on to the map.
     */
    fun validateAlias(alias: String, context: Context, javaClass: Class<*>, fragmentName: String): Job =
        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) { validateAliasUseCase.validate(alias.trim()) }
            result.onFailure {
                // Only non-API failures are logged; an ApiError is the server's own answer and is
                // shown to the user through messageOf.
                if (it !is Service.ApiError) Analytics(context, javaClass, fragmentName).logException(it)
                _validateAliasError.value = messageOf(it, context)
            }
            // Returning inside onFailure would not leave launch, so this check is what stops the
            // success path after a failure.
            if (result.isFailure) return@launch
            // No current user means a new e-mail sign-up, so the trimmed alias is carried to the
            // password step.
            if (getUserUseCase.fetch() == null) {
                _navigateToSelectPassword.value = alias.trim()
            } else {
                // The alias is set before save writes it, and save's Result decides between the
                // map and an error message.
                modifyUserUseCase.set(UserProperty.ALIAS, alias.trim())
                modifyUserUseCase.save()
                    .onSuccess { _triggerNavigateToMap.value = 0 }
                    .onFailure { _validateAliasError.value = messageOf(it, context) }
            }
        }

    /**
     * Only records a RuntimeException naming the destination id; nothing is thrown and navigation
     * is left unchanged.
     */
    fun logNavigateToSelectPasswordError(context: Context, javaClass: Class<*>, fragmentName: String, currentDestinationId: Int?) {
        Analytics(context, javaClass, fragmentName).logException(
            RuntimeException("Tried navigateToSelectPassword but current destination is: $currentDestinationId")
        )
    }

    /**
     * The account is created by the company API, which answers with the new user's session token;
     * the app then logs in with it.
     */
    fun createAccount(email: String, alias: String, password: String): Job = CoroutineScope(Dispatchers.Main).launch {
        val created = withContext(Dispatchers.IO) {
            // Sends the device language code, such as "en", along with the new account.
            authenticationService.createAccount(email, password, alias, Locale.getDefault().language)
        }
        // This is null both when the call failed and when it succeeded without data; either way
        // false is posted and the failure detail is dropped.
        val token = created.getOrNull()?.data
        if (token == null) {
            _createdAccount.value = false
            return@launch
        }
        // The token goes to the token overload of login, and the registration event is logged only
        // after that log-in succeeds.
        withContext(Dispatchers.IO) { loginUseCase.login(token) }
            .onSuccess {
                eventAnalytics?.logCompleteRegistration("Email")
                _createdAccount.value = true
            }
            .onFailure { _createdAccount.value = false }
    }

    fun buildTosString(context: Context, activity: Activity): CharSequence {
        val terms = context.getString(R.string.about_page_terms_and_conditions)
        val privacy = context.getString(R.string.about_page_privacy_policy)
        val text = context.getString(R.string.signup_password_accept_terms, terms, privacy)
        return SpannableStringBuilder(text).apply {
            // A title the translated sentence does not contain gives -1, and link then skips it.
            // lastIndexOf picks the later match for privacy in case its title also appears earlier
            // in the sentence.
            link(activity, text.indexOf(terms), terms, context.getString(R.string.url_terms_of_use))
            link(activity, text.lastIndexOf(privacy), privacy, context.getString(R.string.url_privacy_policy))
        }
    }

    private fun SpannableStringBuilder.link(activity: Activity, start: Int, title: String, url: String) {
        if (start < 0) return
        // The span covers start to start+title.length, so a start of 20 with a 12-character title
        // links 20 to 32. EXCLUSIVE_EXCLUSIVE keeps text added at either edge out of the link.
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The span holds the activity, and a click opens WebFragmentHolderActivity with
                // the title and url as extras.
                activity.startActivity(
                    Intent(activity, WebFragmentHolderActivity::class.java).putExtra("title", title).putExtra("url", url)
                )
            }
        }, start, start + title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun initGoogleSavePassword(fragment: Fragment) {
        // Saved or not, the result lets the flow go on to the map.
        savePasswordProvider = GoogleOneTapUtils.SavePasswordProvider(fragment) { saved, _ ->
            _savePasswordResult.value = saved
        }
    }

    fun startGoogleSavePassword(activity: ComponentActivity, email: String, password: String) {
        savePasswordProvider.startSavePassword(activity, email, password)
    }

    /**
     * The three steps run one after another on the main dispatcher, with no switch to IO.
     */
    fun onLoginSuccess(): Job = CoroutineScope(Dispatchers.Main).launch {
        marketingNotifyUserLoginUseCase.notifyUserLogin()
        InitializationUtils().initializeAnalytics()
        eventAnalytics?.logSessionStartPassportUser(IsPassportUserUseCase().resolve())
    }

    /** The server's own message for an API error, else the generic one. */
    private fun messageOf(error: Throwable, context: Context): String =
        if (error is Service.ApiError && error.error.isNotBlank()) GenericError.fromString(error.error).message.translatedMessage
        else context.getString(R.string.error_try_again_later)
}
