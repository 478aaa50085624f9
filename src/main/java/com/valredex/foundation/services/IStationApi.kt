/*
 * Declares Retrofit calls for a charging station's details, comments, announcements and photos,
 * including a multipart photo upload and photo deletion. Each method is a suspend function
 * returning Response, so HTTP error statuses come back as unsuccessful responses for the caller to
 * check rather than as exceptions. Default arguments fill the device, app version and subscription
 * key headers. Callers pass only ids, flags and, for the calls that write, the x-auth token.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.Announcement
import com.valredex.foundation.models.Comment
import com.valredex.foundation.models.Photo
import com.valredex.foundation.models.StationResponse
import com.valredex.foundation.utils.getAppVersionCode
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface IStationApi {
    /**
     * The station id goes as a String under station_id here. The comment, announcement and photo
     * calls send an Int under stationId, so callers must convert between the two forms.
     */
    @GET("stations/details")
    suspend fun getStationDetails(
        @Query("station_id") stationId: String,
        @Query("language") language: String,
        @Query("isShared") isShared: Boolean,
        @Query("isTest") isTest: Int,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
    ): Response<StationResponse>

    @GET("stations/comments")
    suspend fun getStationComments(
        @Query("stationId") stationId: Int,
        @Query("isTest") isTest: Int,
        @Query("language") language: String,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
    ): Response<List<Comment>>

    @GET("stations/announcements")
    suspend fun getStationAnnouncements(
        @Query("stationId") stationId: Int,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
    ): Response<List<Announcement>>

    @Multipart
    @POST("stations/pictures/add")
    suspend fun addStationPhoto(
        @Header("x-auth") token: String,
        @Part("stationId") stationId: RequestBody,
        @Part("source") source: RequestBody,
        @Part("userId") userId: RequestBody,
        @Part image: MultipartBody.Part,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
    ): Response<Photo>

    @GET("stations/pictures")
    suspend fun getStationPhotos(
        @Query("stationId") stationId: Int,
        @Query("isTest") isTest: Int,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
    ): Response<List<Photo>>

    /**
     * The body comes back as a raw ResponseBody with no conversion, so success is judged only by
     * the response status.
     */
    @DELETE("stations/pictures")
    suspend fun deleteStationPhoto(
        @Header("x-auth") token: String,
        @Query("photoId") photoId: String,
        @Query("isTest") isTest: Int,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
    ): Response<ResponseBody>
}
