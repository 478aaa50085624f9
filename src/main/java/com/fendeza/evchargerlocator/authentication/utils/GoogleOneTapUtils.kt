/*
 * Wraps Google Identity One Tap for two flows: fetching a saved email and password, and offering
 * to save one. Each provider registers its activity-result launcher on the fragment when it is
 * constructed, so it must be built before that fragment is created, as AndroidX requires. A start
 * call asks the client for a pending intent and launches it through that launcher, and the
 * launcher's callback reports the outcome. Every error path goes to the same callback with null or
 * false values, and some known failure messages are swapped for localized text.
 */
package com.fendeza.evchargerlocator.authentication.utils

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.fendeza.evchargerlocator.R
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SavePasswordRequest
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.identity.SignInPassword
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import android.content.IntentSender

class GoogleOneTapUtils  {

    /**
     * Results and errors both arrive through the single callback: on success the exception is
     * null, and on any failure the email and password are null.
     */
    class GetCredentialsProvider(fragment: Fragment, private val onCredentialsFetchedCallback: (email: String?, password: String?, exception: Exception?) -> Unit ) {
        private val oneTapClient: SignInClient = Identity.getSignInClient(fragment.requireActivity())

        private val signInRequest: BeginSignInRequest = BeginSignInRequest.builder()
                .setPasswordRequestOptions(
                        BeginSignInRequest.PasswordRequestOptions.builder()
                                .setSupported(true)
                                .build())
                .setAutoSelectEnabled(true)
                .build()

        private val oneTapResult = fragment.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            try {
                val credential = oneTapClient.getSignInCredentialFromIntent(it.data)
                val username = credential.id
                val password = credential.password
                onCredentialsFetchedCallback(username, password, null)
            } catch (e: ApiException) {
                // A user dismissing the sheet arrives as CANCELED and is reported as a plain
                // Exception with the message "Canceled" instead of the ApiException.
                if (e.statusCode == CommonStatusCodes.CANCELED){
                    onCredentialsFetchedCallback(null, null, Exception("Canceled"))
                } else {
                    onCredentialsFetchedCallback(null, null, e)
                }
            }
        }

        fun startGetCredentials(activity: ComponentActivity){
            // The listeners are tied to the activity, so they are dropped if it stops before the
            // task completes, and the callback then never fires.
            oneTapClient.beginSignIn(signInRequest)
                    .addOnSuccessListener(activity) { result ->
                        try {
                            val intentSenderRequest = IntentSenderRequest.Builder(result.pendingIntent.intentSender).build()
                            oneTapResult.launch(intentSenderRequest)
                        } catch (e: IntentSender.SendIntentException) {
                            onCredentialsFetchedCallback(null, null, e)
                        }
                    }
                    .addOnFailureListener(activity) { e ->
                        if (e.message?.contains("cannot find", ignoreCase = true) == true) {
                            onCredentialsFetchedCallback(null, null, Exception(activity.getString(R.string.error_google_one_tap_no_saved_credentials)))
                        } else {
                            onCredentialsFetchedCallback(null, null, e)
                        }

                    }
        }
    }

    class SavePasswordProvider(fragment: Fragment, private val onPasswordSavedCallback: (Boolean, Exception?) -> Unit) {
        private val savePasswordResult = fragment.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            // Reports true only for RESULT_OK, so a dismissed prompt yields false, and this path
            // never carries an exception.
            onPasswordSavedCallback(it.resultCode == Activity.RESULT_OK, null)
        }

        fun startSavePassword(activity: ComponentActivity, email: String, password: String){
            val savePasswordRequest = SavePasswordRequest.builder()
                    .setSignInPassword(SignInPassword(email, password))
                    .build()
            // These listeners are not bound to the activity. A failure that names no eligible
            // account is reported with a localized message, and other failures pass through as
            // they are.
            Identity.getCredentialSavingClient(activity).savePassword(savePasswordRequest)
                    .addOnSuccessListener { result ->
                        try {
                            val intentSenderRequest = IntentSenderRequest.Builder(result.pendingIntent.intentSender).build()
                            savePasswordResult.launch(intentSenderRequest)
                        } catch (e: IntentSender.SendIntentException) {
                            onPasswordSavedCallback(false, e)
                        }
                    }
                    .addOnFailureListener { e ->
                        if (e.message?.contains("cannot find an eligible account", ignoreCase = true) == true) {
                            onPasswordSavedCallback(false, Exception(activity.getString(R.string.error_google_one_tap_skipped_save_password_prompt)))
                        } else {
                            onPasswordSavedCallback(false, e)
                        }
                    }
        }
    }
}
