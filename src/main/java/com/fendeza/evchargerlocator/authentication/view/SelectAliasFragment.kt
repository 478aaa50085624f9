/*
 * Runs the signup step where the user picks an alias, prefilled from the email passed in through
 * navigation arguments. Next rejects any alias that passes the email check. Otherwise it shows the
 * progress bar, disables the button and asks the shared view model to validate the alias. Three
 * observers each undo that busy state, then take one of three paths: finish login, open the
 * password step, or show an error. Both navigation helpers act only while this fragment is the
 * current destination; otherwise they record the mismatch.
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
import com.fendeza.evchargerlocator.databinding.FragmentSelectAliasBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valredex.foundation.utils.generateAliasWithEmail
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.isEmailValid
import com.valredex.foundation.utils.show

class SelectAliasFragment : BaseAuthenticationFragment() {
    /**
     * Vars and Vals.
     */
    private lateinit var binding: FragmentSelectAliasBinding
    /**
     * The arguments carry the nullable email plus the isUiTest and isOnBoarding flags, which are
     * forwarded unchanged to the next destination.
     */
    private val args: SelectAliasFragmentArgs by navArgs()

    /**
     * Lifecycle Methods
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSelectAliasBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupEventListeners()
        setupObservers()
    }

    /**
     * Setup.
     */
    private fun setupEventListeners() {
        // When no email was passed, the safe call yields null rather than a generated alias.
        binding.aliasInput.setText(args.email?.generateAliasWithEmail())

        binding.btnNext.setOnClickListener {
            // The old error text is cleared before the request, and the button stays disabled
            // until an observer re-enables it, which blocks duplicate validation calls.
            if (!binding.aliasInput.text.toString().isEmailValid()) {
                binding.progressbar.show()
                binding.errorTextview.text = ""
                binding.btnNext.isEnabled = false
                mViewModel.validateAlias(
                    alias = binding.aliasInput.text.toString(),
                    context = requireContext(),
                    javaClass = javaClass,
                    fragmentName = "Signup Select Alias"
                )
            } else {
                binding.errorTextview.text =
                    getString(R.string.signup_alias_error_alias_cannot_be_email)
            }
        }

        binding.btnSignIn.setOnClickListener {
            navigateToLogIn()
        }

        binding.btnCancel.setOnClickListener {
            findNavController().popBackStack()
        }

        // Pressing Done on the keyboard reuses the exact Next click path. Returning false leaves
        // the keyboard's default Done handling in place.
        binding.aliasInput.setOnEditorActionListener { _, action, _ ->
            if (action == EditorInfo.IME_ACTION_DONE) {
                binding.btnNext.performClick()
            }
            return@setOnEditorActionListener false
        }
    }

    private fun setupObservers() {
        // Every outcome hides the progress bar and re-enables Next, undoing the busy state set on
        // click.
        mViewModel.triggerNavigateToMap.observe(viewLifecycleOwner) {
            binding.progressbar.hide()
            binding.btnNext.isEnabled = true
            handleLoginSuccess()
        }

        mViewModel.navigateToSelectPassword.observe(viewLifecycleOwner) { alias ->
            binding.progressbar.hide()
            binding.btnNext.isEnabled = true
            navigateToSelectPassword(alias)
        }

        mViewModel.validateAliasError.observe(viewLifecycleOwner) { errorMessage ->
            binding.progressbar.hide()
            binding.btnNext.isEnabled = true
            binding.errorTextview.text = errorMessage
        }
    }

    /**
     * Navigation
     */
    private fun navigateToSelectPassword(alias: String) {
        // Navigation rejects an action that is not defined from the current destination. This
        // check skips navigating once the controller has already moved on, for example after a
        // repeated event.
        if (findNavController().currentDestination?.id == R.id.selectAliasFragment) {
            // This path requires a non-null email, because the non-null assertion throws
            // otherwise.
            val action = SelectAliasFragmentDirections
                .actionSelectAliasFragmentToSelectPasswordFragment(args.email!!, alias)
            action.isUiTest = args.isUiTest
            action.isOnBoarding = args.isOnBoarding
            findNavController().navigate(action)
        } else {
            mViewModel.logNavigateToSelectPasswordError(
                context = requireContext(),
                javaClass = javaClass,
                fragmentName = "Signup Select Alias",
                currentDestinationId = findNavController().currentDestination?.id
            )
        }

    }

    private fun navigateToLogIn() {
        if (findNavController().currentDestination?.id == R.id.selectAliasFragment) {
            val action = SelectAliasFragmentDirections
                .actionSelectAliasFragmentToLogInFragment()
            action.isOnBoarding = args.isOnBoarding
            action.isUiTest = args.isUiTest
            action.email = args.email
            findNavController().navigate(action)
        } else {
            // When the destination does not match, the problem is reported to Crashlytics as a
            // non-fatal exception instead of crashing.
            FirebaseCrashlytics.getInstance().recordException(RuntimeException(
                "Tried navigateToLogIn but current destination is: ${findNavController().currentDestination?.id}"
            ))
        }
    }

    override fun onPause() {
        super.onPause()
        // Each pause clears the ViewModels held in this fragment's own store, so the next visit
        // starts with fresh ones.
        viewModelStore.clear()
    }
}
