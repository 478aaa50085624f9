/*
 * Shows a dialog that asks for a first and last name and saves them as the signed-in user's full
 * name. The Set button checks that both fields are filled, then checks that there is a current
 * user with a session token. It then sends the update on the IO dispatcher while a progress bar is
 * visible. On success it dismisses the dialog, waits 250 ms and calls the callback; on failure it
 * hides the progress bar and shows a retry snackbar.
 */
package com.fendeza.evchargerlocator.ui.passport

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.DialogSetNameBinding
import com.google.android.material.snackbar.Snackbar
import com.valredex.foundation.usecases.UpdateFullNameUseCase
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * onNameSetCallback runs only after a successful update, once the dialog has already been
 * dismissed.
 */
class SetNameDialog(
    context: Context,
    private val onNameSetCallback: () -> Unit
) : Dialog(context) {
    private lateinit var binding: DialogSetNameBinding
    private val context: Context

    init {
        this.context = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogSetNameBinding.inflate(layoutInflater)
        // Clears the default window background so only the inflated layout is drawn.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(binding.root)
        binding.setNameBtn.setOnClickListener { setFullName() }
        binding.backBtn.setOnClickListener { dismiss() }
    }

    /**
     * Runs on the Main dispatcher so views can be read and changed directly. The scope is not tied
     * to the dialog, so the coroutine keeps running after dismiss(), which the delayed callback
     * depends on.
     */
    private fun setFullName(): Job = CoroutineScope(Dispatchers.Main).launch {
        // Both fields are checked before returning, so if both are blank each gets its own error
        // message at once.
        var hasError = false

        // isBlank() treats whitespace-only input the same as empty.
        if (binding.firstNameInput.text.isBlank()) {
            binding.firstNameInput.error =
                context.getString(R.string.fullname_prompt_error_invalid_firstname)
            hasError = true
        }
        if (binding.lastNameInput.text.isBlank()) {
            binding.lastNameInput.error =
                context.getString(R.string.fullname_prompt_error_invalid_lastname)
            hasError = true
        }

        if (hasError) return@launch

        // A missing user or a missing token both end here, before the progress bar is shown.
        val currentUser = UserManager().getCurrentUser()
        val sessionToken = currentUser?.sessionToken
        if (currentUser == null || sessionToken == null) {
            Snackbar.make(
                binding.root,
                R.string.error_not_signed_in,
                Snackbar.LENGTH_SHORT
            ).show()
            return@launch
        }

        binding.progressBar.show()

        val updateFullNameResult = withContext(Dispatchers.IO) {
            UpdateFullNameUseCase().update(
                sessionToken = sessionToken,
                firstName = binding.firstNameInput.text.toString(),
                lastName = binding.lastNameInput.text.toString()
            )
        }

        if (updateFullNameResult.isSuccess) {
            dismiss()
            // There is a 250 ms pause between dismissing the dialog and invoking the callback.
            delay(250)
            onNameSetCallback.invoke()
        } else {
            // On failure the dialog and its inputs stay open, so the user can retry; only the
            // progress bar is hidden.
            binding.progressBar.hide()
            Snackbar.make(
                binding.root,
                R.string.error_try_again_later,
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }
}
