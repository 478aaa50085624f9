/*
 * Wraps Google Identity One Tap for fragments in two providers: one fetches a saved email and
 * password, and the other offers to save new ones. Each provider registers its activity-result
 * launcher on the fragment in its constructor. The AndroidX result API accepts that registration
 * only early in the fragment's lifecycle, so the providers must be built then. A start call asks
 * the Identity client for a pending intent and launches it through that launcher. The launcher's
 * result, or any failure along the way, reaches the single callback passed to the constructor.
 */
package com.valredex.android.authentication.utils

import android.app.Activity
import android.content.IntentSender
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SavePasswordRequest
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.identity.SignInPassword
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.valredex.android.authentication.R

class GoogleOneTapUtils {

    /**
     * The callback gets (email, password, null) on success, and (null, null, exception) on every
     * failure or cancel.
     */
    class GetCredentialsProvider(fragment: Fragment,
                                 private val onCredentialsFetchedCallback: (email: String?, password: String?, exception: Exception?) -> Unit) {

        private lateinit var oneTapClient: SignInClient
        private lateinit var signInRequest: BeginSignInRequest
        private lateinit var oneTapResult: ActivityResultLauncher<IntentSenderRequest>

        init {
            // requireActivity throws if the fragment is not yet attached, so this provider needs
            // an attached fragment when it is constructed.
            oneTapClient = Identity.getSignInClient(fragment.requireActivity())
            // Asks only for saved passwords, and with auto-select a single matching credential can
            // be returned without a picker.
            signInRequest = BeginSignInRequest.builder()
                    .setPasswordRequestOptions(
                            BeginSignInRequest.PasswordRequestOptions.builder().setSupported(true)
                                    .build()
                    )
                    .setAutoSelectEnabled(true)
                    .build()
            oneTapResult = fragment.registerForActivityResult(
                    ActivityResultContracts.StartIntentSenderForResult()
            ) {
                try {
                    // The credential's id is what gets reported as the email.
                    val credential = oneTapClient.getSignInCredentialFromIntent(it.data)
                    onCredentialsFetchedCallback(credential.id, credential.password, null)
                } catch (e: ApiException) {
                    // A user cancel is turned into a plain Exception("Canceled"), so callers
                    // cannot read the status code for it.
                    if (e.statusCode == CommonStatusCodes.CANCELED) {
                        onCredentialsFetchedCallback(null, null, Exception("Canceled"))
                    } else {
                        onCredentialsFetchedCallback(null, null, e)
                    }
                }
            }
        }

        fun startGetCredentials(activity: ComponentActivity) {
            // The listeners are bound to the activity, so the Task API drops them once that
            // activity stops, and a late result then reaches no callback.
            oneTapClient.beginSignIn(signInRequest)
                    .addOnSuccessListener(activity) { result ->
                        try {
                            oneTapResult.launch(IntentSenderRequest.Builder(result.pendingIntent.intentSender).build())
                        } catch (e: IntentSender.SendIntentException) {
                            onCredentialsFetchedCallback(null, null, e)
                        }
                    }
                    .addOnFailureListener(activity) { e ->
                        val message = e.message
                        // A failure whose message contains "cannot find" (case-insensitive) is
                        // replaced by the app's no-saved-credentials string, while any other
                        // failure passes through unchanged.
                        if (message != null && message.contains("cannot find", true)) {
                            onCredentialsFetchedCallback(null, null, Exception(activity.getString(R.string.error_google_one_tap_no_saved_credentials)))
                        } else {
                            onCredentialsFetchedCallback(null, null, e)
                        }
                    }
        }
    }

    /**
     * wasSaved is true only when the save prompt returns RESULT_OK, and an exception is passed
     * only when the prompt could not be shown.
     */
    class SavePasswordProvider(fragment: Fragment,
                               private val onPasswordSavedCallback: (wasSaved: Boolean, exception: Exception?) -> Unit) {

        private lateinit var savePasswordResult: ActivityResultLauncher<IntentSenderRequest>

        init {
            savePasswordResult = fragment.registerForActivityResult(
                    ActivityResultContracts.StartIntentSenderForResult()
            ) {
                // Dismissing the prompt reports false with a null exception, not an error.
                onPasswordSavedCallback(it.resultCode == Activity.RESULT_OK, null)
            }
        }

        fun startSavePassword(activity: ComponentActivity, email: String, password: String) {
            val purePassword = SignInPassword(email, password)
            val saveRequest = SavePasswordRequest.builder()
                    .setSignInPassword(purePassword)
                    .build()
            val credentialSaver = Identity.getCredentialSavingClient(activity)
            // Unlike the fetch flow, these listeners are not tied to an activity lifecycle.
            credentialSaver.savePassword(saveRequest)
                    .addOnSuccessListener { result ->
                        try {
                            savePasswordResult.launch(IntentSenderRequest.Builder(result.pendingIntent.intentSender).build())
                        } catch (e: IntentSender.SendIntentException) {
                            onPasswordSavedCallback(false, e)
                        }
                    }
                    .addOnFailureListener { e ->
                        val message = e.message
                        // This match is narrower than the fetch flow's, and it maps a skipped save
                        // prompt to an app string.
                        if (message != null && message.contains("cannot find an eligible account", true)) {
                            onPasswordSavedCallback(false, Exception(activity.getString(R.string.error_google_one_tap_skipped_save_password_prompt)))
                        } else {
                            onPasswordSavedCallback(false, e)
                        }
                    }
        }
    }
}
