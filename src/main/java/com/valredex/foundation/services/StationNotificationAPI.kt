/*
 * Declares the Retrofit endpoints that read, switch on and switch off per-station notification
 * subscriptions under users/stationEvents. Each subscription kind has two methods on one path:
 * POST turns it on and DELETE turns it off. Port-level events are keyed by locId and portId, while
 * comment and picture events take only locId. Every call sends the x-auth token plus device,
 * version and subscription-key headers that default to fixed values. Results come back as Response
 * objects, so callers must check isSuccessful themselves, because Retrofit does not throw on HTTP
 * error codes.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.StationNotification
import com.valredex.foundation.utils.getAppVersionCode
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The default header arguments are evaluated by Kotlin at each call site, so getAppVersionCode()
 * runs on every request rather than once when the proxy is created.
 */
interface StationNotificationAPI {
    /**
     * Pairs with enableStationBecomesBusyNotification: same path and query, with DELETE in place
     * of POST, and portId picks a single port within the location.
     */
    @DELETE("users/stationEvents/portBecomesBusy")
    suspend fun disableStationBecomesBusyNotification(
        @Header("x-auth") token: String,
        @Query("locId") locId: Int,
        @Query("portId") portId: Int,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
    ): Response<ResponseBody>

    @DELETE("users/stationEvents/portBecomesAvailable")
    suspend fun disableStationBecomesAvailableNotification(
        @Header("x-auth") token: String,
        @Query("locId") locId: Int,
        @Query("portId") portId: Int,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
    ): Response<ResponseBody>

    /**
     * Comment and picture subscriptions apply to the whole location, so unlike the port events no
     * portId query parameter is sent.
     */
    @DELETE("users/stationEvents/comments")
    suspend fun disableStationCommentNotification(
        @Header("x-auth") token: String,
        @Query("locId") locId: Int,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
    ): Response<ResponseBody>

    @DELETE("users/stationEvents/pictures")
    suspend fun disableStationPictureNotification(
        @Header("x-auth") token: String,
        @Query("locId") locId: Int,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
    ):Response<ResponseBody>

    /**
     * The body is returned as a raw ResponseBody and is never parsed, so success is read only from
     * the status code.
     */
    @POST("users/stationEvents/portBecomesBusy")
    suspend fun enableStationBecomesBusyNotification(
        @Header("x-auth") token: String,
        @Query("locId") locId: Int,
        @Query("portId") portId: Int,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
    ): Response<ResponseBody>

    @POST("users/stationEvents/portBecomesAvailable")
    suspend fun enableStationBecomesAvailableNotification(
        @Header("x-auth") token: String,
        @Query("locId") locId: Int,
        @Query("portId") portId: Int,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
    ): Response<ResponseBody>

    /**
     * Turns on comment events for a location; disableStationCommentNotification removes the same
     * subscription with DELETE on this path.
     */
    @POST("users/stationEvents/comments")
    suspend fun enableStationCommentNotification(
        @Header("x-auth") token: String,
        @Query("locId") locId: Int,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
    ): Response<ResponseBody>

    @POST("users/stationEvents/pictures")
    suspend fun enableStationPictureNotification(
        @Header("x-auth") token: String,
        @Query("locId") locId: Int,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
    ): Response<ResponseBody>

    /**
     * The only endpoint with a typed body: Retrofit's converter parses the JSON array into
     * StationNotification objects, and body() is null on a non-2xx status.
     */
    @GET("users/stationEvents")
    suspend fun getStationNotifications(
        @Header("x-auth") token: String,
        @Query("locId") locId: Int,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
    ): Response<Array<StationNotification>>

    /**
     * Same path as getStationNotifications but with DELETE, taking only locId, so it clears the
     * location's subscriptions as a set instead of one kind at a time.
     */
    @DELETE("users/stationEvents")
    suspend fun removeStationNotifications(
        @Header("x-auth") token: String,
        @Query("locId") locId: Int,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY",
    ): Response<ResponseBody>
}
