/*
 * Sends a login notification to the marketing endpoint for a session token, passed as the x-auth
 * header. The API is built through provideApi for the given server, and the call is wrapped in
 * resultOf.
 */
package com.valredex.foundation.services

import com.valredex.foundation.networking.Server
import com.valredex.foundation.networking.Service
import com.valredex.foundation.utils.provideApi
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

class MarketingService(server: Server = Server.ChargeHub): Service() {

    val api = provideApi(Api::class.java, server)

    suspend fun notifyUserLogin(sessionToken: String): Result<Unit> = resultOf {
        api.notifyUserLogin(sessionToken)
    }

    interface Api {
        /**
         * The Response has a Unit body, so callers get only the outcome in Result<Unit>.
         */
        @GET("marketing/notify-login")
        suspend fun notifyUserLogin(
            @Header("x-auth") sessionToken: String,
            @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY",
        ): Response<Unit>
    }
}
