/*
 * Gives one entry point for user session work by handing each call to a separate use case object.
 * The secondary constructor builds all five from one shared UserService, so they all act on the
 * same backend; the primary constructor lets each one be supplied on its own. Login and logout
 * start their work, return a Job and report through callbacks, while the read calls suspend.
 */
package com.valredex.foundation.usecases

import com.valredex.foundation.models.user.User
import com.valredex.foundation.services.ParseUserService
import com.valredex.foundation.services.UserService
import com.valredex.foundation.usecases.user.GetSessionTokenUseCase
import com.valredex.foundation.usecases.user.GetUserUseCase
import com.valredex.foundation.usecases.user.IsPassportUserUseCase
import com.valredex.foundation.usecases.user.LoginUseCase
import com.valredex.foundation.usecases.user.LogoutUseCase

import kotlinx.coroutines.Job

class UserManager(
    private val getUserUseCase: GetUserUseCase,
    private val getSessionTokenUseCase: GetSessionTokenUseCase,
    private val isPassportUserUseCase: IsPassportUserUseCase,
    private val loginUseCase: LoginUseCase,
    private val logoutUseCase: LogoutUseCase
) {

    /**
     * Defaults to ParseUserService when no service is passed, so UserManager() needs no arguments.
     */
    constructor(service: UserService = ParseUserService()) : this(
        GetUserUseCase(service),
        GetSessionTokenUseCase(service),
        IsPassportUserUseCase(service),
        LoginUseCase(service),
        LogoutUseCase(service)
    )

    /**
     * Non-suspending variant for callers that are not inside a coroutine.
     */
    fun getCurrentUserBlocking(): User? = getUserUseCase.fetchBlocking()

    suspend fun getCurrentUser(): User? = getUserUseCase.fetch()
    suspend fun getSessionToken(): String? = getSessionTokenUseCase.fetch()

    suspend fun isPassportUser(): Boolean = isPassportUserUseCase.resolve()

    fun login(username: String, password: String, loginResultCallback: (Boolean, Int?) -> Unit): Job = loginUseCase.login(username, password, loginResultCallback)
    fun login(token: String, loginResultCallback: (Boolean, Int?) -> Unit): Job = loginUseCase.login(token, loginResultCallback)

    fun logout(logoutResultCallback: (Boolean) -> Unit): Job = logoutUseCase.logout(logoutResultCallback)
}
