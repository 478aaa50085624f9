package com.valredex.foundation.services

import com.valredex.foundation.models.user.User
import com.valredex.foundation.models.user.UserProperty

/**
 * OperationFailure's messageResource may be null, so callers need fallback text.
 */
interface UserService {

    //region Exceptions
    class OperationFailure(val messageResource: Int?) : Exception()
    //endregion

    //region Basic User Property Controllers
    suspend fun getCurrentUser(): User?
    /**
     * Unlike getCurrentUser, which returns a User directly, these report failure through Result.
     */
    suspend fun logout(): Result<Unit>
    suspend fun save(): Result<Unit>
    //endregion

    //region Set Property Controllers
    suspend fun setProperty(property: UserProperty, value: Any)
    suspend fun removeProperty(property: UserProperty)
    //endregion

    //region Login Controllers
    suspend fun login(username: String, password: String): Result<Unit>
    suspend fun login(token: String): Result<Unit>
    suspend fun signup(email: String, alias: String, password: String): Result<Unit>
    //endregion
}
