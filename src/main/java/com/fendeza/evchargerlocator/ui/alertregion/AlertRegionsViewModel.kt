/*
 * Loads the signed-in user's alert regions from AlertRegionRepository and exposes loading state,
 * the fetched list and an error code as read-only LiveData backed by private mutable fields. Each
 * refresh reads the user, sets isLoading around a repository call made on the IO dispatcher, and
 * writes the outcome back on the main dispatcher.
 */
package com.fendeza.evchargerlocator.ui.alertregion

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valredex.foundation.models.NotificationItem
import com.valredex.foundation.repositories.AlertRegionRepository
import com.valredex.foundation.usecases.user.GetUserUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AlertRegionsViewModel(
    internal val alertRegionRepository: AlertRegionRepository,
    private val getUserUseCase: GetUserUseCase = GetUserUseCase()
) {
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    private val _alerts = MutableLiveData<List<NotificationItem>>()
    val alerts: LiveData<List<NotificationItem>>
        get() = _alerts

    private val _error = MutableLiveData<Int>()
    val error: LiveData<Int>
        get() = _error

    /**
     * Each call builds its own Main scope and returns the Job so callers can wait on or cancel it;
     * overlapping calls each write their own results.
     */
    fun refresh(): Job = CoroutineScope(Dispatchers.Main).launch{
            // With no signed-in user the coroutine ends here, before isLoading or any other value
            // changes.
            val user = getUserUseCase.fetch() ?: return@launch

            _isLoading.value = true

            val result = withContext(Dispatchers.IO) {
                alertRegionRepository.getAlertRegions(user)
            }

            result.onSuccess {
                _alerts.value = it
            }

            // On failure the earlier alerts list stays as it was and only error receives 0.
            if (result.isFailure) {
                _error.value = 0
            }

            _isLoading.value = false
    }
}
