/*
 * Final sign-up step: the user picks a password, which is checked live against three rules, and
 * must tick the terms checkbox before the create button is enabled. Pressing create sends the
 * email and alias from the navigation arguments, plus the typed password, to the shared view
 * model's createAccount. The createdAccount observer then starts the Google save-password flow,
 * and whatever that flow emits sends the login-success broadcast. onViewCreated wires the
 * listeners and observers first, then evaluates the button state once, then prepares the
 * save-password flow.
 */
package com.valredex.android.authentication.view

import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.graphics.drawable.DrawableCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valredex.android.authentication.R
import com.valredex.android.authentication.databinding.FragmentSelectPasswordBinding
import com.valredex.android.authentication.extensions.isGoodPassword
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show

class SelectPasswordFragment : BaseAuthenticationFragment() {

    /**
     * Assigned in onCreateView; reading it before that throws because it is lateinit.
     */
    private lateinit var binding: FragmentSelectPasswordBinding

    private val args: SelectPasswordFragmentArgs by navArgs()

    /**
     * Starts false, so the create button stays disabled until the password observer reports a good
     * password.
     */
    private var hasGoodPassword = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSelectPasswordBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.termsAndConditionsLabel.text = mViewModel.buildTosString(
            requireContext(),
            requireActivity()
        )
        // Without LinkMovementMethod, link spans in the built terms text would not respond to
        // taps.
        binding.termsAndConditionsLabel.movementMethod = LinkMovementMethod.getInstance()

        setupEventListeners()
        setupObservers()
        // Sets the button state before any input, taking into account a checkbox state the view
        // may have restored.
        runChecksThenAdjustCreationButtonAccordingly()

        initSavePassword()
    }

    private fun initSavePassword() {
        mViewModel.initGoogleSavePassword(this)
    }

    private fun startSavePassword() {
        // Reads the password field at call time, so it must still hold the password that was just
        // submitted.
        mViewModel.startGoogleSavePassword(
            requireActivity(),
            args.email,
            binding.editTextPassword.text.toString()
        )
    }

    private fun setupObservers() {
        mViewModel.createdAccount.observe(viewLifecycleOwner, { success ->
            binding.progressBar.hide()
            if (success) {
                mViewModel.logSignUp(requireContext(), this::class.java, "Signup Select Password")
                startSavePassword()
            } else {
                Log.d("riley", "Create account error: $success")
                // The create click disabled the button; re-running the checks enables it again if
                // the password and checkbox still qualify.
                runChecksThenAdjustCreationButtonAccordingly()
                Toast.makeText(
                    requireContext(),
                    R.string.error_try_again_later,
                    Toast.LENGTH_SHORT
                ).show()
            }
        })

        mViewModel.toastMessage.observe(viewLifecycleOwner, { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        })

        mViewModel.loginError.observe(viewLifecycleOwner, { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        })

        // Any emission triggers the broadcast, whatever its value, so login success is announced
        // only after the save-password step reports back.
        mViewModel.savePasswordResult.observe(viewLifecycleOwner, {
            sendLoginSuccessBroadcast()
        })
    }

    private fun setupEventListeners() {
        setupPasswordToggle()
        // Starts masked, which matches isHidden starting true in setupPasswordToggle.
        binding.editTextPassword.setInputType(
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        )

        // Each status emission updates the good-password flag and the button, then colors the
        // three rule labels on their own. For example, hasEightCharacters true and containsNumber
        // false gives an active eight-character label and a grey number label.
        isGoodPassword(
            binding.editTextPassword,
            binding.lottieContainsEightChars,
            binding.lottieContainsNumber,
            binding.lottieContainsLetter,
            viewLifecycleOwner
        ).observe(viewLifecycleOwner, { passwordStatus ->
            hasGoodPassword = passwordStatus.isGood
            runChecksThenAdjustCreationButtonAccordingly()

            val activeTextColor = requireContext().getColor(R.color.chargehub_dark_green)
            val inactiveTextColor = requireContext().getColor(R.color.greyColor)

            binding.textViewContainsEightChars.setTextColor(
                if (passwordStatus.hasEightCharacters) {
                    activeTextColor
                } else {
                    inactiveTextColor
                }
            )

            binding.textViewContainsNumber.setTextColor(
                if (passwordStatus.containsNumber) {
                    activeTextColor
                } else {
                    inactiveTextColor
                }
            )

            binding.textViewContainsLetter.setTextColor(
                if (passwordStatus.containsLetter) {
                    activeTextColor
                } else {
                    inactiveTextColor
                }
            )
        })

        binding.buttonCreate.setOnClickListener {
            // Showing progress and disabling the button stops repeat submissions while the request
            // is pending; the createdAccount observer hides the progress bar again.
            binding.progressBar.show()
            binding.buttonCreate.isEnabled = false
            mViewModel.createAccount(args.email, args.alias, binding.editTextPassword.text.toString())
        }
        binding.termsAndConditionsCheckbox.setOnClickListener {
            // Ticking or unticking the terms re-evaluates the button state at once.
            runChecksThenAdjustCreationButtonAccordingly()
        }
        binding.btnCancel.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.btnSignIn.setOnClickListener {
            navigateToLogIn()
        }
    }

    private fun setupPasswordToggle() {
        binding.imageViewTogglePassword.show()
        // A local flag captured by the listener, reset to hidden each time the view is created.
        var isHidden = true
        binding.imageViewTogglePassword.setOnClickListener {
            if (isHidden) {
                binding.editTextPassword.inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                binding.editTextPassword.setSelection(binding.editTextPassword.text.length)
                isHidden = false
            } else {
                binding.editTextPassword.inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_PASSWORD
                binding.editTextPassword.setSelection(binding.editTextPassword.text.length)
                isHidden = true
            }
        }
    }

    private fun runChecksThenAdjustCreationButtonAccordingly() {
        // The existing background drawable is tinted in place and then reassigned to the button.
        val background = binding.buttonCreate.background
        if (binding.termsAndConditionsCheckbox.isChecked && hasGoodPassword) {
            DrawableCompat.setTint(background, Color.parseColor("#18D1AE"))
            binding.buttonCreate.isEnabled = true
            binding.buttonCreate.background = background
        } else {
            DrawableCompat.setTint(background, Color.parseColor("#E0E0E0"))
            binding.buttonCreate.isEnabled = false
            binding.buttonCreate.background = background
        }
    }

    private fun navigateToLogIn() {
        // Navigating with an action that the current destination does not own throws, for example
        // after a second quick tap. So the fragment only navigates while it is still the current
        // destination and otherwise records a non-fatal exception.
        val id = findNavController().currentDestination?.id
        if (id == R.id.selectPasswordFragment) {
            val directions = SelectPasswordFragmentDirections
                .actionSelectPasswordFragmentToLogInFragment()
            // Passes the onboarding flag, the UI-test flag and the email on to the login screen.
            directions.isOnBoarding = args.isOnBoarding
            directions.isUiTest = args.isUiTest
            directions.email = args.email
            findNavController().navigate(directions)
        } else {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.recordException(
                RuntimeException(
                    "Tried navigateToLogIn but current destination is: " +
                            "${findNavController().currentDestination?.id}"
                )
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Clears this fragment's ViewModelStore on every pause, which clears any ViewModels held
        // in that store.
        viewModelStore.clear()
    }
}
