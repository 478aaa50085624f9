/*
 * Declares two suspend charging calls: a POST that sends a session request and returns the parsed
 * body directly, and a GET that returns recent sessions wrapped in a Response.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.Session
import com.valredex.foundation.models.SessionRequest
import com.valredex.foundation.models.SessionResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface IChargingSessionApi {
    /**
     * Because the return type is the body itself, a non-2xx reply throws HttpException instead of
     * yielding a Response to inspect.
     */
    @POST("charging")
    suspend fun confirmCharging(
        @Header("x-auth") token: String,
        @Header("ch-device") device: String,
        @Header("ch-version") appVersion: String,
        @Body sessionRequest: SessionRequest
    ) : SessionResponse

    @GET("charging/sessions/recent")
    suspend fun getRecentSessions(
        @Header("X-Auth") token: String,
        @Header("ch-device") device: String,
        @Header("ch-version")  appVersion: String
    ): Response<List<Session>>

}
