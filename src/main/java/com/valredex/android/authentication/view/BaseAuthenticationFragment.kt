/*
 * Provides the shared base for the authentication fragments: a lazily built repository feeds a
 * view-model factory, and two helpers end the flow. Each helper finishes the host activity with a
 * fade transition and sends a broadcast limited to this app's package, signalling either success
 * or cancellation. Only the success helper also notifies the view model.
 */
package com.valredex.android.authentication.view

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.viewModels
import com.valredex.android.authentication.api.IAuthenticationApi
import com.valredex.android.authentication.repository.AuthenticationRepository
import com.valredex.android.authentication.viewmodel.AuthenticationViewModel
import com.valredex.android.authentication.viewmodel.AuthenticationViewModelFactory
import com.valredex.foundation.networking.Server
import com.valredex.foundation.usecases.MarketingNotifyUserLoginUseCase
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.provideApiWithoutCache
import com.valredex.sharedmobile.components.BaseFragment

/* BASE AUTHENTICATION FRAGMENT
 *
 * Holds the shared logic and variables used by the
 * fragments that collaborate in this Authentication Workflow.
 *
 */
open class BaseAuthenticationFragment: BaseFragment() {

    /**
     * Built on first access, which happens when mViewModel is first created; the API it wraps is
     * provided without caching and is pointed at Server.ChargeHub.
     */
    private val authenticationRepository: AuthenticationRepository by lazy {
        AuthenticationRepository(
            provideApiWithoutCache(
                IAuthenticationApi::class.java,
                Server.ChargeHub
            )
        )
    }

    /**
     * Scoped to this fragment, so each subclass instance gets its own view model; the factory
     * calls requireContext(), so first access must come after the fragment is attached.
     */
    val mViewModel: AuthenticationViewModel by viewModels {
        AuthenticationViewModelFactory(
            authenticationRepository,
            MarketingNotifyUserLoginUseCase(),
            EventAnalytics(requireContext(), this::class.java, "Signup/Login")
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun makeTestable() {
    }

    /* Sent when the login succeeds
     *
     */
    fun sendLoginSuccessBroadcast() {
        log("AuthFlow","sendLoginSuccessBroadcast")
        val intent = Intent()
        intent.action = "AUTH_SUCCEED"
        // Limiting the intent to this app's package keeps the broadcast from reaching receivers in
        // other apps.
        intent.setPackage(context?.packageName)
        // finish() only schedules the activity's destruction, so requireActivity() still returns
        // it for the transition and broadcast calls that follow.
        requireActivity().finish()
        requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        requireActivity().sendBroadcast(intent)
        // Unlike the cancel path, success also reports to the view model, after the broadcast has
        // gone out.
        mViewModel.onLoginSuccess()
    }

    /* Sent when the user cancels the login
     *
     */
    fun sendLoginCancelledBroadcast() {
        log("AuthFlow","sendLoginCancelledBroadcast")
        val intent = Intent()
        intent.action = "AUTH_CANCELLED"
        intent.setPackage(context?.packageName)
        requireActivity().finish()
        requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        requireActivity().sendBroadcast(intent)
    }

}
