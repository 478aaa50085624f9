/*
 * Implements PaymentService over a Retrofit interface bound to a server, which is Adyen by
 * default. Each public method forwards the token and its one argument to the nested Api and passes
 * the Response to resultOf from Service. The Api's defaulted parameters supply the subscription
 * key, device and app version, plus the language for payment methods. The payment-methods answer
 * comes back unparsed as a JsonObject.
 */
package com.valredex.foundation.services

import com.google.gson.JsonObject
import com.valredex.foundation.models.PaymentMethod
import com.valredex.foundation.networking.Server
import com.valredex.foundation.networking.Service
import com.valredex.foundation.utils.getAppVersionCode
import com.valredex.foundation.utils.provideApi
import java.util.Locale
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

class PaymentApiService(server: Server = Server.Adyen): Service(), PaymentService {
    private val api: Api = provideApi(Api::class.java, server)

    interface Api {
        @POST("payment/balance")
        suspend fun addFunds(
            @Header("x-auth") token: String,
            @Body paymentMethod: PaymentMethod,
            @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY",
            @Header("ch-device") device: String = "Android",
            @Header("ch-version") appVersion: String = getAppVersionCode(),
        ): Response<Unit>

        // Because this call is form-encoded, cost and language travel as body fields while the
        // other values are headers. For example, an amount of 500 is sent as cost=500 along with
        // the default locale language.
        @FormUrlEncoded
        @POST("payment/methods")
        suspend fun getPaymentMethods(
            @Header("x-auth") token: String,
            @Field("cost") cost: Long,
            @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY",
            @Header("ch-device") device: String = "Android",
            @Header("ch-version") appVersion: String = getAppVersionCode(),
            @Field("language") language: String = Locale.getDefault().language
        ): Response<JsonObject>
    }

    override suspend fun getPaymentMethods(token: String, amount: Long) = resultOf {
        api.getPaymentMethods(token = token, cost = amount)
    }

    override suspend fun addFunds(token: String, method: PaymentMethod) = resultOf {
        api.addFunds(token = token, paymentMethod = method)
    }
}
