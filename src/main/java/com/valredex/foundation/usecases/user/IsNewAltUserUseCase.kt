/*
 * Decides whether the current user has not set an alias yet.
 */
package com.valredex.foundation.usecases.user

import com.valredex.foundation.services.ParseUserService
import com.valredex.foundation.services.UserService

class IsNewAltUserUseCase(
    private val service: UserService = ParseUserService()
) {
    suspend fun resolve(): Boolean {
        // With no current user the answer is false, so a signed-out state never counts as a new
        // user.
        val user = service.getCurrentUser() ?: return false
        return user.alias == null
    }
}
