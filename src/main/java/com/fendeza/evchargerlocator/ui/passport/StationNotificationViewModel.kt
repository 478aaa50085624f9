/*
 * Fetches the notifications for one station location and publishes the wrapped result through
 * LiveData. getAllNotifications passes the repository call and a setter to Coroutines.ioThenMain.
 * The setter assigns with value, which LiveData permits only on the main thread. The job is kept
 * so onCleared can cancel an unfinished load.
 */
package com.fendeza.evchargerlocator.ui.passport

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.models.StationNotification
import com.valredex.foundation.repositories.StationNotificationRepository
import com.valredex.foundation.utils.Coroutines
import kotlinx.coroutines.Job

class StationNotificationViewModel(
    private val stationNotificationRepository: StationNotificationRepository
) : ViewModel() {

    /**
     * Only the latest load is referenced; a second call overwrites it, so onCleared cancels just
     * the most recent job.
     */
    private var job: Job? = null

    private val _notifications = MutableLiveData<ResultWrapperV2<Array<StationNotification>>>()
    val notifications: LiveData<ResultWrapperV2<Array<StationNotification>>>
        get() = _notifications

    /**
     * Each call starts a new load without cancelling the previous one, so results are published in
     * the order they finish.
     */
    fun getAllNotifications(sessionToken: String, locId: Int) {
        job = Coroutines.ioThenMain({
            stationNotificationRepository.getStationNotifications(sessionToken, locId)
        }, {
            _notifications.value = it
        })
    }

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }
}
