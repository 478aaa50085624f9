/*
 * Runs a three-step credentials sign-in: email entry, password entry, then a login request through
 * UserManager. Each step change builds a LoginViewBuilder and passes it to onViewUpdate, and the
 * login outcome goes to onLoginResult. Input callbacks copy typed text into the email and password
 * fields, and step 3 sends those stored values. A failed login drops back to the password step and
 * shows the returned error resource in the input.
 */
package com.valredex.carapp.screens.authentication

import android.content.Context
import androidx.car.app.model.InputCallback
import androidx.car.app.model.signin.InputSignInMethod
import com.valredex.carapp.R
import com.valredex.foundation.usecases.UserManager

class CredentialsLoginController(
    private val context: Context,
    private val userManager: UserManager,
    override val onViewUpdate: (LoginViewBuilder) -> Unit,
    override val onLoginResult: (Boolean, Int?) -> Unit,
) : LoginMethodController {

    // 1 = email input, 2 = password input, 3 = login request
    private var step = 1
    private var email = ""
    private var password = ""
    /**
     * Set while a login request is pending, so that repeated forward presses at step 3 do not send
     * a second request.
     */
    private var loginInProgress = false

    override fun start() {
        step = 1
        executeStep()
    }

    override fun stepForward() {
        // Step is capped at 3, so pressing forward again at step 3 re-runs the login branch, which
        // loginInProgress then guards.
        if (step < 3) step++
        executeStep()
    }

    override fun stepBackwards() {
        // Step never goes below 1, so backing out of the email step only redraws the email view.
        if (step > 1) step--
        executeStep()
    }

    private fun executeStep() {
        when (step) {
            1 -> {
                onViewUpdate(createEmailInputView())
            }
            2 -> {
                onViewUpdate(createPasswordInputView(null))
            }
            3 -> {
                if (loginInProgress) return
                loginInProgress = true
                // The callback clears the in-progress flag and reports the result; on failure it
                // moves from step 3 back to 2 and redraws the password view with errorMsg as a
                // string resource id.
                userManager.login(email, password) { success, errorMsg ->
                    loginInProgress = false
                    onLoginResult(
                        success,
                        if (success) R.string.android_auto_msg_logged_in
                        else null
                    )
                    if (!success) {
                        step--
                        onViewUpdate(createPasswordInputView(errorMsg))
                    }
                }
            }
        }
    }

    private fun createEmailInputView(): LoginViewBuilder {
        val inputCallback = createInputCallback {
            email = it
        }
        val method =
            InputSignInMethod.Builder(inputCallback)
                .setInputType(InputSignInMethod.INPUT_TYPE_DEFAULT)
                .setDefaultValue(email)
                .build()
        return LoginViewBuilder(
            method,
            R.string.android_auto_email_input_instruction,
            context.getString(R.string.android_auto_email_input_additional_info),
            R.string.next
        )
    }

    private fun createPasswordInputView(errorMessageRes: Int?): LoginViewBuilder {
        val inputCallback = createInputCallback {
            password = it
        }
        val inputMethodBuilder = InputSignInMethod.Builder(inputCallback)
        // The error text is only set when a resource id is given, which happens only after a
        // failed login.
        errorMessageRes?.let {
            inputMethodBuilder.setErrorMessage(context.getText(it))
        }
        val method = inputMethodBuilder.setInputType(InputSignInMethod.INPUT_TYPE_PASSWORD)
            .build()
        return LoginViewBuilder(
            method,
            R.string.android_auto_password_input_instruction,
            "${context.getString(R.string.login_password_username_header)}: $email",
            R.string.login,
            R.string.back
        )
    }

    override fun stop() { }

    /**
     * Both live edits and submission write the same field, so the value is current whether or not
     * the user pressed submit.
     */
    private fun createInputCallback(onTextChanged: (String) -> Unit) =
        object : InputCallback {
            override fun onInputTextChanged(text: String) {
                onTextChanged.invoke(text)
            }

            override fun onInputSubmitted(text: String) {
                onTextChanged.invoke(text)
            }
        }
}
