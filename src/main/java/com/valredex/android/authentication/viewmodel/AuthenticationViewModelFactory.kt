/*
 * Builds the AuthenticationViewModel for ViewModelProvider, passing it the repository, login use
 * case and optional analytics that the factory holds.
 */
package com.valredex.android.authentication.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.valredex.android.authentication.repository.AuthenticationRepository
import com.valredex.foundation.usecases.MarketingNotifyUserLoginUseCase
import com.valredex.foundation.utils.EventAnalytics

class AuthenticationViewModelFactory(private val repository: AuthenticationRepository,
                                     private val marketingNotifyUserLoginUseCase: MarketingNotifyUserLoginUseCase,
                                     private val eventAnalytics: EventAnalytics? = null): ViewModelProvider.NewInstanceFactory() {

    /**
     * Every call returns a new AuthenticationViewModel whatever modelClass names, so this factory
     * only fits requests for that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val activityViewModel = AuthenticationViewModel(repository, marketingNotifyUserLoginUseCase,
                                                        eventAnalytics = eventAnalytics)
        // The cast is unchecked because T is erased at runtime.
        @Suppress("UNCHECKED_CAST")
        return activityViewModel as T
    }
}
