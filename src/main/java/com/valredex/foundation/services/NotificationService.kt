/*
 * Fetches the user's notification configuration for the NotificationApiService contract through a
 * Retrofit interface bound to a server, which is ChargeHub by default. The public method passes
 * only the token. The nested Api's parameter defaults supply the language, device, version and
 * subscription-key values, and the raw Response goes through resultOf from Service.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.ApiNotificationDetailsResponse
import com.valredex.foundation.networking.Server
import com.valredex.foundation.networking.Service
import com.valredex.foundation.utils.getAppVersionCode
import com.valredex.foundation.utils.provideApi
import java.util.Locale
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

class NotificationService(server: Server = Server.ChargeHub): Service(), NotificationApiService {
    private val api: Api = provideApi(Api::class.java, server)

    /**
     * Kotlin evaluates these default parameters on every call, so each request reads the current
     * locale language and app version code.
     */
    interface Api {
        @GET("users/notifications")
        suspend fun getAllNotificationConfigurationDetails(
            @Header("x-auth") token: String,
            @Query("language") language: String = Locale.getDefault().language,
            @Header("ch-device") device: String = "Android",
            @Header("ch-version") appVersion: String = getAppVersionCode(),
            @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
        ): Response<ApiNotificationDetailsResponse>
    }

    override suspend fun getAllNotificationConfigurationDetails(token: String) = resultOf {
        api.getAllNotificationConfigurationDetails(token = token)
    }
}
