/*
 * Lets a user pick an alias during sign-up, prefilled from the email argument. Tapping Next, or
 * the keyboard's Done action, refuses an alias that is itself a valid email. Any other alias goes
 * to mViewModel.validateAlias while the progress bar is shown and Next is disabled. The observers
 * registered in onViewCreated handle the outcome: each hides the progress bar and re-enables Next,
 * then shows an error, sends the login broadcast or moves on to the password screen. Both
 * navigation helpers act only while this fragment is the current destination and log an error
 * otherwise.
 */
package com.valredex.android.authentication.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valredex.android.authentication.R
import com.valredex.android.authentication.databinding.FragmentSelectAliasBinding
import com.valredex.foundation.utils.generateAliasWithEmail
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.isEmailValid
import com.valredex.foundation.utils.show

class SelectAliasFragment : BaseAuthenticationFragment() {

    /**
     * Assigned in onCreateView, and reading it before then throws, so listeners and observers are
     * set up only from onViewCreated.
     */
    private lateinit var binding: FragmentSelectAliasBinding
    private val args: SelectAliasFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSelectAliasBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupEventListeners()
        setupObservers()
    }

    private fun setupEventListeners() {
        // When no email argument was passed, the safe call yields null and no alias is generated.
        binding.aliasInput.setText(args.email?.generateAliasWithEmail())
        binding.btnNext.setOnClickListener {
            if (!binding.aliasInput.text.toString().isEmailValid()) {
                binding.progressbar.show()
                // Clears any earlier error before a new request, so stale text does not stay next
                // to the spinner.
                binding.errorTextview.text = ""
                // Disabling Next blocks repeat validation requests until one of the observers
                // below re-enables it.
                binding.btnNext.isEnabled = false

                mViewModel.validateAlias(
                    binding.aliasInput.text.toString(),
                    requireContext(),
                    javaClass,
                    "Signup Select Alias"
                )
            } else {
                binding.errorTextview.text =
                    getString(R.string.signup_alias_error_alias_cannot_be_email)
            }
        }

        binding.btnSignIn.setOnClickListener { navigateToLogIn() }
        binding.btnCancel.setOnClickListener { findNavController().popBackStack() }

        // The Done key reuses the Next click path, so the same check and button disabling apply.
        binding.aliasInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.btnNext.performClick()
            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs.
            false
        }
    }

    private fun setupObservers() {
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not stack duplicate observers.
        mViewModel.triggerLoginSuccessBroadcast.observe(viewLifecycleOwner) {
            binding.progressbar.hide()
            binding.btnNext.isEnabled = true
            sendLoginSuccessBroadcast()
        }

        mViewModel.navigateToSelectPassword.observe(
            viewLifecycleOwner,
            Observer {
                binding.progressbar.hide()
                binding.btnNext.isEnabled = true
                // The alias is forced non-null, so a null value posted here throws.
                navigateToSelectPassword(it!!)
            })

        mViewModel.validateAliasError.observe(viewLifecycleOwner) { errorStringResId ->
            binding.progressbar.hide()
            binding.btnNext.isEnabled = true
            // The value is shown as text as it stands, not looked up with getString.
            binding.errorTextview.text = errorStringResId
        }

        mViewModel.networkError.observe(viewLifecycleOwner) {
            binding.progressbar.hide()
            binding.btnNext.isEnabled = true
            binding.errorTextview.text =
                getString(R.string.error_try_again_later)
        }
    }

    private fun navigateToSelectPassword(alias: String) {
        // Navigate only while this fragment is the current destination
        if (findNavController().currentDestination?.id == R.id.selectAliasFragment) {
            // Requires the email argument; without one, navigation is skipped.
            SelectAliasFragmentDirections.actionSelectAliasFragmentToSelectPasswordFragment(
                args.email ?: return,
                alias
            ).apply {
                // Copies both flags so the password screen gets the same onboarding and UI-test
                // state this screen received.
                isUiTest = args.isUiTest
                isOnBoarding = args.isOnBoarding
                findNavController().navigate(this)
            }
        } else {
            mViewModel.logNavigateToSelectPasswordError(
                requireContext(),
                javaClass,
                "Signup Select Alias",
                findNavController().currentDestination?.id
            )
        }
    }

    private fun navigateToLogIn() {
        // Navigate only while this fragment is the current destination
        if (findNavController().currentDestination?.id == R.id.selectAliasFragment) {
            SelectAliasFragmentDirections.actionSelectAliasFragmentToLogInFragment().apply {
                isOnBoarding = args.isOnBoarding
                isUiTest = args.isUiTest
                email = args.email
                findNavController().navigate(this)
            }
        } else {
            // Unlike the password path, this failure goes straight to Crashlytics, with the
            // current destination id in the message.
            FirebaseCrashlytics.getInstance().recordException(
                RuntimeException("Tried navigateToLogIn but current destination is: ${findNavController().currentDestination?.id}")
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Clears this fragment's ViewModelStore on every pause, so any ViewModel kept there is
        // dropped and a later request builds a fresh one.
        viewModelStore.clear()
    }
}
