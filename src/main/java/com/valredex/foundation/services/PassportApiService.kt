/*
 * Exposes passport payment, charging-session and membership endpoints as suspend functions that
 * return Result values. Each public method forwards its token and arguments to the nested Retrofit
 * Api interface and wraps the call in resultOf from Service. The Api methods fill in the
 * subscription-key, device and version headers through Kotlin default arguments, so callers only
 * supply the token and payload. The Retrofit proxy is built once per instance, against the chosen
 * Server.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.Balance
import com.valredex.foundation.models.CompletedSessionResponse
import com.valredex.foundation.models.PassportSubscription
import com.valredex.foundation.models.Session
import com.valredex.foundation.models.SessionRequest
import com.valredex.foundation.models.TransactionResponse
import com.valredex.foundation.networking.Server
import com.valredex.foundation.networking.Service
import com.valredex.foundation.utils.getAppVersionCode
import com.valredex.foundation.utils.provideApi
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Defaults to Server.PassportV3, so a different backend is reached only when a caller passes
 * another Server.
 */
class PassportApiService(server: Server = Server.PassportV3) : Service(), PassportService {
    /**
     * Built once per instance and shared by every method below; provideApi receives both the
     * interface class and the server.
     */
    private val api = provideApi(Api::class.java, server)

    /**
     * The named token argument leaves the header parameters at their defaults; every other method
     * here works the same way.
     */
    override suspend fun getTransactions(token: String): Result<TransactionResponse> = resultOf {
        api.getTransactions(token = token)
    }

    override suspend fun createAccount(token: String, currency: String): Result<Unit> = resultOf {
        api.createAccount(token = token, currency = currency)
    }

    override suspend fun getBalance(token: String): Result<Balance> = resultOf {
        api.getBalance(token = token)
    }

    /**
     * The SessionRequest goes through unchanged and is sent as the request body; success carries
     * only Unit.
     */
    override suspend fun startCharging(token: String, request: SessionRequest): Result<Unit> =
        resultOf {
            api.startCharging(token = token, sessionRequest = request)
        }

    override suspend fun getRecentSessions(token: String): Result<List<Session>> = resultOf {
        api.getRecentSessions(token = token)
    }

    override suspend fun getPassportSubscription(token: String): Result<PassportSubscription> = resultOf {
        api.getPassportSubscription(token = token)
    }

    override suspend fun getCompletedSessionsCount(token: String): Result<CompletedSessionResponse> =
        resultOf { api.getCompletedSessionsCount(token = token) }

    /**
     * Kotlin evaluates default arguments on each call, so getAppVersionCode() runs per request
     * instead of once when the proxy is built.
     */
    interface Api {
        @GET("payment/transactions")
        suspend fun getTransactions(
            @Header("x-auth") token: String,
            @Header("Ocp-Apim-Subscription-Key") apiKey: String = "YOUR_SUBSCRIPTION_KEY",
            @Header("ch-device") device: String = "Android",
            @Header("ch-version") appVersion: String = getAppVersionCode(),
        ): Response<TransactionResponse>

        @FormUrlEncoded
        @POST("payment/account")
        suspend fun createAccount(
            @Header("x-auth") token: String,
            @Field("currency") currency: String,
            @Header("Ocp-Apim-Subscription-Key") apiKey: String = "YOUR_SUBSCRIPTION_KEY",
            @Header("ch-device") device: String = "Android",
            @Header("ch-version") appVersion: String = getAppVersionCode(),
        ): Response<Unit>

        @GET("payment/balance")
        suspend fun getBalance(
            @Header("x-auth") token: String,
            @Header("Ocp-Apim-Subscription-Key") apiKey: String = "YOUR_SUBSCRIPTION_KEY",
            @Header("ch-device") device: String = "Android",
            @Header("ch-version") appVersion: String = getAppVersionCode(),
        ): Response<Balance>

        /**
         * Unlike createAccount, this POST is not form-encoded; the body is encoded by whatever
         * converter provideApi sets up.
         */
        @POST("charging/session")
        suspend fun startCharging(
            @Header("x-auth") token: String,
            @Body sessionRequest: SessionRequest,
            @Header("Ocp-Apim-Subscription-Key") apiKey: String = "YOUR_SUBSCRIPTION_KEY",
            @Header("ch-device") device: String = "Android",
            @Header("ch-version") appVersion: String = getAppVersionCode(),
        ): Response<Unit>

        /**
         * The token header is spelled x-Auth here, but HTTP header names are case-insensitive, so
         * it matches x-auth.
         */
        @GET("charging/sessions/recent")
        suspend fun getRecentSessions(
            @Header("x-Auth") token: String,
            @Header("Ocp-Apim-Subscription-Key") apiKey: String = "YOUR_SUBSCRIPTION_KEY",
            @Header("ch-device") device: String = "Android",
            @Header("ch-version") appVersion: String = getAppVersionCode(),
        ): Response<List<Session>>

        @GET("account/membership")
        suspend fun getPassportSubscription(
            @Header("x-auth") token: String,
            @Header("Ocp-Apim-Subscription-Key") apiKey: String = "YOUR_SUBSCRIPTION_KEY",
            @Header("ch-device") device: String = "Android",
            @Header("ch-version") appVersion: String = getAppVersionCode(),
        ): Response<PassportSubscription>

        /**
         * Unlike getRecentSessions, which returns the sessions themselves, this returns a
         * CompletedSessionResponse object.
         */
        @GET("charging/sessions/completedCount")
        suspend fun getCompletedSessionsCount(
            @Header("x-auth") token: String,
            @Header("Ocp-Apim-Subscription-Key") apiKey: String = "YOUR_SUBSCRIPTION_KEY",
            @Header("ch-device") device: String = "Android",
            @Header("ch-version") appVersion: String = getAppVersionCode(),
        ): Response<CompletedSessionResponse>

    }
}
