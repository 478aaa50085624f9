/*
 * Adapts the Parse SDK's user session to the UserService interface by turning ParseUser objects
 * into User models and Parse callbacks into suspending Result values. Reads and property edits run
 * on Dispatchers.IO against ParseUser.getCurrentUser(), while signup, save, login and logout
 * bridge the SDK's background callbacks through suspendCoroutine. Property edits change only the
 * in-memory current user, so save() must follow to store them. Login failures pass through
 * processLoginResult, which maps them to string resource ids inside OperationFailure.
 */
package com.valredex.foundation.services

import com.valredex.foundation.R
import com.valredex.foundation.models.user.AccountCreationMethod
import com.valredex.foundation.models.user.User
import com.valredex.foundation.models.user.UserProperty
import com.parse.ParseException
import com.parse.ParseUser
import com.parse.facebook.ParseFacebookUtils
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ParseUserService : UserService {
    override suspend fun getCurrentUser(): User? = withContext(Dispatchers.IO) {
        return@withContext ParseUser.getCurrentUser()?.transform()
    }

    /**
     * Marks the account FACEBOOK when Parse reports a Facebook link and CREDENTIALS otherwise, and
     * keeps the ParseUser itself as raw.
     */
    suspend fun ParseUser.transform(): User = withContext(Dispatchers.IO) {
        val accountCreationMethod = when {
            ParseFacebookUtils.isLinked(this@transform) -> AccountCreationMethod.FACEBOOK
            else -> AccountCreationMethod.CREDENTIALS
        }

        // copy every property that has a non-null value
        val properties: Map<String, Any> = buildMap {
            this@transform.keySet().forEach { key ->
                this@transform.get(key)?.let { put(key, it) }
            }
        }

        User(
            id = this@transform.objectId,
            email = this@transform.email,
            username = this@transform.username,
            alias = this@transform.getString(UserProperty.ALIAS.key),
            sessionToken = this@transform.sessionToken,
            creationMethod = accountCreationMethod,
            properties = properties,
            raw = this@transform
        )
    }

    /**
     * With no current user this does nothing and reports no error. Email, username and password
     * use ParseUser's own setters with value.toString(), and every other property is stored as-is
     * under its key.
     */
    override suspend fun setProperty(property: UserProperty, value: Any) {
        withContext(Dispatchers.IO) {
            ParseUser.getCurrentUser()?.let {
                when (property) {
                    UserProperty.EMAIL -> it.email = value.toString()
                    UserProperty.USERNAME -> it.username = value.toString()
                    UserProperty.PASSWORD -> it.setPassword(value.toString())
                    else -> it.put(property.key, value)
                }
            } ?: return@withContext
        }
    }

    /**
     * Also a silent no-op when no user is logged in.
     */
    override suspend fun removeProperty(property: UserProperty) {
        withContext(Dispatchers.IO) {
            ParseUser.getCurrentUser()?.remove(property.key) ?: return@withContext
        }
    }

    override suspend fun signup(email: String, alias: String, password: String): Result<Unit> =
        suspendCoroutine {
            // build user object
            val user = ParseUser()
            user.email = email
            // The email doubles as the username, so logging in by username means passing the
            // email.
            user.username = email
            user.setPassword(password)
            user.put("alias", alias)
            user.put("deviceType", "android")
            // Only the language code of the default locale is stored, e.g. "en" for en_US.
            user.put("language", Locale.getDefault().language)

            user.signUpInBackground { e ->
                when (e) {
                    null -> it.resume(Result.success(Unit))
                    else -> it.resume(Result.failure(e))
                }
            }
        }

    override suspend fun save(): Result<Unit> = suspendCoroutine {
        // Without a current user the call fails at once with OperationFailure(null), which carries
        // no message id.
        val user = ParseUser.getCurrentUser()
            ?: return@suspendCoroutine it.resume(Result.failure(UserService.OperationFailure(null)))

        user.saveInBackground { e ->
            when (e) {
                null -> it.resume(Result.success(Unit))
                else -> it.resume(Result.failure(e))
            }
        }
    }

    override suspend fun login(username: String, password: String): Result<Unit> =
        suspendCoroutine {
            // Both login paths share processLoginResult, so their error mapping is identical.
            ParseUser.logInInBackground(username, password) { user, e ->
                it.resume(processLoginResult(user, e))
            }
        }

    /**
     * Restores a session from an existing session token instead of credentials.
     */
    override suspend fun login(token: String): Result<Unit> =
        suspendCoroutine {
            // restore the session from an existing session token
            ParseUser.becomeInBackground(token) { user, e ->
                it.resume(processLoginResult(user, e))

            }
        }

    /**
     * Maps an error to a string resource id, checked in order. A message containing "locked" wins
     * even over the credential codes. For example, OBJECT_NOT_FOUND with an unrelated message
     * gives login_error_invalid_credentials, and any other error gives error_try_again_later.
     */
    private fun processLoginResult(user: ParseUser?, error: ParseException?): Result<Unit> {
        val errorCode: Int? = when {
            error != null && error.message?.contains("locked") == true -> R.string.login_error_account_locked
            error?.code == ParseException.OBJECT_NOT_FOUND
                    || error?.code == ParseException.USERNAME_MISSING
                    || error?.code == ParseException.PASSWORD_MISSING -> R.string.login_error_invalid_credentials
            error != null -> R.string.error_try_again_later
            else -> null
        }

        return when {
            // Success needs a user and no error, so a null user with a null error fails with
            // OperationFailure(null).
            user != null && error == null -> Result.success(Unit)
            else -> Result.failure(UserService.OperationFailure(errorCode))
        }
    }

    /**
     * Completes once the SDK's logout callback fires, and the SDK's error is passed through
     * unchanged.
     */
    override suspend fun logout(): Result<Unit> = suspendCoroutine {
        ParseUser.logOutInBackground { e ->
            when (e) {
                null -> it.resume(Result.success(Unit))
                else -> it.resume(Result.failure(e))
            }
        }
    }
}
