/*
 * Runs the first log-in step, where the user enters an email address, and hands off to the
 * password step or to sign-up. The email field starts with the value from the navigation
 * arguments. Tapping Next, or pressing Done on the keyboard, sends the typed text to the shared
 * view model for a format check. The view model answers through one of two observed events: one
 * moves on to password entry, the other shows an error message. Every navigation first checks that
 * this fragment is still the current destination; if it is not, the attempt is logged to
 * Crashlytics instead.
 */
package com.valredex.android.authentication.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valredex.android.authentication.R
import com.valredex.android.authentication.databinding.FragmentLoginBinding

class LogInFragment : BaseAuthenticationFragment() {

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var binding: FragmentLoginBinding
    private val args: LogInFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        binding.emailInput.setText(args.email)

        setupEventListeners()
        setupObservers()
    }

    private fun setupEventListeners() {
        binding.btnCreateAccount.setOnClickListener {
            navigateToSignup()
        }

        binding.btnNext.setOnClickListener {
            // Clears any earlier error so an old invalid-email message does not stay on screen
            // during a new check.
            binding.errorTextview.text = ""

            mViewModel.checkEmailFormatThenNavToPasswordEntry(binding.emailInput.text)
        }

        binding.btnCancel.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.emailInput.setOnEditorActionListener{ _, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_DONE)
                binding.btnNext.performClick()
            // Returns false so the editor action is not reported as handled.
            false
        }
    }

    private fun setupObservers() {
        // Scoped to viewLifecycleOwner, so these observers stop when the view is destroyed and are
        // registered again when it is recreated.
        mViewModel.navigateToLoginPassword.observe(viewLifecycleOwner) {
            navigateToLoginPassword()
        }

        mViewModel.invalidEmailError.observe(viewLifecycleOwner) {
            binding.errorTextview.text = requireContext().getString(
                R.string.login_email_invalid_input
            )
        }
    }

    private fun navigateToLoginPassword() {
        // If another destination is already showing, such as after a repeated event, this action
        // is not valid from there and navigate would throw.
        if (checkIfOnCorrectNavLocation()) {
            val action =
                LogInFragmentDirections.actionLogInFragmentToLoginPasswordFragment().apply {
                    // The email is read from the input field at navigation time, not from the view
                    // model.
                    setEmail(binding.emailInput.text.toString())
                }
            findNavController().navigate(action)
        } else {
            val location = findNavController().currentDestination?.id
            FirebaseCrashlytics.getInstance().recordException(RuntimeException("Tried navigateToPassword but current destination is: $location"))
        }
    }

    private fun navigateToSignup() {
        if (checkIfOnCorrectNavLocation()) {
            val action =
                LogInFragmentDirections.actionLogInFragmentToSelectEmailFragment().apply {
                    // Passes the onboarding and UI-test flags on unchanged, so the sign-up flow
                    // gets the same values this screen received.
                    setIsOnBoarding(args.isOnBoarding)
                    setIsUiTest(args.isUiTest)
                }
            findNavController().navigate(action)
        } else {
            val location = findNavController().currentDestination?.id
            FirebaseCrashlytics.getInstance()
                .recordException(RuntimeException("Tried navigateToLogIn but current destination is: $location"))
        }
    }

    // Guards against navigating when this fragment is no longer the current destination
    private fun checkIfOnCorrectNavLocation(): Boolean{
        return findNavController().currentDestination?.id == R.id.logInFragment
    }
}
