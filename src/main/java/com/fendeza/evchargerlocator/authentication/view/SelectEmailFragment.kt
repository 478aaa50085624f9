/*
 * Runs the sign-up step where the user enters an email address. Tapping Next (or the keyboard Done
 * action) shows a progress bar, disables the button and hands the typed text to
 * mViewModel.validateEmail. The view model answers through one of two observed values.
 * triggerNavigateToSelectAlias moves on to alias selection with the email, and validateEmailError
 * shows an error. Both navigations forward the incoming isUiTest and isOnBoarding arguments, and
 * each runs only while this fragment is the current destination.
 */
package com.fendeza.evchargerlocator.authentication.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.FragmentSelectEmailBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show

class SelectEmailFragment : BaseAuthenticationFragment() {

    /**
     * Assigned in onCreateView, so reading it before then throws.
     */
    private lateinit var binding: FragmentSelectEmailBinding
    private val args: SelectEmailFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSelectEmailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupEventListeners()
        setupObservers()
    }

    private fun setupObservers() {
        // Bound to viewLifecycleOwner so updates stop once the view is destroyed.
        mViewModel.triggerNavigateToSelectAlias.observe(viewLifecycleOwner) { email ->
            binding.progressbar.hide()
            // Re-enabled here because the Next handler disables it to block repeated submissions
            // while validation runs.
            binding.btnNext.isEnabled = true
            navigateToSelectAlias(email)
        }

        mViewModel.validateEmailError.observe(viewLifecycleOwner) { errorStringId ->
            binding.progressbar.hide()
            binding.btnNext.isEnabled = true
            // The view model reports a string resource id, which is resolved to text here.
            binding.errorTextview.text = requireContext().getString(errorStringId)
        }
    }

    private fun setupEventListeners() {
        binding.btnSignIn.setOnClickListener {
            navigateToLogIn()
        }

        binding.btnNext.setOnClickListener {
            binding.progressbar.show()
            // Clears the message from any earlier failed attempt.
            binding.errorTextview.text = ""
            binding.btnNext.isEnabled = false
            val email = binding.emailInput.text.toString()
            val context: Context = requireContext()

            // The email is passed as typed, whereas navigateToLogIn strips its whitespace first.
            mViewModel.validateEmail(email, context, this@SelectEmailFragment.javaClass, "Signup Select Email")
        }

        binding.btnCancel.setOnClickListener {
            findNavController().popBackStack()
        }

        // Enter key submission
        binding.emailInput.setOnEditorActionListener { view, actionId, event ->
            val ime = EditorInfo.IME_ACTION_DONE

            // the user is done typing.
            if (actionId == ime) {
                binding.btnNext.performClick()
            }
            false // don't consume it
        }
    }

    private fun navigateToSelectAlias(email: String) {
        // Navigating with an action that the current destination lacks throws
        // IllegalArgumentException, for example after a repeated delivery once navigation already
        // happened. In that case a non-fatal exception is recorded instead.
        if (findNavController().currentDestination != null &&
            findNavController().currentDestination!!.id == R.id.selectEmailFragment ) {
            val actionToSelectAlias = SelectEmailFragmentDirections
                .actionSelectEmailFragmentToSelectAliasFragment(email)
            actionToSelectAlias.isUiTest = args.isUiTest
            actionToSelectAlias.isOnBoarding = args.isOnBoarding
            findNavController().navigate(actionToSelectAlias)
        } else {
            FirebaseCrashlytics.getInstance().recordException(RuntimeException("Tried navigateToSelectAlias but current destination is: ${findNavController().currentDestination?.id}"))
        }
    }

    private fun navigateToLogIn() {
        if (findNavController().currentDestination != null &&
            findNavController().currentDestination!!.id == R.id.selectEmailFragment ) {
            val actionSelectEmailFragmentToLogInFragment = SelectEmailFragmentDirections
                .actionSelectEmailFragmentToLogInFragment()
            actionSelectEmailFragmentToLogInFragment.isOnBoarding = args.isOnBoarding
            actionSelectEmailFragmentToLogInFragment.isUiTest = args.isUiTest
            actionSelectEmailFragmentToLogInFragment.email = binding.emailInput.text.toString().replace("\\s".toRegex(), "")

            findNavController().navigate(actionSelectEmailFragmentToLogInFragment)
        } else {
            FirebaseCrashlytics.getInstance().recordException(RuntimeException("Tried navigateToLogIn but current destination is: ${findNavController().currentDestination?.id}"))
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the fragment's own ViewModelStore on each pause clears any view model held
        // there, so it must be created again on next use.
        viewModelStore.clear()
    }

}
