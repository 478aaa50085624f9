package com.valredex.foundation.usecases

import com.valredex.foundation.models.GenericResponse
import com.valredex.foundation.services.AuthenticationApiService
import com.valredex.foundation.services.AuthenticationService

/**
 * Asks the server to e-mail a password reset link to [request]'s address.
 */
class RequestPasswordResetEmailUseCase(private val service: AuthenticationService = AuthenticationApiService()) {

    suspend fun request(email: String): Result<GenericResponse<Any>> =
        service.resetPassword(email)
}
