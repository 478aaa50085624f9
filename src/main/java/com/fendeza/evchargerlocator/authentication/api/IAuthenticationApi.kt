/*
 * Declares Retrofit calls that post form-encoded account data and return the raw HTTP response
 * around a nullable GenericResponse. The alias, email and reset calls default their device,
 * version and subscription-key headers, so callers pass only one field.
 */
package com.fendeza.evchargerlocator.authentication.api

import com.valredex.foundation.models.GenericResponse
import com.valredex.foundation.utils.getAppVersionCode
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface IAuthenticationApi {

    /**
     * Kotlin evaluates the defaults on each call, so getAppVersionCode runs once per request.
     */
    @FormUrlEncoded
    @POST("users/account/check_alias")
    suspend fun validateAlias(
        @Field("alias") alias: String,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY",
    ): Response<GenericResponse<String>?>

    /**
     * Uses the same header defaults as the alias check, with a String payload.
     */
    @FormUrlEncoded
    @POST("users/account/check_email")
    suspend fun validateEmail(
        @Field("email") email: String,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
    ): Response<GenericResponse<String>?>

    /**
     * The payload is typed Any, so callers get no fixed body shape.
     */
    @FormUrlEncoded
    @POST("users/account/reset_password")
    suspend fun resetPassword(
        @Field("email") email: String,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY",
    ): Response<GenericResponse<Any>?>

    /**
     * Sends no device or subscription-key header. Device and language travel as form fields, and
     * all five must be supplied.
     */
    @FormUrlEncoded
    @POST("users/account/create")
    suspend fun createParseAccount(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("alias") alias: String,
        @Field("device") device: String,
        @Field("language") language: String,
        @Header("ch-version") appVersion: String = getAppVersionCode(),
    ): Response<GenericResponse<String>?>
}
