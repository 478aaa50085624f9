/*
 * Asks the Facebook Graph API for the signed-in user's email, stores it on the user through
 * ModifyUserUseCase, and exposes the whole flow as one suspend call. The request callback resumes
 * the coroutine with one of three results. A Graph error is returned as is. A response with no
 * email comes back all null. Otherwise the email is returned once the save callback fires on the
 * Main dispatcher.
 */
package com.fendeza.evchargerlocator.authentication.repository

import androidx.core.os.bundleOf
import com.facebook.AccessToken
import com.facebook.FacebookRequestError
import com.facebook.GraphRequest
import com.valredex.foundation.models.user.UserProperty
import com.valredex.foundation.usecases.user.ModifyUserUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Sources logic to get data from Facebook. Not a data source for the traditional sense of the term
 * in Android Development (Means data that comes from an external source and IS stored locally),
 * as it is nevertheless a connection to an external data source.
 */
class FacebookDataSource (
    private val modifyUserUseCase: ModifyUserUseCase = ModifyUserUseCase()) {


    suspend fun suspendUpdateParseUserEmailWithFacebook(accessToken: AccessToken?):
            FacebookDataSourceResponse
    =
        suspendCancellableCoroutine { continuation ->

            GraphRequest.newMeRequest(accessToken) { faceBookUser, response ->

                if(response?.error != null) {
                    // The Graph error goes in the first field and email stays null, so callers can
                    // tell this case from success.
                    continuation.resume(FacebookDataSourceResponse(
                        response.error, null, null
                    )) {}
                    return@newMeRequest
                }

                // A missing user object or a response without an email key is not treated as an
                // error: all three fields come back null.
                if(faceBookUser == null || !faceBookUser.has("email")) {
                    continuation.resume(FacebookDataSourceResponse(
                        null, null, null
                    ), null)
                    return@newMeRequest
                }

                val email = faceBookUser.getString("email") ?: run {
                    continuation.resume(FacebookDataSourceResponse(
                        null, null, null
                    ), null)
                    return@newMeRequest
                }

                saveEmailToUser(email) {
                    continuation.resume(FacebookDataSourceResponse(
                        null, null, email
                    ), null)
                }

            }.apply {
                // Limits the me request to the email field, which may still be absent from the
                // response.
                parameters = bundleOf("fields" to "email")
            }.executeAsync()

        }

    /**
     * Sets EMAIL and then saves. The then callback runs only from the save callback, so the
     * suspended caller resumes only after save reports back.
     */
    internal fun saveEmailToUser(email: String, then: () -> Unit) = CoroutineScope(Dispatchers.Main).launch{

        modifyUserUseCase.set(UserProperty.EMAIL, email)
        modifyUserUseCase.save{
            then()
        }



    }

    /**
     * facebookError is set on a Graph failure, email is set after a save, and all fields are null
     * when no email was available.
     */
    data class FacebookDataSourceResponse (
        val facebookError: FacebookRequestError?,
        val parseException: Exception?,
        val email: String?
    )
}
