/*
 * Tells whether the current user has a value stored under the STRIPE_ID property key, in blocking
 * and suspending forms that run the same check.
 */
package com.valredex.foundation.usecases.user

import com.valredex.foundation.models.user.UserProperty
import com.valredex.foundation.services.ParseUserService
import com.valredex.foundation.services.UserService

import kotlinx.coroutines.runBlocking

class IsPassportUserUseCase(
    private val service: UserService = ParseUserService()
) {
    fun resolveBlocking(): Boolean = runBlocking {
        val user = service.getCurrentUser()
        // The safe calls make a missing user, missing property map, missing key or null value all
        // yield false.
        user?.properties?.get(UserProperty.STRIPE_ID.key) != null
    }

    suspend fun resolve(): Boolean {
        val user = service.getCurrentUser()
        return user?.properties?.get(UserProperty.STRIPE_ID.key) != null
    }
}
