/*
 * Drives the email step of sign-in: the user types an email and presses Next or the keyboard's
 * Done key, and the shared view model validates it and answers through one of two LiveData
 * streams. A valid email leads to the password screen with the email passed along, while an
 * invalid one shows an error text. A separate button opens sign-up, carrying the onboarding and
 * UI-test flags from this screen's own arguments. Each navigation first checks that the nav
 * controller still sits on this screen, and records a Crashlytics exception instead when it does
 * not.
 */
package com.fendeza.evchargerlocator.authentication.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.FragmentLoginBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics

class LogInFragment : BaseAuthenticationFragment() {
    private lateinit var binding: FragmentLoginBinding
    private val args: LogInFragmentArgs by navArgs()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Prefills the field with the email passed in through the navigation arguments.
        binding.emailInput.setText(args.email)

        setupEventListeners()
        setupObservers()
    }

    private fun setupEventListeners() {
        binding.btnCreateAccount.setOnClickListener {
            navigateToSignup()
        }

        binding.btnNext.setOnClickListener {
            // Clears any earlier error before validating, so the message only reappears if
            // invalidEmailError fires again.
            binding.errorTextview.text = ""
            mViewModel.checkEmailFormatThenNavToPasswordEntry(binding.emailInput.text)
        }

        binding.btnCancel.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.emailInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.btnNext.performClick()
            }
            // Returning false lets the keyboard still apply its default Done handling after the
            // simulated click.
            return@setOnEditorActionListener false
        }
    }

    private fun setupObservers() {
        // Observing with viewLifecycleOwner ties both subscriptions to the view, so they stop when
        // the view is destroyed and are renewed with the next one.
        mViewModel.navigateToLoginPassword.observe(viewLifecycleOwner) {
            navigateToLoginPassword()
        }

        mViewModel.invalidEmailError.observe(viewLifecycleOwner) {
            binding.errorTextview.text = requireContext().getString(R.string.login_email_invalid_input)
        }
    }

    private fun navigateToLoginPassword() {
        if (checkIfOnCorrectNavLocation()) {
            val action = LogInFragmentDirections.actionLogInFragmentToLoginPasswordFragment()
            action.email = binding.emailInput.text.toString()
            findNavController().navigate(action)
        } else {
            FirebaseCrashlytics.getInstance().recordException(
                RuntimeException("Tried navigateToPassword but current destination is: ${findNavController().currentDestination?.id}")
            )
        }
    }

    private fun navigateToSignup() {
        if (checkIfOnCorrectNavLocation()) {
            val action = LogInFragmentDirections.actionLogInFragmentToSelectEmailFragment()
            action.isOnBoarding = args.isOnBoarding
            action.isUiTest = args.isUiTest

            findNavController().navigate(action)
        } else {
            FirebaseCrashlytics.getInstance().recordException(
                RuntimeException("Tried navigateToLogIn but current destination is: ${findNavController().currentDestination?.id}")
            )
        }
    }

    /**
     * A navigation action is only valid from the destination that declares it, so this guard keeps
     * a repeated emission or a double tap from navigating once the screen has already moved on.
     */
    private fun checkIfOnCorrectNavLocation(): Boolean {
        val currentDestination = findNavController().currentDestination
        return currentDestination != null && currentDestination.id == R.id.logInFragment
    }
}
