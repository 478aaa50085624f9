/*
 * Sends requests to add, edit and delete station comments through a Retrofit interface, and
 * returns each outcome as a Result. Api declares three HTTP calls on the same path, told apart
 * only by POST, PUT and DELETE. One Api instance is built at construction for the chosen server,
 * and each public method forwards its arguments to it inside resultOf.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.ApiCommentResponse
import com.valredex.foundation.models.CommentRequestAdd
import com.valredex.foundation.models.CommentRequestEdit
import com.valredex.foundation.networking.Server
import com.valredex.foundation.networking.Service
import com.valredex.foundation.utils.appVersionCode
import com.valredex.foundation.utils.provideApi

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

class CommentService(
    server: Server = Server.ChargeHub,
) : Service(), CommentApiService {

    /**
     * Every header except x-auth has a default, so callers pass only the token and the payload,
     * and the device, version and subscription-key headers are filled in automatically.
     */
    interface Api {
        @POST("stations/comments")
        suspend fun addStationComment(
            @Header("x-auth") token: String,
            @Body commentRequest: CommentRequestAdd,
            @Header("ch-device") device: String = "Android",
            @Header("ch-version") appVersion: String = appVersionCode,
            @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
        ): Response<ApiCommentResponse>

        @PUT("stations/comments")
        suspend fun editStationComment(
            @Header("x-auth") token: String,
            @Body commentRequest: CommentRequestEdit,
            @Header("ch-device") device: String = "Android",
            @Header("ch-version") appVersion: String = appVersionCode,
            @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
        ): Response<ApiCommentResponse>

        /**
         * DELETE sends no body, so the ids travel as query parameters, and the untyped
         * ResponseBody is returned because no model is parsed.
         */
        @DELETE("stations/comments")
        suspend fun deleteStationComment(
            @Header("x-auth") token: String,
            @Query("comment_id") commentId: String,
            @Query("user_id") userId: String,
            @Header("ch-device") device: String = "Android",
            @Header("ch-version") appVersion: String = appVersionCode,
            @Header("Ocp-Apim-Subscription-Key") apimKey: String = "YOUR_APIM_SUBSCRIPTION_KEY"
        ): Response<ResponseBody>
    }

    /**
     * The constructor's server, ChargeHub by default, decides which server all three calls reach.
     */
    private val api: Api = provideApi(Api::class.java, server)

    override suspend fun addStationComment(
        token: String,
        commentRequest: CommentRequestAdd,
    ): Result<ApiCommentResponse> = resultOf {
        api.addStationComment(token, commentRequest)
    }

    override suspend fun editStationComment(
        token: String,
        commentRequest: CommentRequestEdit,
    ): Result<ApiCommentResponse> = resultOf {
        api.editStationComment(token, commentRequest)
    }

    override suspend fun deleteStationComment(
        token: String,
        commentId: String,
        userId: String,
    ): Result<ResponseBody> = resultOf {
        // The arguments are passed by position, so commentId and userId must stay in this order to
        // land in comment_id and user_id.
        api.deleteStationComment(token, commentId, userId)
    }
}
