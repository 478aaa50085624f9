/*
 * Signs users up through a UserService, ParseUserService by default, either by suspending or by
 * reporting success to a callback.
 */
package com.valredex.foundation.usecases.user

import com.valredex.foundation.services.ParseUserService
import com.valredex.foundation.services.UserService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SignupUseCase(private val service: UserService = ParseUserService()) {
    /**
     * Starts on Main, runs the signup on IO, then calls back on Main with only isSuccess; the
     * launched Job is returned.
     */
    fun signup(email: String, alias: String, password: String, signupResultCallback: (Boolean) -> Unit) = CoroutineScope(Dispatchers.Main).launch {
        val result = withContext(Dispatchers.IO) { service.signup(email, alias, password) }
        signupResultCallback.invoke(result.isSuccess)
    }

    suspend fun signup(email: String, alias: String, password: String) = service.signup(email, alias, password)
}
