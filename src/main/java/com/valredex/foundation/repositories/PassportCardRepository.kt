/*
 * Groups balance and passport-subscription lookups, each a separate call through
 * apiRequestWrapperV2. The methods share no state, so callers can run them independently and in
 * any order.
 */
package com.valredex.foundation.repositories

import com.valredex.foundation.models.Balance
import com.valredex.foundation.models.PassportSubscription
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.networking.NetworkRequest
import com.valredex.foundation.services.BalanceApi
import com.valredex.foundation.services.PassportApiV2

class PassportCardRepository(
    private val balanceApi: BalanceApi,
    private val passportApi: PassportApiV2
    ) : NetworkRequest() {

    suspend fun getBalance(token: String): ResultWrapperV2<Balance> {
        // Passes 0 to the wrapper, while BalanceRepository passes 5 for this same endpoint.
        return apiRequestWrapperV2<Balance> (0) {balanceApi.getUserBalance(token, "YOUR_APP_KEY")}
    }

    suspend fun getSubscription(token: String): ResultWrapperV2<PassportSubscription> {
        return apiRequestWrapperV2<PassportSubscription> (0) {passportApi.getUserPassportSubscription(token, "YOUR_APP_KEY")}
    }
}
