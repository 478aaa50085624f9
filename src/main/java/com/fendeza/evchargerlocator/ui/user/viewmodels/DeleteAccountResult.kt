/*
 * Requests account deletion with the stored session token, or an empty string when none exists.
 */
package com.fendeza.evchargerlocator.ui.user.viewmodels

import com.valredex.foundation.models.AccountDeletionResponse

suspend fun ProfileSettingsViewModel.deleteAccountResult(): Result<AccountDeletionResponse> {
    return deleteAccountUseCase.delete(getSessionTokenUseCase.fetch() ?: "")
}
