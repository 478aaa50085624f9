package com.valredex.foundation.services

import com.valredex.foundation.models.GenericResponse

/**
 * Account checks and creation on the company API.
 */
interface AuthenticationService {
    suspend fun validateEmail(email: String): Result<GenericResponse<String>>
    suspend fun validateAlias(alias: String): Result<GenericResponse<String>>
    suspend fun resetPassword(email: String): Result<GenericResponse<Any>>
    /** Creates a Parse account; the response data is its session token. */
    suspend fun createAccount(email: String, password: String, alias: String, language: String): Result<GenericResponse<String>>
}
