/*
 * Returns the current user's session token, or null when there is no current user or the user has
 * no token.
 */
package com.valredex.foundation.usecases.user

import com.valredex.foundation.services.ParseUserService
import com.valredex.foundation.services.UserService

class GetSessionTokenUseCase(
    private val service: UserService = ParseUserService()
) {
    suspend fun fetch(): String? = service.getCurrentUser()?.sessionToken
}
