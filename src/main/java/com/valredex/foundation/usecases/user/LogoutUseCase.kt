/*
 * Signs the user out through a UserService, either suspending for the Result or reporting only
 * success or failure to a callback.
 */
package com.valredex.foundation.usecases.user

import com.valredex.foundation.services.ParseUserService
import com.valredex.foundation.services.UserService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LogoutUseCase(
    private val service: UserService = ParseUserService()
) {
    /**
     * The service call runs on the IO dispatcher, and the callback then fires on Main with
     * result.isSuccess.
     */
    fun logout(logoutResultCallback: (Boolean) -> Unit) = CoroutineScope(Dispatchers.Main).launch {
        val result = withContext(Dispatchers.IO) {
            service.logout()
        }
        logoutResultCallback(result.isSuccess)
    }

    suspend fun logout(): Result<Unit> =
        service.logout()
}
