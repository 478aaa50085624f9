/*
 * Looks up the passport subscription, returning null both when no token is given and when the
 * repository's Result is a failure.
 */
package com.valredex.foundation.usecases.passport

import com.valredex.foundation.models.PassportSubscription
import com.valredex.foundation.repositories.PassportRepository

class GetPassportMembershipUseCase(private val repository: PassportRepository = PassportRepository()) {
    suspend fun fetch(token: String?): PassportSubscription? {
        if (token == null) return null
        return repository.getPassportSubscription(token).getOrNull()
    }

}
