/*
 * Fetches the signed-in user's email from the Facebook Graph API and copies it onto the current
 * user through ModifyUserUseCase. The suspend function builds a me request limited to the email
 * field, runs it asynchronously and stays suspended until the callback resumes it. Each callback
 * path resumes once with a FacebookDataSourceResponse: the Facebook error, no email, or the email
 * after saveEmailToUser has set and saved it. parseException is null in every response built here.
 */
package com.valredex.android.authentication.repository

import androidx.core.os.bundleOf

import com.facebook.AccessToken
import com.facebook.FacebookRequestError
import com.facebook.GraphRequest
import com.valredex.foundation.models.user.UserProperty
import com.valredex.foundation.usecases.user.ModifyUserUseCase

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A default ModifyUserUseCase is created when none is passed, so a different instance can be
 * supplied in its place.
 */
class FacebookDataSource(
    private val modifyUserUseCase: ModifyUserUseCase = ModifyUserUseCase()
) {

//region FACEBOOK SDK WRAPPER

    data class FacebookDataSourceResponse(
        val facebookError: FacebookRequestError?,
        val parseException: Exception?,
        val email: String?,
    )

    /**
     * Requests the current user's email from Facebook and, if one is returned,
     * associates it with the current Parse user.
     */
    suspend fun suspendUpdateParseUserEmailWithFacebook(
        accessToken: AccessToken
    ): FacebookDataSourceResponse = suspendCancellableCoroutine { c ->
        val extractEmail = GraphRequest.GraphJSONObjectCallback { obj, response ->
            // Facebook reported an error
            val error = response?.error
            // An error short-circuits the callback, so no email is read or saved when Facebook
            // reports a failure.
            if (
                error != null
            ) {
                c.resume(
                    FacebookDataSourceResponse(
                        facebookError = error,
                        parseException = null,
                        email = null
                    )
                ) { }
                return@GraphJSONObjectCallback
            }

            // Use the email from the response data, if present
            if (
                obj != null
                && obj.has("email")
            ) {
                // The key was checked with has(), so getString is reached only when the field
                // exists; a null result still ends with an empty response.
                obj.getString("email").let { emailStr ->
                    if (emailStr == null) {
                        c.resume(
                            FacebookDataSourceResponse(
                                facebookError = null,
                                parseException = null,
                                email = null
                            ),
                            null
                        )
                        return@GraphJSONObjectCallback
                    }

                    // Resumption waits for the save callback, so the caller gets the email only
                    // after set and save have run; the response does not report whether the save
                    // worked.
                    saveEmailToUser(emailStr) {
                        c.resume(
                            FacebookDataSourceResponse(
                                facebookError = null,
                                parseException = null,
                                email = emailStr
                            ),
                            null
                        )
                    }
                }
            } else {
                // A null object or a response without an email field ends the same way as a null
                // email: all fields null.
                c.resume(
                    FacebookDataSourceResponse(
                        facebookError = null,
                        parseException = null,
                        email = null
                    ),
                    null
                )
                return@GraphJSONObjectCallback
            }
        }

        /**
         * The fields parameter asks the Graph API for the email only.
         */
        val request = GraphRequest.newMeRequest(accessToken, extractEmail)
        request.parameters = bundleOf(
            "fields" to "email"
        )
        /**
         * executeAsync returns immediately; the coroutine stays suspended until one of the
         * callback paths calls resume.
         */
        request.executeAsync()
    }

    /**
     * Stores the email on the current user and calls [then] once the save completes.
     */
    internal fun saveEmailToUser(email: String, then: () -> Unit) {
        // The property is set before save is called, so the save includes the new email.
        modifyUserUseCase.set(UserProperty.EMAIL, email)
        modifyUserUseCase.save { then() }
    }

//endregion FACEBOOK SDK WRAPPER
}
