/*
 * Fetches pages of activities and sends like scores for comments and pictures by passing each
 * argument straight to ActivtiesAPI. Every call runs inside NetworkRequest's apiRequestWrapperV2
 * with the same argument 3, so callers get back a ResultWrapperV2 of the response type.
 */
package com.fendeza.evchargerlocator.data.model.activity

import com.fendeza.evchargerlocator.data.model.api.ActivtiesAPI
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.networking.NetworkRequest

class ActivityRepository(private val api: ActivtiesAPI) : NetworkRequest() {

    /**
     * userId is nullable here, unlike in getUserActivities.
     */
    suspend fun getAllActivities(
        page: Int,
        limit: Int,
        userId: String?,
        isTest: Int
    ): ResultWrapperV2<ActivityResponse> = apiRequestWrapperV2(3) { api.getAllActivities(page, limit, userId, isTest) }

    /**
     * Always passes a fixed 1 as the fourth API argument; callers cannot set it.
     */
    suspend fun getUserActivities(
        page: Int,
        limit: Int,
        userId: String,
        isTest: Int
    ): ResultWrapperV2<ActivityResponse> = apiRequestWrapperV2(3) { api.getUserActivities(page, limit, userId, 1, isTest) }

    suspend fun scoreActivityComment(
        token: String,
        userId: String,
        commentId: String,
        like: Int,
        source: String,
        isTest: Int
    ): ResultWrapperV2<ActivityLikeResponse> = apiRequestWrapperV2(3) { api.scoreActivityComment(token, userId, commentId, like, source, isTest) }

    /**
     * Takes the same arguments as scoreActivityComment, including a commentId, but calls the
     * picture endpoint.
     */
    suspend fun scoreActivityPicture(
        token: String,
        userId: String,
        commentId: String,
        like: Int,
        source: String,
        isTest: Int
    ): ResultWrapperV2<ActivityLikeResponse> = apiRequestWrapperV2(3) { api.scoreActivityPicture(token, userId, commentId, like, source, isTest) }
}
