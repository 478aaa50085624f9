/*
 * Base for the authentication fragments. It supplies a view model built from fresh use cases and
 * an analytics tracker, plus a shared step that leaves the authentication flow after a login.
 */
package com.fendeza.evchargerlocator.authentication.view

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.viewModels
import com.fendeza.evchargerlocator.authentication.viewmodel.AuthenticationViewModel
import com.fendeza.evchargerlocator.authentication.viewmodel.AuthenticationViewModelFactory
import com.fendeza.evchargerlocator.ui.map.MapHolderActivity
import com.fendeza.evchargerlocator.view.BaseFragment
import com.valredex.foundation.usecases.MarketingNotifyUserLoginUseCase
import com.valredex.foundation.usecases.RequestPasswordResetEmailUseCase
import com.valredex.foundation.usecases.ValidateAliasUseCase
import com.valredex.foundation.usecases.ValidateEmailUseCase
import com.valredex.foundation.utils.EventAnalytics

open class BaseAuthenticationFragment : BaseFragment() {

    /**
     * Scoped to this fragment itself, so each subclass instance gets its own view model. The
     * factory lambda runs on first access, which must come after the fragment is attached because
     * it calls requireContext.
     */
    val mViewModel: AuthenticationViewModel by viewModels({this}) {
        val validateEmailUseCase = ValidateEmailUseCase()
        val validateAliasUseCase = ValidateAliasUseCase()
        val requestPasswordResetEmailUseCase = RequestPasswordResetEmailUseCase()
        val marketingNotifyUserLoginBackgroundUseCase = MarketingNotifyUserLoginUseCase()
        // this::class.java is the runtime subclass, so events are tagged with the concrete
        // fragment.
        val eventAnalytics = EventAnalytics(requireContext(), this::class.java, "Signup/Login")
        AuthenticationViewModelFactory(validateEmailUseCase, validateAliasUseCase, requestPasswordResetEmailUseCase, marketingNotifyUserLoginBackgroundUseCase, eventAnalytics)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun handleLoginSuccess() {
        val intent = Intent(requireContext(), MapHolderActivity::class.java)
        // Clearing the task makes the map screen the new root, so pressing back does not return to
        // authentication.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        mViewModel.onLoginSuccess()
    }
}
