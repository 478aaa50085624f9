/*
 * Forwards station comment add, edit and delete calls to a CommentApiService. Add and edit
 * successes are rebuilt as CommentResponse objects that hold only the service's result field.
 * Delete returns the raw response body unchanged.
 */
package com.valredex.foundation.repositories

import com.valredex.foundation.models.CommentRequestAdd
import com.valredex.foundation.models.CommentRequestEdit
import com.valredex.foundation.models.CommentResponse
import com.valredex.foundation.services.CommentApiService
import com.valredex.foundation.services.CommentService
import okhttp3.ResponseBody

class CommentRepository(private val service: CommentApiService = CommentService()) {

    /**
     * Only a success is mapped; a failure from the service passes through the Result untouched,
     * and editStationComment below works the same way.
     */
    suspend fun addStationComment(token: String, commentRequest: CommentRequestAdd): Result<CommentResponse> =
        service.addStationComment(token, commentRequest).map { response ->
            CommentResponse(result = response.result)
        }

    suspend fun editStationComment(token: String, commentRequest: CommentRequestEdit): Result<CommentResponse> =
        service.editStationComment(token, commentRequest).map { response ->
            CommentResponse(result = response.result)
        }

    /**
     * No mapping is done here, so callers must read the response body themselves.
     */
    suspend fun deleteStationComment(token: String, commentId: String, userId: String): Result<ResponseBody> =
        service.deleteStationComment(token, commentId, userId)
}
