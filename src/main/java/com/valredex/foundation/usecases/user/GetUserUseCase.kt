/*
 * Gives the current user from a user service, in a suspending form and in a blocking form for
 * callers outside a coroutine.
 */
package com.valredex.foundation.usecases.user

import com.valredex.foundation.models.user.User
import com.valredex.foundation.services.ParseUserService
import com.valredex.foundation.services.UserService

import kotlinx.coroutines.runBlocking

class GetUserUseCase(
    private val service: UserService = ParseUserService()
) {
    /**
     * runBlocking holds the calling thread until the lookup finishes.
     */
    fun fetchBlocking(): User? = runBlocking { service.getCurrentUser() }
    suspend fun fetch(): User? = service.getCurrentUser()
}
