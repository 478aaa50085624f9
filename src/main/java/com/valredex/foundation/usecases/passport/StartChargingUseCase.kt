/*
 * Forwards a token and session request to the passport repository to start charging, returning its
 * Unit Result unchanged.
 */
package com.valredex.foundation.usecases.passport

import com.valredex.foundation.models.SessionRequest
import com.valredex.foundation.repositories.PassportRepository

class StartChargingUseCase(
    private val repository: PassportRepository = PassportRepository(),
) {

    suspend fun start(
        token: String,
        request: SessionRequest,
    ): Result<Unit> = repository.startCharging(token, request)

}
