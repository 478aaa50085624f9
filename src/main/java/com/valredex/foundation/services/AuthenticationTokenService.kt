/*
 * Fetches authentication and session tokens over HTTP and hands them out either as single results
 * or as repeating flows. The three suspend methods each forward one Api endpoint through resultOf
 * and return a Result. getTokenStream keeps fetching new authentication tokens, emitting each one
 * and sleeping until shortly before it expires. getSessionTokenStream polls once per second until
 * the server supplies a session token, emits it and ends. Both flows run the network call on
 * Dispatchers.IO.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.ApiAuthenticationTokenResponse
import com.valredex.foundation.models.ApiSessionTokenResponse
import com.valredex.foundation.networking.Server
import com.valredex.foundation.networking.Service
import com.valredex.foundation.utils.provideApi
import com.valredex.foundation.utils.toDate
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

class AuthenticationTokenService(server: Server = Server.ChargeHub) : TokenAuthenticationService, Service() {
    val api: Api = provideApi(Api::class.java, server)

    override suspend fun getNewToken(): Result<ApiAuthenticationTokenResponse> {
        return resultOf { api.getNewToken() }
    }

    override suspend fun claimToken(sessionToken: String, authToken: String): Result<String> {
        return resultOf { api.claimToken(sessionToken = sessionToken, authToken = authToken) }
    }

    override suspend fun getSessionToken(authToken: String): Result<ApiSessionTokenResponse> {
        return resultOf { api.getSessionToken(authToken = authToken) }
    }

    override fun getTokenStream(): Flow<ApiAuthenticationTokenResponse> = flow {
        while (true) {
            // onSuccess skips a failed fetch, so the loop sends the next request straight away
            // with no delay.
            withContext(Dispatchers.IO) { getNewToken() }
                .onSuccess { authTokenResponse ->
                    emit(authTokenResponse)

                    // Refresh five seconds before expiry; without an expiry date, wait about 30 seconds
                    val authTokenExpires =
                        authTokenResponse.expiresAt.toDate()?.time
                            ?: (Date().time + TimeUnit.SECONDS.toMillis(30))
                    // Example: an expiry at 12:00:30 with the current time at 12:00:00 gives now
                    // as 12:00:05 and a delay of 25 seconds. An expiry already past gives a
                    // non-positive delay, which returns at once.
                    val now = Date().time + TimeUnit.SECONDS.toMillis(5)

                    delay(authTokenExpires - now)
                }
        }
    }

    override fun getSessionTokenStream(authToken: String): Flow<String> = flow {
        while (true) {
            withContext(Dispatchers.IO) { getSessionToken(authToken = authToken) }
                .onSuccess {
                    it.sessionToken?.let { sessionToken ->
                        emit(sessionToken)
                        // This completes the flow, so at most one token is emitted.
                        return@flow
                    }

                    // This is reached only when the response has no session token. A failed
                    // request skips this block and retries without waiting.
                    delay(TimeUnit.SECONDS.toMillis(1))
                }
        }
    }

    interface Api {

        /**
         * Every endpoint sends the subscription key header with a default value unless the caller
         * passes another one.
         */
        @GET("authentication/token")
        suspend fun getNewToken(
            @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY",
        ): Response<ApiAuthenticationTokenResponse>

        @POST("authentication/claim")
        suspend fun claimToken(
            @Header("x-auth") sessionToken: String,
            @Header("token") authToken: String,
            @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY",
        ): Response<String>

        @GET("authentication/session")
        suspend fun getSessionToken(
            @Header("token") authToken: String,
            @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY",
        ): Response<ApiSessionTokenResponse>

    }

}
