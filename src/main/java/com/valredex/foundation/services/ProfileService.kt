/*
 * Contract for reading, renaming and deleting the account. Each call answers a Result and takes
 * the session token, which may be null.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.AccountDeletionResponse
import com.valredex.foundation.models.ApiProfile
import com.valredex.foundation.models.GenericResponse

/**
 * The signed-in user's account; [token] is the session token.
 */
interface ProfileService {
    suspend fun getProfile(token: String?): Result<ApiProfile>
    /**
     * The Unit result means a successful update carries no data.
     */
    suspend fun updateFullName(token: String?, firstName: String?, lastName: String?): Result<Unit>
    suspend fun updateAlias(token: String?, alias: String?): Result<GenericResponse<String>>
    suspend fun deleteAccount(token: String?): Result<AccountDeletionResponse>
}
