/*
 * Declares Retrofit calls for user alerts, profile stats and a profile picture upload. Each is a
 * suspend function returning Response, with the device, version and subscription key headers
 * filled by defaults. Alerts and the picture upload send the caller's x-auth token. Profile stats
 * are looked up by the UserID query alone and come back wrapped in ResponseResult.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.NotificationsResponse
import com.valredex.foundation.models.Photo
import com.valredex.foundation.models.ResponseResult
import com.valredex.foundation.models.misc.Profile
import com.valredex.foundation.utils.getAppVersionCode
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface IUserApi {

    @GET("users/alerts")
    suspend fun getUserNotifications(
        @Header("x-auth") token: String,
        @Query("isTest") isTest: Int,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
    ): Response<NotificationsResponse>

    /** Return Profile Stats */
    @GET("users/profile")
    suspend fun getUserProfileStats(
        @Query("UserID") userId: String,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
    ): Response<ResponseResult<Profile>>

    @Multipart
    @POST("users/profile_picture")
    suspend fun addProfilePicture(
        @Header("x-auth") token: String,
        @Part image: MultipartBody.Part,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
    ): Response<Photo>

}
