/*
 * Keeps the chosen login method and its controller, and turns controller callbacks into LiveData
 * that LoginScreen observes. start builds a fresh controller for the current method and starts it
 * on the main dispatcher. changeLoginMethod stops the controller and moves to the next enum value.
 * A successful result stops the controller and posts to loggedIn, and any message resource is
 * posted as a toast.
 */
package com.valredex.carapp.screens.authentication

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.usecases.authentication.TokenAuthenticationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LoginScreenViewModel(
    private val userManager: UserManager = UserManager()
) {
    private var loginMethodController: LoginMethodController? = null
    private var loginMethod = LoginMethod.CREDENTIALS

    private val _view = MutableLiveData<LoginViewBuilder>()
    val view: LiveData<LoginViewBuilder>
        get() = _view

    private val _loggedIn = MutableLiveData<Int>()
    val loggedIn: LiveData<Int>
        get() = _loggedIn

    private val _toastMessage = MutableLiveData<Int>()
    val toastMessage: LiveData<Int>
        get() = _toastMessage

    /**
     * The previous controller is overwritten, not stopped, here; the two callers stop it first,
     * LoginScreen via onPause and changeLoginMethod via onStop.
     */
    fun start(context: Context): Job = CoroutineScope(Dispatchers.Main).launch {
        loginMethodController = when(loginMethod) {
            LoginMethod.CREDENTIALS -> createCredentialsLoginController(context)
            LoginMethod.QR_CODE -> createQRCodeLoginController()
        }
        loginMethodController?.start()
    }

    fun onStop() = loginMethodController?.stop()

    fun changeLoginMethod(context: Context) {
        onStop()
        loginMethod =
            LoginMethod.values().get((loginMethod.ordinal + 1) % LoginMethod.values().size)
        start(context)
    }

    /**
     * Before the first start the controller is null, so step calls do nothing.
     */
    fun stepForward() = loginMethodController?.stepForward()

    fun stepBackwards() = loginMethodController?.stepBackwards()

    private fun createCredentialsLoginController(context: Context) =
        CredentialsLoginController(
            context,
            userManager,
            onViewUpdate = { _view.value = it },
            onLoginResult = { success, message -> handleLoginResult(success, message) }
        )

    private fun createQRCodeLoginController() =
        QRCodeLoginController(
            TokenAuthenticationManager(userManager),
            onViewUpdate = { _view.value = it },
            onLoginResult = { success, message -> handleLoginResult(success, message) }
        )

    private fun handleLoginResult(result: Boolean, message: Int?) {
        message?.let {
            _toastMessage.value = it
        }
        if (result) {
            onStop()
            // The value 0 carries no meaning; observers react only to the emission.
            _loggedIn.value = 0
        }
    }

    enum class LoginMethod {
        CREDENTIALS,
        QR_CODE
    }
}
