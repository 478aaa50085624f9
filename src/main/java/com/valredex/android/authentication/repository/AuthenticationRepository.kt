/*
 * Exposes account creation, email and alias validation, and password reset as suspend functions,
 * each wrapping a single api call in a NetworkRequest helper. Creation and reset go through
 * apiRequestWrapper and return ResultWrapper, while the two validation calls go through
 * apiRequestWrapperV2 and return ResultWrapperV2.
 */
package com.valredex.android.authentication.repository

import com.valredex.android.authentication.api.IAuthenticationApi
import com.valredex.foundation.models.GenericResponse
import com.valredex.foundation.models.ResultWrapper
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.networking.NetworkRequest

class AuthenticationRepository(private val api: IAuthenticationApi): NetworkRequest() {
    /**
     * Unlike the other calls, the wrapped payload type here is nullable, so callers must handle a
     * success that carries no GenericResponse.
     */
    suspend fun createParseAccount(email: String, password: String, alias: String, device: String, language: String): ResultWrapper<GenericResponse<String>?> {
        return apiRequestWrapper {
            api.createParseAccount(email,password, alias, device, language)
        }
    }

    suspend fun validateEmail(email: String): ResultWrapperV2<GenericResponse<String>> {
        // Both validation calls pass retryCount = 5 to the V2 wrapper, which is the only place a
        // retry count is given.
        return apiRequestWrapperV2(retryCount = 5) {
            api.validateEmail(email)
        }
    }

    suspend fun validateAlias(alias: String): ResultWrapperV2<GenericResponse<String>> {
        return apiRequestWrapperV2(retryCount = 5) {
            api.validateAlias(alias)
        }
    }

    suspend fun resetPassword(email: String): ResultWrapper<GenericResponse<Any?>> {
        return apiRequestWrapper {
            api.resetPassword(email)
        }
    }
}
