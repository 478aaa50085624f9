/*
 * Declares the station comment operations. Add and edit take a request model and yield the
 * comment, while delete takes the comment and user ids and yields the raw body. Each needs a token
 * and returns a Result.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.ApiCommentResponse
import com.valredex.foundation.models.CommentRequestAdd
import com.valredex.foundation.models.CommentRequestEdit
import okhttp3.ResponseBody

interface CommentApiService {
    suspend fun addStationComment(token: String, commentRequest: CommentRequestAdd): Result<ApiCommentResponse>

    suspend fun editStationComment(token: String, commentRequest: CommentRequestEdit): Result<ApiCommentResponse>

    suspend fun deleteStationComment(token: String, commentId: String, userId: String): Result<ResponseBody>
}
