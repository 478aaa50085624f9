/*
 * Shows the email passed in navigation arguments, collects a password for it, and hands the login
 * to the shared view model, reacting to its LiveData results. onViewCreated fills the email, wires
 * the listeners, registers the observers and only then sets up the save-password flow. A
 * successful login logs an analytics event and starts saving the credentials, and the
 * save-password result sends the login-success broadcast. The forgot-password dialog asks for a
 * reset, and its outcome comes back as a toast through a separate observer.
 */
package com.valredex.android.authentication.view

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.firebase.analytics.FirebaseAnalytics
import com.valredex.android.authentication.R
import com.valredex.android.authentication.databinding.FragmentLoginPasswordBinding
import com.valredex.foundation.models.GenericError
import com.valredex.foundation.models.GenericResponse
import com.valredex.foundation.models.ResultWrapper
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show

class LoginPasswordFragment : BaseAuthenticationFragment() {

	/**
	 * Assigned in onCreateView, so any access before that point throws.
	 */
	private lateinit var binding: FragmentLoginPasswordBinding
	/**
	 * The email argument can be null: logIn then gets an empty string and startSavePassword does
	 * nothing.
	 */
	private val args by navArgs<LogInFragmentArgs>()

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
		// Starts the field masked, matching the initial isPasswordHidden = true in
		// setupPasswordToggle.
		binding.passwordInput.inputType = EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
		// Changing the input type can move the cursor, so it is put back at the end of the text.
		binding.passwordInput.setSelection(binding.passwordInput.text.length)

		setupEventListeners()
		setupObservers()

		initSavePassword()
	}

	private fun initSavePassword() {
		mViewModel.initGoogleSavePassword(this)
	}

	private fun startSavePassword() {
		val email = args.email
		// No save attempt is made when the arguments carry no email.
		email?.let {
			mViewModel.startGoogleSavePassword(requireActivity() as ComponentActivity, email, binding.passwordInput.text.toString())
		}
	}

	private fun setupObservers() {

		// The progress bar is hidden on either outcome; only a true result logs the event and
		// saves the password.
		mViewModel.loginResult.observe(viewLifecycleOwner) {
			hide(binding.progressbar)

			if (it) {
				FirebaseAnalytics.getInstance(requireContext()).logEvent(
					"login",
					bundleOf(
						"action" to "normal"
					)
				)
				startSavePassword()
			}
		}

		mViewModel.loginError.observe(viewLifecycleOwner) {
			// This text stays until the next tap on btnNext clears it.
			binding.errorTextview.text = it
		}

		mViewModel.toastMessage.observe(viewLifecycleOwner) { message ->
			Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
		}

		mViewModel.resetPasswordResultWrapper.observe(viewLifecycleOwner) {
			hide(binding.progressbar)

			// The three callbacks cover a response, an error string parsed through
			// GenericError.fromString, and a fallback with a fixed retry-later message.
			it.handle({ response ->
				Toast.makeText(requireContext(), response.message.translatedMessage, Toast.LENGTH_LONG).show()
			}, { error ->

				val errorMessage = GenericError.fromString(error)
				Toast.makeText(requireContext(), errorMessage?.message?.translatedMessage, Toast.LENGTH_LONG).show()

			}, {
				Toast.makeText(requireContext(), R.string.error_try_again_later, Toast.LENGTH_LONG).show()
			})
		}

		// The broadcast is sent whatever value success holds.
		mViewModel.savePasswordResult.observe(viewLifecycleOwner) { success ->
			sendLoginSuccessBroadcast()
		}
	}

	private fun setupEventListeners() {

		binding.btnNext.setOnClickListener {
			show(binding.progressbar)
			// Clears the previous error so a new failure is not mixed with the old one.
			binding.errorTextview.text = ""
			mViewModel.logIn(requireContext(), args.email ?: "", binding.passwordInput.text.toString())
		}

		binding.btnCancel.setOnClickListener {
			findNavController().popBackStack()
		}

		binding.forgotPassword.setOnClickListener {
			showForgotPassword()
		}

		binding.signinDifferentAccount.setOnClickListener {
			this.findNavController().popBackStack()
		}

		setupPasswordToggle()

		// The Done key on the keyboard runs the same path as tapping btnNext.
		binding.passwordInput.setOnEditorActionListener { v, actionId, event ->

			if (actionId == EditorInfo.IME_ACTION_DONE) {
				binding.btnNext.performClick()
			}

			// Returning false leaves the action unconsumed, so the default handling still runs
			// after the click.
			return@setOnEditorActionListener false
		}
	}

	private fun setupPasswordToggle() {

		show(binding.imageViewTogglePassword)
		// The click listener captures this local flag, so each view created gets its own toggle
		// state.
		var isPasswordHidden = true

		binding.imageViewTogglePassword.setOnClickListener {

			if (isPasswordHidden) {
				binding.passwordInput.inputType = EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
				binding.passwordInput.setSelection(binding.passwordInput.text.length) // move cursor to the end
				isPasswordHidden = false
			} else {
				binding.passwordInput.inputType = EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
				binding.passwordInput.setSelection(binding.passwordInput.text.length)
				isPasswordHidden = true
			}
		}
	}

	private fun showForgotPassword() {

		val dialogBuilder = AlertDialog.Builder(requireContext())
			.setTitle(requireContext().getString(R.string.forgot_password_title))
			.setMessage(requireContext().getString(R.string.forgot_password_desc))
		val input = EditText(requireContext())
		input.gravity = Gravity.CENTER
		input.setText(args.email)
		input.setBackgroundColor(Color.parseColor("#E0E0E0"))
		input.setTextColor(Color.parseColor("#272727"))
		// The field is disabled, so the reset request always uses the email from the arguments.
		input.isEnabled = false
		dialogBuilder.setView(input)

		dialogBuilder.setPositiveButton("Ok") { _, _ ->
			show(binding.progressbar)
			mViewModel.resetPassword(input.text.toString())
		}

		// Add close button
		dialogBuilder.setNegativeButton(requireContext().getString(R.string.forgot_password_btn_close)) { _, _ -> }

		// Show the dialog
		dialogBuilder.show()
	}

}
