package com.fendeza.evchargerlocator.authentication.repository

import com.fendeza.evchargerlocator.authentication.api.IAuthenticationApi
import com.valredex.foundation.models.GenericResponse
import com.valredex.foundation.models.ResultWrapper
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.networking.NetworkRequest
import retrofit2.Response

/**
 * The validation calls go through apiRequestWrapperV2 and yield ResultWrapperV2, while
 * resetPassword uses apiRequestWrapper and yields ResultWrapper, so callers handle two result
 * types.
 */
@Suppress("UNCHECKED_CAST")
class AuthenticationRepository(private val api: IAuthenticationApi) : NetworkRequest() {

    /**
     * Call the validateEmail endpoint and process the response.
     * @param email String representing the email to validate.
     */
    suspend fun validateEmail(email: String): ResultWrapperV2<GenericResponse<String?>> {
        // Only the email is passed here, so the device, version and subscription-key headers come
        // from the interface defaults.
        return apiRequestWrapperV2(5) {
            api.validateEmail(email) as Response<GenericResponse<String?>>
        }
    }

    /**
     * Call the validateAlias endpoint and process the response.
     * @param alias String representing the alias of a user wanting to sign up.
     */
    suspend fun validateAlias(alias: String) : ResultWrapperV2<GenericResponse<String?>> {
        return apiRequestWrapperV2(5) {
            api.validateAlias(alias) as Response<GenericResponse<String?>>
        }
    }

    /**
     * Call the resetPassword endpoint and process the response.
     * @param email String representing the email of the account whose password is reset.
     */
    suspend fun resetPassword(email: String): ResultWrapper<GenericResponse<Any?>> {
        return apiRequestWrapper {
            api.resetPassword(email) as Response<GenericResponse<Any?>>
        }
    }

}
