/*
 * Declares a suspend GET for the user's membership subscription, sending the same four headers as
 * the balance call, with device and version defaulted when omitted.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.PassportSubscription
import com.valredex.foundation.utils.getAppVersionCode

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

interface PassportApiV2 {
    @GET("account/membership")
    suspend fun getUserPassportSubscription(
        @Header("x-auth") token: String,
        @Header("Ocp-Apim-Subscription-Key") apimKey: String,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode()
    ) : Response<PassportSubscription>
}
