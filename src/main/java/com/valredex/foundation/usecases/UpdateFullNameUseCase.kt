/*
 * Passes a session token plus the first and last name to the profile repository; a success result
 * carries no value.
 */
package com.valredex.foundation.usecases

import com.valredex.foundation.repositories.ProfileRepository

class UpdateFullNameUseCase(private val repository: ProfileRepository = ProfileRepository()) {

    suspend fun update(sessionToken: String, firstName: String, lastName: String): Result<Unit> =
        repository.updateFullName(sessionToken, firstName, lastName)
}
