/*
 * Decides whether charging may start: without a session token or passport user status it allows
 * it, otherwise it fetches recent sessions on the IO dispatcher and allows charging only while
 * active ones number below a remote-config limit.
 */
package com.valredex.foundation.usecases.passport

import com.valredex.foundation.services.RemoteConfig
import com.valredex.foundation.services.RemoteConfigService
import com.valredex.foundation.usecases.user.GetSessionTokenUseCase
import com.valredex.foundation.usecases.user.IsPassportUserUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IsChargingEnabledUseCase(
    private val getSessionTokenUseCase: GetSessionTokenUseCase = GetSessionTokenUseCase(),
    private val isPassportUserUseCase: IsPassportUserUseCase = IsPassportUserUseCase(),
    private val getRecentSessionsUseCase: GetRecentSessionsUseCase = GetRecentSessionsUseCase(),
    private val remoteConfigService: RemoteConfigService = RemoteConfig.getInstance()
) {

    suspend fun resolve(): Boolean {
        val sessionToken = getSessionTokenUseCase.fetch() ?: return true
        val passportUser = isPassportUserUseCase.resolve()
        if (!passportUser) return true

        val result = withContext(Dispatchers.IO) {
            getRecentSessionsUseCase.fetch(sessionToken)
        }
        return result.map { it.filter { s -> s.isActive } }
            .map { activeSessions ->
                val max = remoteConfigService.getLong("max_active_charging_sessions")
                // With a limit of 2, one active session gives true and two give false.
                activeSessions.size < max
            }
            .getOrDefault(false)
    }

}
