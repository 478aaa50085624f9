/*
 * Changes a user's password by first logging in with the username and old password, then setting
 * and saving the new one. suspendCoroutine turns this chain of callbacks into one suspend call
 * that resumes once with a ChangePasswordResult.
 */
package com.fendeza.evchargerlocator.ui.user.viewmodels

import android.content.Context
import com.valredex.foundation.models.user.UserProperty
import com.valredex.foundation.usecases.user.LoginUseCase
import com.valredex.foundation.usecases.user.ModifyUserUseCase
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

open class ChangePasswordRepository {

    /**
     * A failed login gives false with the login's message resource. Otherwise passwordChanged
     * carries the save outcome with no message.
     */
    data class ChangePasswordResult(
        val passwordChanged: Boolean,
        val toastMessage: Int? = null
    )

    /**
     * Verifies the old password by logging in, then sets and saves the new password.
     */
    open suspend fun changePassword(
        context: Context,
        username: String,
        oldPassword: String,
        newPassword: String
    ): ChangePasswordResult = suspendCoroutine { cont ->
        val loginUseCase = LoginUseCase()
        val modifyUseCase = ModifyUserUseCase()

        loginUseCase.login(username, oldPassword) { success, msgResId ->
            if (!success) {
                cont.resume(ChangePasswordResult(false, msgResId))
            } else {
                // This is reached only after the login succeeds, so a wrong old password never
                // changes anything.
                modifyUseCase.setBlocking(UserProperty.PASSWORD, newPassword)
                // A failed save resumes with false and a null toastMessage.
                modifyUseCase.save { saved ->
                    cont.resume(ChangePasswordResult(saved, null))
                }
            }
        }
    }
}
