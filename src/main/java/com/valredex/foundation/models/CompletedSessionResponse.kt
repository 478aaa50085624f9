/*
 * Holds only the count of completed sessions returned by a response.
 */
package com.valredex.foundation.models

data class CompletedSessionResponse(
    val completedSessionCount: Int
)
