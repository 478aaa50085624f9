package com.valredex.foundation.usecases

import com.valredex.foundation.models.Profile
import com.valredex.foundation.repositories.ProfileRepository

import kotlin.Result

/**
 * Use case for fetching user profiles.
 */
class GetProfileUseCase(
    private val repository: ProfileRepository = ProfileRepository()
) {
    /**
     * Fetches the user profile for the given token.
     *
     * @param token The user's token
     * @return Result containing the Profile or an error
     */
    suspend fun fetch(token: String): Result<Profile> {
        // The token is passed through unchanged; an empty or blank token is not rejected here.
        return repository.getProfile(token)
    }
}
