package com.valredex.foundation.usecases

import com.valredex.foundation.repositories.MarketingRepository
import com.valredex.foundation.usecases.user.GetSessionTokenUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Tells the marketing service that the signed-in user opened a session. Runs in the background;
 * does nothing when nobody is signed in.
 */
class MarketingNotifyUserLoginUseCase(
    private val repository: MarketingRepository = MarketingRepository(),
    private val getSessionTokenUseCase: GetSessionTokenUseCase = GetSessionTokenUseCase()
) {
    fun notifyUserLogin(): Job = CoroutineScope(Dispatchers.IO).launch {
        val token = getSessionTokenUseCase.fetch() ?: return@launch
        repository.notifyUserLogin(token).onFailure { Timber.d("Marketing login notification failed: $it") }
    }
}
