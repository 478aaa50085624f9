/*
 * Bookmark list, add and delete calls for a user; each takes the session token and answers a
 * Result.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.ApiMapLocationResponse

/**
 * The signed-in user's bookmarked stations.
 */
interface BookmarkedLocationApiService {
    suspend fun getUserBookmarks(token: String): Result<ApiMapLocationResponse>
    suspend fun addUserBookmark(token: String, stationId: Int): Result<String>
    suspend fun deleteUserBookmark(token: String, stationId: Int): Result<String>
}
