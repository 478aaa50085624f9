/*
 * Signs in the user whose email arrives through navigation arguments, using the password typed
 * here and the inherited mViewModel. onViewCreated shows the email, masks the input, wires clicks
 * and observers, then sets up the save-password helper. Pressing Next shows the progress bar and
 * calls logIn. A true loginResult logs an analytics event and starts saving the credential.
 * handleLoginSuccess runs only once savePasswordResult emits. The forgot-password dialog requests
 * a reset for the same email, and each result observer hides the progress bar again.
 */
package com.fendeza.evchargerlocator.authentication.view

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.FragmentLoginPasswordBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show

class LoginPasswordFragment : BaseAuthenticationFragment() {
    private lateinit var binding: FragmentLoginPasswordBinding

    /**
     * Uses the LogInFragmentArgs type, and its email may be null, which the code below handles in
     * several places.
     */
    private val args: LogInFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.emailTextview.text = args.email
        binding.passwordInput.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        // Puts the cursor after any existing text once the input type has been set to masked.
        binding.passwordInput.setSelection(binding.passwordInput.text.length)


        // Listeners and observers are attached on every view creation, with the observers bound to
        // viewLifecycleOwner so they are removed when the view is destroyed.
        setupEventListeners()
        setupObservers()
        initSavePassword()
    }

    private fun initSavePassword() {
        mViewModel.initGoogleSavePassword(this@LoginPasswordFragment)
    }

    private fun startSavePassword() {
        // Nothing is started when email is null.
        args.email?.run {
            mViewModel.startGoogleSavePassword(requireActivity(), this, binding.passwordInput.text.toString())
        }
    }

    private fun setupObservers() {

        // A false result only hides the progress bar. Any message for the user comes through the
        // loginError or toastMessage observers.
        mViewModel.loginResult.observe(viewLifecycleOwner) {
            binding.progressbar.hide()
            if (it) {
                val analytics = FirebaseAnalytics.getInstance(requireContext())
                analytics.logEvent("login", bundleOf("action" to "normal"))
                startSavePassword()
            }
        }

        mViewModel.loginError.observe(viewLifecycleOwner) {
            binding.errorTextview.text = it
        }

        mViewModel.toastMessage.observe(viewLifecycleOwner) {
            binding.progressbar.hide()
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }

        mViewModel.requestPasswordResetEmailSuccess.observe(viewLifecycleOwner) {
            binding.progressbar.hide()
            Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
        }

        // The emitted value is ignored, so any save-password outcome moves on to
        // handleLoginSuccess.
        mViewModel.savePasswordResult.observe(viewLifecycleOwner) {
            handleLoginSuccess()
        }
    }

    private fun setupEventListeners() {
        binding.btnNext.setOnClickListener {
            binding.progressbar.show()
            // Clears the previous attempt's error before retrying. A null email is sent as an
            // empty string.
            binding.errorTextview.text = ""
            mViewModel.logIn(
                requireContext(),
                args.email ?: "",
                binding.passwordInput.text.toString()
            )
        }

        binding.btnCancel.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.forgotPassword.setOnClickListener {
            showForgotPassword()
        }

        binding.signinDifferentAccount.setOnClickListener {
            findNavController().popBackStack()
        }

        setupPasswordToggle()
        binding.passwordInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.btnNext.performClick()
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after the simulated click.
            false
        }
    }

    private fun setupPasswordToggle() {
        // Make the toggle icon visible
        binding.imageViewTogglePassword.show()
        var isPasswordVisible = true

        binding.imageViewTogglePassword.setOnClickListener {
            if (isPasswordVisible) {
                // Show password
                binding.passwordInput.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                binding.passwordInput.setSelection(binding.passwordInput.text.length) // retain cursor position at the end
                isPasswordVisible = false // Update the state
            } else {
                // Hide password
                binding.passwordInput.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                binding.passwordInput.setSelection(binding.passwordInput.text.length) // retain cursor position at the end
                isPasswordVisible = true // Update the state
            }
        }
    }

    private fun showForgotPassword() {
        // Create the AlertDialog builder
        val dialogBuilder = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.forgot_password_title))
            .setMessage(getString(R.string.forgot_password_desc))

// Create the EditText programmatically
        val emailEditText = EditText(requireContext())

        // Shows the current email in a read-only field, which the isEnabled line further down
        // enforces. The user confirms the address rather than typing a new one.
        emailEditText.gravity = Gravity.CENTER

// Prepopulate the initial email value
        emailEditText.setText(args.email)

// Customize the colors
        emailEditText.setBackgroundColor(Color.parseColor("#E0E0E0")) // Background color
        emailEditText.setTextColor(Color.parseColor("#272727")) // Text color

// Disable the EditText
        emailEditText.isEnabled = false

// Add the EditText to the AlertDialog layout
        dialogBuilder.setView(emailEditText)

// Set the positive button click listener
        dialogBuilder.setPositiveButton("Ok") { dialog, which ->
            binding.progressbar.show()
            // Reads back the prefilled, non-editable text, so this is always the text that
            // args.email set. If email is absent, the field is left empty.
            val email = emailEditText.text.toString()
            // The progress bar shown here is hidden by the requestPasswordResetEmailSuccess or
            // toastMessage observer.
            mViewModel.resetPassword(email, requireContext())
        }


        // Set the negative button click listener
        dialogBuilder.setNegativeButton(getString(R.string.forgot_password_btn_close)) { dialog, which ->
        }

        // Show the AlertDialog
        dialogBuilder.show()
    }

}
