/*
 * Runs the change-password screen. A strength observer on the new-password field sets
 * hasGoodPassword, and that flag alone enables and tints the confirm button. A tap on confirm runs
 * the field checks, locks the button, shows the progress bar and hands the username and both
 * passwords to the view model. The passwordChanged observer undoes that lock and leaves the screen
 * on success, while toastMessage shows any message the view model sends back.
 */
package com.fendeza.evchargerlocator.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.DrawableCompat
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.ActivityChangePasswordBinding
import com.fendeza.evchargerlocator.ui.user.viewmodels.ChangePasswordRepository
import com.fendeza.evchargerlocator.ui.user.viewmodels.ChangePasswordViewModel
import com.valredex.android.authentication.extensions.isGoodPassword
import com.valredex.foundation.usecases.user.GetUserUseCase
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show

class ChangePasswordActivity : AppCompatActivity() {

    private lateinit var binding: ActivityChangePasswordBinding
    /**
     * Built in the field initializer, so each new instance of this activity gets its own view
     * model and repository.
     */
    private val viewmodel = ChangePasswordViewModel(ChangePasswordRepository())
    /**
     * Written only by the new-password strength observer and read by
     * runChecksThenAdjustConfirmButtonAccordingly, so the button follows the latest strength
     * result.
     */
    private var hasGoodPassword = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupObservers()
        setupEventListeners()
    }

    private fun setupToolbar() {
        binding.btnBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    private fun setupObservers() {
        // Runs for both outcomes, so the button and spinner locked by the confirm click are
        // restored even on failure; only a true value closes the screen.
        viewmodel.passwordChanged.observe(this) {
            binding.changePasswordProgressbar.hide()
            binding.buttonConfirm.isEnabled = true
            if (it) {
                onBackPressedDispatcher.onBackPressed()
            }
        }

        viewmodel.toastMessage.observe(this) { message ->
            message?.let { Toast.makeText(this@ChangePasswordActivity, it, Toast.LENGTH_SHORT).show() }
        }
    }

    private fun setupEventListeners() {
        // Toggle between visible (145) and masked (129) password input
        binding.oldPasswordToggle.setOnClickListener {
            // The visible branch stores exactly this value, which is what lets this equality test
            // detect it.
            if (binding.oldPasswordInput.inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                // Moving the selection to the end keeps the cursor after the last character once
                // the input type has been replaced.
                binding.oldPasswordInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                binding.oldPasswordInput.setSelection(binding.oldPasswordInput.text.length)
            } else {
                binding.oldPasswordInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                binding.oldPasswordInput.setSelection(binding.oldPasswordInput.text.length)
            }
        }

        binding.newPasswordToggle.setOnClickListener {
            if (binding.newPasswordInput.inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                binding.newPasswordInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                binding.newPasswordInput.setSelection(binding.newPasswordInput.text.length)
            } else {
                binding.newPasswordInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                binding.newPasswordInput.setSelection(binding.newPasswordInput.text.length)
            }
        }

        binding.confirmPasswordToggle.setOnClickListener {
            if (binding.confirmPasswordInput.inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                binding.confirmPasswordInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                binding.confirmPasswordInput.setSelection(binding.confirmPasswordInput.text.length)
            } else {
                binding.confirmPasswordInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                binding.confirmPasswordInput.setSelection(binding.confirmPasswordInput.text.length)
            }
        }

        // Each emitted status drives both the confirm button state and the three requirement
        // labels, so they change together as the user types.
        binding.newPasswordInput.isGoodPassword(
            binding.lottieContainsEightChars,
            binding.lottieContainsNumber,
            binding.lottieContainsLetter,
            this
        ).observe(this) { status ->
            hasGoodPassword = status.isGood()
            runChecksThenAdjustConfirmButtonAccordingly()
            // Color each requirement label by whether it is met
            val green = getColor(R.color.chargehub_dark_green)
            val grey = getColor(R.color.greyColor)

            binding.textViewContainsEightChars.setTextColor(
                if (status.hasEightCharacters) green else grey
            )
            binding.textViewContainsNumber.setTextColor(
                if (status.containsNumber) green else grey
            )
            binding.textViewContainsLetter.setTextColor(
                if (status.containsLetter) green else grey
            )
        }

        binding.buttonConfirm.setOnClickListener {
            if (checkFieldsAreCorrect()) {
                // The button is disabled before the request so a second tap cannot send another
                // change until passwordChanged re-enables it.
                binding.buttonConfirm.isEnabled = false
                binding.changePasswordProgressbar.show()
                // A missing user becomes an empty username here rather than stopping the request.
                val user = GetUserUseCase().fetchBlocking()
                viewmodel.changePassword(
                    this,
                    user?.username ?: "",
                    binding.oldPasswordInput.text.toString(),
                    binding.newPasswordInput.text.toString()
                )
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a single toast. For example,
     * old "abc12345" and new "abc12345" fail the second check even if the confirm field matches.
     * Strength is not rechecked here, because the button can only be tapped while hasGoodPassword
     * is true.
     */
    private fun checkFieldsAreCorrect(): Boolean {
        if (binding.oldPasswordInput.text.isNullOrBlank()) {
            Toast.makeText(
                this,
                R.string.change_password_old_password_incorrect,
                Toast.LENGTH_SHORT
            ).show()
            return false
        }

        // Compares exact text, so "Pass1234" and "pass1234" count as different passwords.
        if (binding.oldPasswordInput.text.toString() ==
            binding.newPasswordInput.text.toString()) {
            Toast.makeText(
                this,
                R.string.change_password_new_password_cannot_be_old,
                Toast.LENGTH_SHORT
            ).show()
            return false
        }

        if (binding.newPasswordInput.text.toString() !=
            binding.confirmPasswordInput.text.toString()) {
            Toast.makeText(
                this,
                R.string.change_password_passwords_do_not_match,
                Toast.LENGTH_SHORT
            ).show()
            return false
        }
        return true
    }

    private fun runChecksThenAdjustConfirmButtonAccordingly() {
        // The button's own background drawable is tinted in place and then set back, so its shape
        // from the layout is kept and only its tint changes.
        val drawable = binding.buttonConfirm.background
        if (hasGoodPassword) {
            DrawableCompat.setTint(drawable, Color.parseColor("#18D1AE")) // Green
            binding.buttonConfirm.isEnabled = true
            binding.buttonConfirm.background = drawable
        } else {
            DrawableCompat.setTint(drawable, Color.parseColor("#E0E0E0")) // Grey
            binding.buttonConfirm.isEnabled = false
            binding.buttonConfirm.background = drawable
        }
    }

}
