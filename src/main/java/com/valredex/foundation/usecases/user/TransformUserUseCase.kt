/*
 * Converts a ParseUser to a User by running ParseUserService's member extension transform inside
 * with, which brings that extension into scope.
 */
package com.valredex.foundation.usecases.user

import com.valredex.foundation.models.user.User
import com.valredex.foundation.services.ParseUserService
import com.parse.ParseUser

class TransformUserUseCase(private val parseUserService: ParseUserService = ParseUserService()) {
    suspend fun transform(user: ParseUser): User = with(parseUserService) { user.transform() }
}
