/*
 * Builds the authentication view model from stored use cases and an optional analytics helper, for
 * use with ViewModelProvider. The provider calls create when it needs an instance, and the factory
 * forwards its constructor dependencies to the view model unchanged.
 */
package com.fendeza.evchargerlocator.authentication.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valredex.foundation.usecases.MarketingNotifyUserLoginUseCase
import com.valredex.foundation.usecases.RequestPasswordResetEmailUseCase
import com.valredex.foundation.usecases.ValidateAliasUseCase
import com.valredex.foundation.usecases.ValidateEmailUseCase
import com.valredex.foundation.utils.EventAnalytics

/**
 * Analytics defaults to null, and that null is passed straight through to the view model.
 */
class AuthenticationViewModelFactory(
    private val validateEmailUseCase: ValidateEmailUseCase,
    private val validateAliasUseCase: ValidateAliasUseCase,
    private val requestPasswordResetEmailUseCase: RequestPasswordResetEmailUseCase,
    private val marketingNotifyUserLoginUseCase: MarketingNotifyUserLoginUseCase,
    private val eventAnalytics: EventAnalytics? = null
) :
    ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested modelClass is not consulted: an AuthenticationViewModel is always
        // constructed and cast to T.
        @Suppress("UNCHECKED_CAST") return AuthenticationViewModel(
            validateEmailUseCase = validateEmailUseCase,
            validateAliasUseCase = validateAliasUseCase,
            requestPasswordResetEmailUseCase = requestPasswordResetEmailUseCase,
            marketingNotifyUserLoginUseCase = marketingNotifyUserLoginUseCase,
            eventAnalytics = eventAnalytics,
        ) as T
    }
}
