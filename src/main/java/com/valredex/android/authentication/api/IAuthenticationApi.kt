/*
 * Declares the Retrofit endpoints for account creation, email and alias checks, and password
 * reset. Each one posts a form-encoded body and returns the raw Response, so callers must check
 * the HTTP status and body themselves. The version header is filled from getAppVersionCode() on
 * every call unless a caller passes one.
 */
package com.valredex.android.authentication.api

import com.valredex.foundation.models.GenericResponse
import com.valredex.foundation.utils.getAppVersionCode
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

internal interface IAuthenticationApi {

    @FormUrlEncoded
    @POST("users/account/create")
    suspend fun createParseAccount(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("alias") alias: String,
        @Field("device") device: String,
        @Field("language") language: String,
        @Header("ch-version") appVersion: String = getAppVersionCode()
    ): Response<GenericResponse<String>>

    @FormUrlEncoded
    @POST("users/account/check_email")
    suspend fun validateEmail(
        @Field("email") email: String,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
    ): Response<GenericResponse<String>>

    @FormUrlEncoded
    @POST("users/account/check_alias")
    suspend fun validateAlias(
        @Field("alias") alias: String,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
    ): Response<GenericResponse<String>>

    @FormUrlEncoded
    @POST("users/account/reset_password")
    suspend fun resetPassword(
        @Field("email") email: String,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode()
    ): Response<GenericResponse<*>>
}
