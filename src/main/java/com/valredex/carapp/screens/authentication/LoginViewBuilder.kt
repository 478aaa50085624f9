/*
 * Holds the inputs for one sign-in view: method, instruction text resource, optional extra text,
 * optional action resources, and a loading flag.
 */
package com.valredex.carapp.screens.authentication

import androidx.car.app.model.signin.SignInTemplate

data class LoginViewBuilder(
    val method: SignInTemplate.SignInMethod,
    val instructions: Int,
    val additionalInfo: String? = null,
    val forwardsAction: Int? = null,
    val backwardsAction: Int? = null,
    val isLoading: Boolean = false,
)
