/*
 * Retrofit suspend declarations for loading pages of activities and for sending likes on station
 * comments and pictures. Every call carries device, app version and subscription key headers with
 * default values, so callers pass only the query values and, for likes, an auth token. Results
 * come back wrapped in Response, so callers must check the HTTP status and body themselves.
 */
package com.fendeza.evchargerlocator.data.model.api

import com.fendeza.evchargerlocator.data.model.activity.ActivityLikeResponse
import com.fendeza.evchargerlocator.data.model.activity.ActivityResponse
import com.valredex.foundation.utils.getAppVersionCode
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface ActivtiesAPI {

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing a null userId sends
     * the request with no user filter.
     */
    @GET("activities")
    suspend fun getAllActivities(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("userId") userId: String?,
        @Query("isTest") isTest: Int,
        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
    ): Response<ActivityResponse>

    /**
     * Same endpoint as getAllActivities, but userId is required and the belongToCurrentUser flag
     * is also sent.
     */
    @GET("activities")
    suspend fun getUserActivities(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("userId") userId: String,
        @Query("belongToCurrentUser") belongToCurrentUser: Int,
        @Query("isTest") isTest: Int,

        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
    ): Response<ActivityResponse>



    /**
     * The x-auth token has no default and must always be supplied; the header defaults still
     * apply.
     */
    @POST("stations/comments/like")
    suspend fun scoreActivityComment(
        @Header("x-auth") token: String,
        @Query("userId") userId: String,
        @Query("commentId") commentId: String,
        @Query("like") like: Int,
        @Query("source") source: String,
        @Query("isTest") isTest: Int,

        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
    ): Response<ActivityLikeResponse>

    /**
     * Mirrors scoreActivityComment, but targets the pictures path and identifies the item by
     * pictureId.
     */
    @POST("stations/pictures/like")
    suspend fun scoreActivityPicture(
        @Header("x-auth") token: String,
        @Query("userId") userId: String,
        @Query("pictureId") pictureId: String,
        @Query("like") like: Int,
        @Query("source") source: String,
        @Query("isTest") isTest: Int,

        @Header("ch-device") device: String = "Android",
        @Header("ch-version") appVersion: String = getAppVersionCode(),
        @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
    ): Response<ActivityLikeResponse>
}
