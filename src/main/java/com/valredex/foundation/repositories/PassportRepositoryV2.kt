/*
 * Looks up the passport subscription for a token through PassportApiV2, the same call that
 * PassportCardRepository.getSubscription makes.
 */
package com.valredex.foundation.repositories

import com.valredex.foundation.models.PassportSubscription
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.networking.NetworkRequest
import com.valredex.foundation.services.PassportApiV2

class PassportRepositoryV2(private val api: PassportApiV2): NetworkRequest() {

    suspend fun getUserPassportSubscription(token:String): ResultWrapperV2<PassportSubscription> {
        // Passes the same wrapper argument, 0, that PassportCardRepository uses.
        return apiRequestWrapperV2<PassportSubscription>(0) { api.getUserPassportSubscription(token, "YOUR_APP_KEY") }
    }
}
