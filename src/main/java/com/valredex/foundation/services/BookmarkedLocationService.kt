/*
 * Manages a user's station bookmarks over HTTP. The nested Retrofit interface declares three
 * endpoints, for listing, adding and deleting bookmarks, and the class builds one client for it
 * from the given server. Each public method forwards the caller's token, plus a station id for add
 * and delete, and wraps the call in resultOf so callers get a Result rather than a raw Response.
 * The public methods never pass the device, app version or subscription key headers, so those
 * always take their parameter defaults.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.ApiMapLocationResponse
import com.valredex.foundation.networking.RetrofitClient
import com.valredex.foundation.networking.Server
import com.valredex.foundation.networking.Service
import com.valredex.foundation.utils.getAppVersionCode
import java.util.Locale
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

class BookmarkedLocationService(server: Server) : Service(), BookmarkedLocationApiService {

    interface BookmarkedLocationApi {
        @GET("users/bookmarks/full/v2")
        suspend fun getUserBookmarks(
            @Header("x-auth") token: String,
            @Query("language") language: String = Locale.getDefault().language,
            @Header("ch-device") device: String = "Android",
            @Header("ch-version") appVersion: String = getAppVersionCode(),
            @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY",
        ): Response<ApiMapLocationResponse>

        @POST("users/bookmarks")
        suspend fun addUserBookmark(
            @Header("x-auth") token: String,
            @Query("stationId") stationId: Int,
            @Header("ch-device") device: String = "Android",
            @Header("ch-version") appVersion: String = getAppVersionCode(),
            @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY",
        ): Response<String>

        @DELETE("users/bookmarks")
        suspend fun deleteUserBookmark(
            @Header("x-auth") token: String,
            @Query("stationId") stationId: Int,
            @Header("ch-device") device: String = "Android",
            @Header("ch-version") appVersion: String = getAppVersionCode(),
            @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY",
        ): Response<String>
    }
    private val api: BookmarkedLocationApi = RetrofitClient.create(BookmarkedLocationApi::class.java, server.value)

    override suspend fun getUserBookmarks(token: String): Result<ApiMapLocationResponse> = resultOf { api.getUserBookmarks(token) }

    /**
     * Add and delete send the station id as a query parameter and return the response body as a
     * String.
     */
    override suspend fun addUserBookmark(token: String, stationId: Int): Result<String> = resultOf { api.addUserBookmark(token, stationId) }

    override suspend fun deleteUserBookmark(token: String, stationId: Int): Result<String> = resultOf { api.deleteUserBookmark(token, stationId) }
}
