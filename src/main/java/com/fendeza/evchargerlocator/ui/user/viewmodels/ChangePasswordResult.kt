/*
 * Passes the fetched username and both password fields to the repository and returns its result
 * unchanged.
 */
package com.fendeza.evchargerlocator.ui.user.viewmodels

import android.content.Context

suspend fun ProfileSettingsViewModel.changePasswordResult(context: Context)
    : ChangePasswordRepository.ChangePasswordResult {
    return changePasswordRepository.changePassword(
        context = context,
        username = getUserUseCase.fetch()?.username ?: "",
        oldPassword = currentPassword.value.toString(),
        newPassword = newPassword.value.toString()
    )
}
