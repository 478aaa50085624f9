/*
 * Suspending extension that passes the token to the view model's recent-sessions use case.
 */
package com.fendeza.evchargerlocator.ui.map

import com.valredex.foundation.models.Session

suspend fun SearchMapViewModel.fetchRecentSessions(token: String): Result<List<Session>> {
    return getRecentSessionsUseCase.fetch(token)
}
