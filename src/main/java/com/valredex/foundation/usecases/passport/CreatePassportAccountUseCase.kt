/*
 * Creates a passport account and, only when that succeeds, logs in with the same token before
 * returning the creation result.
 */
package com.valredex.foundation.usecases.passport

import com.valredex.foundation.repositories.PassportRepository
import com.valredex.foundation.usecases.user.LoginUseCase

class CreatePassportAccountUseCase(
    private val repository: PassportRepository = PassportRepository(),
    private val loginUseCase: LoginUseCase = LoginUseCase()
) {
    suspend fun create(token: String, currency: String): Result<Unit> {
        val result = repository.createAccount(token, currency)
        // On failure, login is skipped and the failure result is returned as it came from the
        // repository.
        if (result.isSuccess) {
            // The login result is ignored; the account creation result is returned
            loginUseCase.login(token)
        }
        return result
    }
}
