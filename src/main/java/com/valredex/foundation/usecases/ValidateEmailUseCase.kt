/*
 * Checks an email address through the authentication service, which defaults to
 * AuthenticationApiService, and returns that service's result unchanged.
 */
package com.valredex.foundation.usecases

import com.valredex.foundation.models.GenericResponse
import com.valredex.foundation.services.AuthenticationApiService
import com.valredex.foundation.services.AuthenticationService

class ValidateEmailUseCase(private val service: AuthenticationService = AuthenticationApiService()) {

    suspend fun validate(email: String): Result<GenericResponse<String>> =
        service.validateEmail(email)
}
