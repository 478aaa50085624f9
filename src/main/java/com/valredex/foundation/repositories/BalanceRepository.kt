/*
 * Fetches a balance for a token by sending a BalanceApi call through apiRequestWrapperV2, which is
 * inherited from NetworkRequest.
 */
package com.valredex.foundation.repositories

import com.valredex.foundation.models.Balance
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.networking.NetworkRequest
import com.valredex.foundation.services.BalanceApi

class BalanceRepository(private val api: BalanceApi): NetworkRequest() {

    suspend fun getUserBalance(token: String): ResultWrapperV2<Balance> {
        // The token is passed through unchanged, and the wrapper returns the outcome as
        // ResultWrapperV2<Balance>.
        return apiRequestWrapperV2<Balance>(5) {api.getUserBalance(token, "YOUR_APP_KEY")}
    }

}
