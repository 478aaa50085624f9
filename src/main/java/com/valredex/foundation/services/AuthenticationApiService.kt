/*
 * Wraps the account checks, password reset and sign-up calls of IAuthenticationApi in Results
 * through resultOf. It then narrows each body to the GenericResponse type that
 * AuthenticationService promises.
 */
package com.valredex.foundation.services

import com.fendeza.evchargerlocator.authentication.api.IAuthenticationApi
import com.valredex.foundation.models.GenericResponse
import com.valredex.foundation.networking.Server
import com.valredex.foundation.networking.Service
import com.valredex.foundation.utils.provideApi

/**
 * The account endpoints of [IAuthenticationApi] (users/account/...). A success without a body is a
 * failure.
 */
@Suppress("UNCHECKED_CAST")
class AuthenticationApiService(server: Server = Server.ChargeHub) : Service(), AuthenticationService {

    private val api = provideApi(IAuthenticationApi::class.java, server)

    /**
     * The cast checks only that the body is a GenericResponse, since its type argument is erased
     * at run time; mapCatching turns a failed cast into a failure instead of a throw.
     */
    override suspend fun validateEmail(email: String) =
        resultOf { api.validateEmail(email) }.mapCatching { it as GenericResponse<String> }

    override suspend fun validateAlias(alias: String) =
        resultOf { api.validateAlias(alias) }.mapCatching { it as GenericResponse<String> }

    override suspend fun resetPassword(email: String) =
        resultOf { api.resetPassword(email) }.mapCatching { it as GenericResponse<Any> }

    override suspend fun createAccount(email: String, password: String, alias: String, language: String) =
        resultOf { api.createParseAccount(email, password, alias, DEVICE, language) }.mapCatching { it as GenericResponse<String> }

    private companion object {
        /**
         * Passed as the device argument when an account is created.
         */
        const val DEVICE = "Android"
    }
}
