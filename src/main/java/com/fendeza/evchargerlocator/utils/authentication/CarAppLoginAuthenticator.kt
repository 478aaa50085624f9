/*
 * Asks the user whether to accept a login request carrying a token, then shows follow-up dialogs
 * driven by the view model's LiveData. `start()` attaches the observers and then shows the first
 * prompt. Answering yes hands the token to the view model's claim. Answering no, cancelling the
 * login dialog, or dismissing a result message each call `requestDismissAll`, which ends in the
 * optional `onComplete` callback.
 */
package com.fendeza.evchargerlocator.utils.authentication

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.authentication.AuthenticationBuilder
import com.fendeza.evchargerlocator.databinding.LoginRequestDialogBinding

class CarAppLoginAuthenticator(
    private val context: Context,
    private val token: String,
    private val lifecycleOwner: LifecycleOwner,
    private val onComplete: (() -> Unit)? = null // Optional callback once the flow ends
) {
    /**
     * Each authenticator builds its own view model, so its observers only react to this flow's
     * events.
     */
    private val viewModel = CarAppLoginAuthenticatorViewModel()

    fun start() {
        // Observers are added on every call, so calling `start` twice would register a second set
        // and show each dialog twice.
        setupObservers()
        promptLoginRequest()
    }

    private fun promptLoginRequest() {
        AlertDialog.Builder(context, R.style.AlertDialogRounded)
            .setTitle(R.string.profile_login_request_title)
            .setMessage(R.string.profile_login_request_desc)
            .setPositiveButton(R.string.yes) { _, _ ->
                viewModel.claimToken(token)
            }
            .setNegativeButton(R.string.no) { _, _ ->
                viewModel.requestDismissAll()
            }
            .setCancelable(false)
            .show()
    }

    private fun setupObservers() {
        viewModel.toastMessage.observe(lifecycleOwner) { messageRes ->
            AlertDialog.Builder(context, R.style.AlertDialogRounded)
                .setMessage(messageRes)
                .setPositiveButton(R.string.ok) { _, _ -> }
                .setOnDismissListener {
                    // Any dismissal of the result message, whether by OK or otherwise, ends the
                    // whole flow.
                    viewModel.requestDismissAll()
                }
                .show()
        }

        viewModel.promptLogin.observe(lifecycleOwner) {
            // The layout is inflated anew for each prompt because a view can belong to only one
            // dialog.
            val binding = LoginRequestDialogBinding.inflate(LayoutInflater.from(context))
            AlertDialog.Builder(context, R.style.AlertDialogRounded)
                .setView(binding.root)
                .setPositiveButton(R.string.login) { _, _ ->
                    AuthenticationBuilder(context).start()
                }
                .setNegativeButton(R.string.cancel) { _, _ ->
                    viewModel.requestDismissAll()
                }
                .setCancelable(false)
                .show()
        }

        viewModel.onComplete.observe(lifecycleOwner) {
            onComplete?.invoke() // Notify the caller
        }
    }
}
