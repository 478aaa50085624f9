/*
 * Forwards an alias change for the given token to the profile repository and returns the
 * repository's wrapped result unchanged.
 */
package com.valredex.foundation.usecases

import com.valredex.foundation.models.GenericResponse
import com.valredex.foundation.repositories.ProfileRepository

class UpdateAliasUseCase(private val repository: ProfileRepository = ProfileRepository()) {

    suspend fun update(token: String, alias: String): Result<GenericResponse<String>> =
        repository.updateAlias(token, alias)
}
