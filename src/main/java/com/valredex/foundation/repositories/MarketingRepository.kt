/*
 * Forwards login notices with a session token to a MarketingService, which is created by default
 * unless one is passed in.
 */
package com.valredex.foundation.repositories

import com.valredex.foundation.services.MarketingService

public class MarketingRepository(private val service: MarketingService = MarketingService()) {

    public suspend fun notifyUserLogin(sessionToken: String): Result<Unit> {
        return service.notifyUserLogin(sessionToken)
    }

}
