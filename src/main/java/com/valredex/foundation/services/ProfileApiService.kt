/*
 * Calls the signed-in user's account endpoints and hands each answer back as a Result. Every
 * ProfileService method forwards to the matching Api call inside resultOf. resultOf turns a 2xx
 * answer into its body and an error or exception into a failure. The Api interface gives the
 * device, version and subscription headers as defaulted parameters, so the methods here pass only
 * the token and the form fields.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.AccountDeletionResponse
import com.valredex.foundation.models.ApiProfile
import com.valredex.foundation.models.GenericResponse
import com.valredex.foundation.networking.Server
import com.valredex.foundation.networking.Service
import com.valredex.foundation.utils.getAppVersionCode
import com.valredex.foundation.utils.provideApi
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT

class ProfileApiService(server: Server = Server.ChargeHub) : Service(), ProfileService {

    /**
     * Built once per instance, for the server given to the constructor, which is the main company
     * server by default.
     */
    private val api: Api = provideApi(Api::class.java, server)

    override suspend fun getProfile(token: String?): Result<ApiProfile> = resultOf { api.getProfile(token) }

    /**
     * The call's body type is Unit, so resultOf turns an empty 2xx body into Unit rather than a
     * failure.
     */
    override suspend fun updateFullName(token: String?, firstName: String?, lastName: String?): Result<Unit> =
        resultOf { api.updateFullName(token, firstName, lastName) }

    override suspend fun updateAlias(token: String?, alias: String?): Result<GenericResponse<String>> =
        resultOf { api.updateAlias(token, alias) }

    override suspend fun deleteAccount(token: String?): Result<AccountDeletionResponse> =
        resultOf { api.deleteAccount(token) }

    /**
     * A null token or field is left out of the request.
     */
    interface Api {
        /**
         * A GET that sends the token as the x-auth header; Gson parses the profile from the answer
         * body.
         */
        @GET("users/account")
        suspend fun getProfile(
            @Header("x-auth") token: String?,
            @Header("ch-device") device: String = "Android",
            @Header("ch-version") appVersion: String = getAppVersionCode(),
            @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY",
        ): Response<ApiProfile>

        @FormUrlEncoded
        @PUT("users/account/fullname")
        suspend fun updateFullName(
            @Header("x-auth") token: String?,
            @Field("firstName") firstName: String?,
            @Field("lastName") lastName: String?,
            @Header("ch-device") device: String = "Android",
            @Header("ch-version") appVersion: String = getAppVersionCode(),
            @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY",
        ): Response<Unit>

        @FormUrlEncoded
        @PUT("users/account/alias")
        suspend fun updateAlias(
            @Header("x-auth") token: String?,
            @Field("alias") alias: String?,
            @Header("ch-device") device: String = "Android",
            @Header("ch-version") appVersion: String = getAppVersionCode(),
            @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY",
        ): Response<GenericResponse<String>>

        /**
         * A DELETE that carries only headers; Gson parses the deletion answer from the body.
         */
        @DELETE("users/account")
        suspend fun deleteAccount(
            @Header("x-auth") token: String?,
            @Header("ch-device") device: String = "Android",
            @Header("ch-version") appVersion: String = getAppVersionCode(),
            @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY",
        ): Response<AccountDeletionResponse>
    }
}
