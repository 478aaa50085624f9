/*
 * Confirms charging and loads recent sessions through IChargingSessionApi, and tags both requests
 * with "Android" and getAppVersionCode(). The two methods report results in different ways:
 * confirmation uses handleRequest and returns Either, while session history uses the inherited
 * apiRequestWrapperV2.
 */
package com.valredex.foundation.repositories

import com.valredex.foundation.models.Either
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.models.Session
import com.valredex.foundation.models.SessionRequest
import com.valredex.foundation.models.SessionResponse
import com.valredex.foundation.networking.NetworkRequest
import com.valredex.foundation.networking.handleRequest
import com.valredex.foundation.services.IChargingSessionApi
import com.valredex.foundation.utils.getAppVersionCode

class ChargingSessionRepository(private val api: IChargingSessionApi): NetworkRequest() {
    suspend fun confirmCharging(
        token: String,
        sessionRequest: SessionRequest
    ): Either<SessionResponse, Throwable> {
        // By the declared type, a SessionResponse is the left value and a failure arrives as the
        // Throwable on the right.
        return handleRequest { api.confirmCharging(token, "Android", getAppVersionCode(), sessionRequest) }
    }

    suspend fun getRecentSessions(token: String): ResultWrapperV2<List<Session>> {
        // This call goes through the same wrapper and argument as BalanceRepository.
        return apiRequestWrapperV2<List<Session>>(5) { api.getRecentSessions(token, "Android", getAppVersionCode() ) }
    }

}
