/*
 * Declares a suspend GET that fetches the user's payment balance, sending auth and
 * subscription-key headers plus device and app-version headers that take defaults when omitted.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.Balance
import com.valredex.foundation.utils.getAppVersionCode

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

interface BalanceApi {
    @GET("payment/balance")
    suspend fun getUserBalance(
        @Header("x-auth") token: String,
        @Header("Ocp-Apim-Subscription-Key") apimKey: String,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode()
    ) : Response<Balance>
}
