/*
 * Thin wrapper that forwards an account deletion to ProfileRepository.deleteAccount and returns
 * its Result.
 */
package com.valredex.foundation.usecases

import com.valredex.foundation.models.AccountDeletionResponse
import com.valredex.foundation.repositories.ProfileRepository

// === Account =================================================================

/**
 * Deletes the authenticated user's account.
 */
class DeleteAccountUseCase(
    private val repository: ProfileRepository = ProfileRepository()
) {

    suspend fun delete(token: String?): Result<AccountDeletionResponse> {
        // The nullable token is passed through unchanged, so the repository decides how null is
        // treated.
        return repository.deleteAccount(token)
    }
}
