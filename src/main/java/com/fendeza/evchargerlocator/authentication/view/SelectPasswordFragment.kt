/*
 * Collects a password for an account whose email and alias arrive as navigation arguments, and
 * enables account creation only once the terms box is ticked and the password passes its checks.
 * onViewCreated wires the listeners and observers. Each password-check emission updates
 * hasGoodPassword and re-runs the button gate. A create click calls mViewModel.createAccount; on
 * success the observer starts the save-password flow, and the savePasswordResult observer then
 * calls handleLoginSuccess.
 */
package com.fendeza.evchargerlocator.authentication.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.graphics.drawable.DrawableCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.authentication.extensions.isGoodPassword
import com.fendeza.evchargerlocator.databinding.FragmentSelectPasswordBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show

class SelectPasswordFragment : BaseAuthenticationFragment() {
    /**
     * Supplies email and alias for createAccount and save-password, plus isOnBoarding and
     * isUiTest, which are only forwarded to the login screen.
     */
    private val args by navArgs<SelectPasswordFragmentArgs>()

    private lateinit var binding: FragmentSelectPasswordBinding

    /**
     * Starts false, so the gate keeps the create button disabled until the password checker
     * reports a good password.
     */
    private var hasGoodPassword = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSelectPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.termsAndConditionsLabel.apply {
            text = mViewModel.buildTosString(requireContext(), requireActivity())
            // Needed so that link spans in the terms text respond to taps instead of rendering as
            // plain text.
            movementMethod = LinkMovementMethod.getInstance()
        }
        setupEventListeners()
        setupObservers()

        // Runs after the listeners are wired; with hasGoodPassword still false this always leaves
        // the button grey and disabled, whatever the checkbox state.
        runChecksThenAdjustCreationButtonAccordingly()

        // Done during view setup, so it runs before any create click can reach startSavePassword.
        initSavePassword()
    }

    private fun initSavePassword() {
        mViewModel.initGoogleSavePassword(this)
    }

    private fun startSavePassword() {
        mViewModel.startGoogleSavePassword(
            activity = requireActivity(),
            email = args.email,
            password = binding.editTextPassword.text.toString()
        )
    }

    private fun setupObservers() {
        mViewModel.apply {
            createdAccount.observe(viewLifecycleOwner) { success ->
                binding.progressBar.hide()
                if (success) {
                    startSavePassword()
                } else {
                    runChecksThenAdjustCreationButtonAccordingly()
                    Toast.makeText(
                        requireContext(),
                        R.string.error_try_again_later, Toast.LENGTH_SHORT
                    ).show()
                }
            }

            toastMessage.observe(viewLifecycleOwner) { message ->
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }

            loginError.observe(viewLifecycleOwner) { message ->
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }

            // The result value is ignored; any emission finishes the flow through
            // handleLoginSuccess.
            savePasswordResult.observe(viewLifecycleOwner) { result ->
                handleLoginSuccess()
            }
        }
    }

    private fun setupEventListeners() {
        setupPasswordToggle()

        // The field starts masked, matching the toggle's starting state.
        binding.editTextPassword.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PASSWORD

        binding.editTextPassword.isGoodPassword(
            lottieHasEightChars = binding.lottieContainsEightChars,
            lottieContainsNumber = binding.lottieContainsNumber,
            lottieContainsLetter = binding.lottieContainsLetter,
            lifecycleOwner = viewLifecycleOwner
        ).observe(viewLifecycleOwner) {
            // Only the overall isGood flag feeds the button gate; the three per-rule flags below
            // only colour their labels.
            hasGoodPassword = it.isGood
            runChecksThenAdjustCreationButtonAccordingly()

            @SuppressLint("UseCompatLoadingForColorStateLists")
            val colorCorrect = requireContext().getColor(R.color.chargehub_dark_green)
            @SuppressLint("UseCompatLoadingForColorStateLists")
            val colorIncorrect = requireContext().getColor(R.color.greyColor)

            // Each rule label turns green or grey on its own, so a password can show some rules
            // met and others not.
            binding.textViewContainsEightChars.setTextColor(
                if (it.hasEightCharacters) colorCorrect else colorIncorrect
            )
            binding.textViewContainsNumber.setTextColor(
                if (it.containsNumber) colorCorrect else colorIncorrect
            )
            binding.textViewContainsLetter.setTextColor(
                if (it.containsLetter) colorCorrect else colorIncorrect
            )
        }

        binding.buttonCreate.setOnClickListener {
            binding.progressBar.show()
            // Nothing here re-enables the button; the createdAccount observer re-runs the checks
            // after a failed attempt.
            binding.buttonCreate.isEnabled = false // prevent spamming in create attempts

            mViewModel.createAccount(
                email = args.email,
                alias = args.alias,
                password = binding.editTextPassword.text.toString()
            )
        }

        binding.termsAndConditionsCheckbox.setOnClickListener {
            // The click listener runs after the checkbox has toggled, so isChecked already holds
            // the new state.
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

        // True while the field is masked, so the first tap reveals the text and the next tap masks
        // it again.
        var passwordVisible = true

        binding.imageViewTogglePassword.setOnClickListener {
            if (passwordVisible) {
                binding.editTextPassword.inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                // Moves the cursor to the end of the text after the input type changes.
                binding.editTextPassword.setSelection(binding.editTextPassword.text.length)

                passwordVisible = false
            } else {
                binding.editTextPassword.inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_PASSWORD
                binding.editTextPassword.setSelection(binding.editTextPassword.text.length)

                passwordVisible = true
            }
        }
    }

    // enables and tints the create button only when the terms are accepted and the password is good
    private fun runChecksThenAdjustCreationButtonAccordingly() {
        // The button's own background drawable is tinted in place and then set back on the button.
        val backgroundDrawable = binding.buttonCreate.background

        if (binding.termsAndConditionsCheckbox.isChecked && hasGoodPassword) {
            // Set the background color to green when account creation is allowed
            DrawableCompat.setTint(backgroundDrawable, Color.parseColor("#18D1AE"))
            binding.buttonCreate.isEnabled = true
        } else {
            // Set the background color to grey when account creation is not allowed
            DrawableCompat.setTint(backgroundDrawable, Color.parseColor("#E0E0E0"))
            binding.buttonCreate.isEnabled = false
        }

        binding.buttonCreate.background = backgroundDrawable
    }

    private fun navigateToLogIn() {
        // The action is fired only from this destination, so a second tap after navigation has
        // begun does not call navigate with an action the new destination lacks.
        if(findNavController().currentDestination?.id == R.id.selectPasswordFragment) {
            // Carries the entered email forward along with both flags.
            val action = SelectPasswordFragmentDirections.actionSelectPasswordFragmentToLogInFragment().apply {
                isOnBoarding = args.isOnBoarding
                isUiTest = args.isUiTest
                email = args.email
            }

            findNavController().navigate(action)
        } else {
            // Unexpected destination, record it for diagnosis
            val fbCrashlytics = FirebaseCrashlytics.getInstance()
            fbCrashlytics.recordException(
                RuntimeException(
                    "Tried navigateToLogIn but current destination is: " +
                            "${findNavController().currentDestination?.id}"
                )
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Clears every ViewModel held in this fragment's own store each time it pauses, which
        // calls their onCleared.
        viewModelStore.clear()
    }
}
