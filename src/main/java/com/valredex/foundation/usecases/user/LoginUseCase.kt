/*
 * Offers login by username and password or by token, either as suspend calls that return the
 * service's Result or as callback calls. The callback forms run the service call on the IO
 * dispatcher and report back on the main dispatcher. The service defaults to ParseUserService.
 */
package com.valredex.foundation.usecases.user

import com.valredex.foundation.services.ParseUserService
import com.valredex.foundation.services.UserService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginUseCase(private val service: UserService = ParseUserService()) {

    suspend fun login(username: String, password: String): Result<Unit> {
        return service.login(username, password)
    }

    suspend fun login(token: String): Result<Unit> {
        return service.login(token)
    }

    @Suppress("WeakerAccess")
    fun login(username: String, password: String, loginResultCallback: (success: Boolean, error: Int?) -> Unit): Job {
        // Each call starts a fresh scope, so the returned Job is the only handle for cancelling
        // it.
        return CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                service.login(username, password)
            }

            // The error is a message resource only for OperationFailure; any other failure reports
            // false with a null error.
            val error = (result.exceptionOrNull() as? UserService.OperationFailure)?.messageResource
            loginResultCallback(result.isSuccess, error)
        }
    }

    @Suppress("WeakerAccess")
    fun login(token: String, loginResultCallback: (success: Boolean, error: Int?) -> Unit): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                service.login(token)
            }

            val error = (result.exceptionOrNull() as? UserService.OperationFailure)?.messageResource
            loginResultCallback(result.isSuccess, error)
        }
    }
}
