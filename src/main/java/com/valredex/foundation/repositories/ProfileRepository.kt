/*
 * Wraps a ProfileService, by default a ProfileApiService, so callers get profile reads, name and
 * alias updates and account deletion as Result values. Each method passes the caller's token
 * through unchanged. Only getProfile reshapes the reply, copying the service's profile fields into
 * a Profile.
 */
package com.valredex.foundation.repositories

import com.valredex.foundation.models.AccountDeletionResponse
import com.valredex.foundation.models.GenericResponse
import com.valredex.foundation.models.Profile
import com.valredex.foundation.services.ProfileApiService
import com.valredex.foundation.services.ProfileService

class ProfileRepository(
    private val service: ProfileService = ProfileApiService()
) {
    suspend fun getProfile(token: String?): Result<Profile> {
        // Result.map runs the copy only on success; a failure from the service is returned as is,
        // and no Profile is built.
        return service.getProfile(token).map { apiProfile ->
            Profile(
                alias = apiProfile.alias,
                country = apiProfile.country,
                email = apiProfile.email,
                firstName = apiProfile.firstName,
                language = apiProfile.language,
                lastName = apiProfile.lastName,
                privacySetting = apiProfile.privacySetting,
                vehicle = apiProfile.vehicle
            )
        }
    }

    suspend fun updateFullName(
        token: String?,
        firstName: String?,
        lastName: String?
    ): Result<Unit> {
        return service.updateFullName(token, firstName, lastName)
    }

    suspend fun updateAlias(
        token: String?,
        alias: String?
    ): Result<GenericResponse<String>> {
        return service.updateAlias(token, alias)
    }

    suspend fun deleteAccount(token: String?): Result<AccountDeletionResponse> {
        return service.deleteAccount(token)
    }
}
