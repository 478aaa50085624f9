/*
 * Holds Compose state for a screen that lists a user's station notification settings, and turns
 * user actions into remote enable or disable calls. Each action method launches a coroutine on the
 * main dispatcher and does nothing if there is no session token. Otherwise it sets isLoading, runs
 * a use case on the IO dispatcher, shows an error toast on failure, and then calls refresh.
 * refresh reloads every notification configuration and attaches a network name to each station
 * through getNetwork, which caches names by location id. Toasts are shown by putting a string
 * resource id in toastMessage for three seconds.
 */
package com.fendeza.evchargerlocator.ui.user

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.fendeza.evchargerlocator.R
import com.valredex.foundation.models.PlugNotificationDetails
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.models.StationNotificationDetails
import com.valredex.foundation.repositories.StationRepository
import com.valredex.foundation.usecases.GetAllNotificationConfigurationDetailsUseCase
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.usecases.station.DisableCommentNotificationUseCase
import com.valredex.foundation.usecases.station.DisablePictureNotificationUseCase
import com.valredex.foundation.usecases.station.DisablePortBecomesAvailableNotificationUseCase
import com.valredex.foundation.usecases.station.DisablePortBecomesBusyNotificationUseCase
import com.valredex.foundation.usecases.station.DisableStationNotificationsUseCase
import com.valredex.foundation.usecases.station.EnableCommentNotificationUseCase
import com.valredex.foundation.usecases.station.EnablePictureNotificationUseCase

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every collaborator has a default instance, so the class can be built with no arguments.
 */
class NotificationsViewModel(
    private val userManager: UserManager = UserManager(),
    private val stationRepository: StationRepository = StationRepository(),
    private val getAllNotificationConfigurationDetailsUseCase: GetAllNotificationConfigurationDetailsUseCase =
        GetAllNotificationConfigurationDetailsUseCase(),
    private val disableStationNotificationsUseCase: DisableStationNotificationsUseCase =
        DisableStationNotificationsUseCase(),
    private val enableCommentNotificationUseCase: EnableCommentNotificationUseCase =
        EnableCommentNotificationUseCase(),
    private val enablePictureNotificationUseCase: EnablePictureNotificationUseCase =
        EnablePictureNotificationUseCase(),
    private val disableCommentNotificationUseCase: DisableCommentNotificationUseCase =
        DisableCommentNotificationUseCase(),
    private val disablePictureNotificationUseCase: DisablePictureNotificationUseCase =
        DisablePictureNotificationUseCase(),
    private val disablePortBecomesAvailableNotificationUseCase:
    DisablePortBecomesAvailableNotificationUseCase = DisablePortBecomesAvailableNotificationUseCase(),
    private val disablePortBecomesBusyNotificationUseCase: DisablePortBecomesBusyNotificationUseCase =
        DisablePortBecomesBusyNotificationUseCase()
) {
    /**
     * Maps a location id to its network name. Only successful lookups are stored, so a failed
     * lookup is tried again on the next refresh.
     */
    private val networksCache = mutableMapOf<Int, String>()
    /**
     * Set true at the start of each action and false before that action's refresh, which then sets
     * it again in its own coroutine.
     */
    val isLoading = mutableStateOf(false)
    val notifications = mutableStateOf<List<NotificationDetails>>(listOf())
    /**
     * Holds a string resource id while a toast should be visible, and null otherwise.
     */
    val toastMessage = mutableStateOf<Int?>(null)

    /**
     * The network is the "---" placeholder when the name is not yet known or its lookup failed.
     */
    data class NotificationDetails(
        val notification: StationNotificationDetails,
        val network: String
    )

    fun refresh() = CoroutineScope(Dispatchers.Main).launch {
        // With no signed-in user or token, the coroutine ends before touching isLoading, so no
        // loading state is shown.
        val sessionToken = userManager.getCurrentUser()?.sessionToken ?: return@launch
        isLoading.value = true
        val notificationsList = withContext(Dispatchers.IO) {
            getAllNotificationConfigurationDetailsUseCase.fetch(sessionToken)
        }
        if (notificationsList.isSuccess) {
            // On the first load, entries are published with placeholder networks right away. The
            // screen can then show them while the slower per-station network lookups below
            // suspend.
            if (notifications.value.isEmpty()) {
                notifications.value =
                    notificationsList.getOrThrow().stationEvents.map { NotificationDetails(it, "---") }
            }
            // getNetwork runs once per station, in order; cached ids return at once, and uncached
            // ids each wait for a repository call.
            notifications.value = notificationsList.getOrThrow().stationEvents.map {
                NotificationDetails(notification = it, network = getNetwork( it.locId))
            }
        }
        else {
            // On failure the previously shown list is kept unchanged.
            sendToastMessage(R.string.error_try_again_later)
        }
        isLoading.value = false
    }

    /**
     * The current flag picks the direction: comments enabled leads to disable, and disabled leads
     * to enable.
     */
    fun onToggleCommentNotifications(stationNotificationDetails: StationNotificationDetails) =
        CoroutineScope(Dispatchers.Main).launch {
            val sessionToken = userManager.getCurrentUser()?.sessionToken ?: return@launch
            isLoading.value = true
            val res = withContext(Dispatchers.IO) {
                if (stationNotificationDetails.onCommentEnabled) {
                    disableCommentNotificationUseCase.disable(sessionToken, stationNotificationDetails.locId)
                } else {
                    enableCommentNotificationUseCase.enable(sessionToken, stationNotificationDetails.locId)
                }
            }
            // Any result other than Success shows the error toast, but refresh still runs so the
            // list reflects the server's current state.
            if (res !is ResultWrapperV2.Success) {
                sendToastMessage(R.string.error_try_again_later)
            }
            isLoading.value = false
            refresh()
        }

    /**
     * Follows the same pattern as the comment toggle, driven by onPictureEnabled.
     */
    fun onTogglePictureNotifications(stationNotificationDetails: StationNotificationDetails) =
        CoroutineScope(Dispatchers.Main).launch {
            val sessionToken = userManager.getCurrentUser()?.sessionToken ?: return@launch
            isLoading.value = true
            val res = withContext(Dispatchers.IO) {
                if (stationNotificationDetails.onPictureEnabled) {
                    disablePictureNotificationUseCase.disable(sessionToken, stationNotificationDetails.locId)
                } else {
                    enablePictureNotificationUseCase.enable(sessionToken, stationNotificationDetails.locId)
                }
            }
            if (res !is ResultWrapperV2.Success) {
                sendToastMessage(R.string.error_try_again_later)
            }
            isLoading.value = false
            refresh()
        }

    fun onDeletePlugNotifications(locId: Int, plugNotificationDetails: PlugNotificationDetails) =
        CoroutineScope(Dispatchers.Main).launch {
            val sessionToken = userManager.getCurrentUser()?.sessionToken ?: return@launch
            isLoading.value = true
            // Port events are sent one at a time on IO. Event type 1 goes to the becomes-available
            // use case, type 2 to the becomes-busy one, and any other type yields null and makes
            // no call. For example, results [true, null, false] contain false, so the toast is
            // shown. An empty portEvents list makes no calls and shows no toast.
            val anyDeleteFails = plugNotificationDetails.portEvents.map {
                withContext(Dispatchers.IO) {
                    when (it.eventType) {
                        1 -> disablePortBecomesAvailableNotificationUseCase.disable(
                            sessionToken = sessionToken,
                            locId = locId,
                            portId = it.portId
                        ) is ResultWrapperV2.Success
                        2 -> disablePortBecomesBusyNotificationUseCase.disable(
                            sessionToken = sessionToken,
                            locId = locId,
                            portId = it.portId
                        ) is ResultWrapperV2.Success
                        else -> null
                    }
                }
            }.contains(false)

            if (anyDeleteFails) {
                sendToastMessage(R.string.error_try_again_later)
            }
            isLoading.value = false
            refresh()
        }

    /**
     * Disables every notification for the given station with one call, then reloads.
     */
    fun onDeleteAllNotifications(locId: Int) = CoroutineScope(Dispatchers.Main).launch {
        val sessionToken = userManager.getCurrentUser()?.sessionToken ?: return@launch
        isLoading.value = true
        val res = withContext(Dispatchers.IO) {
            disableStationNotificationsUseCase.disable(sessionToken, locId)
        }
        if (res !is ResultWrapperV2.Success) {
            sendToastMessage(R.string.error_try_again_later)
        }
        isLoading.value = false
        refresh()
    }

    /**
     * On a cache miss, fetches the station details in the device's default language, passing the
     * id as a string (42 becomes "42").
     */
    private suspend fun getNetwork(locId: Int): String = networksCache[locId] ?: run {
        val language = Locale.getDefault().language
        val res = stationRepository.getStationDetails(locId.toString(), language, false, 0)
        // Only a Success result is cached and returned.
        if (res is ResultWrapperV2.Success) {
            val network = res.value.station.networkName
            networksCache[locId] = network
            network
        }
        else "---"
    }

    /**
     * Runs in its own coroutine so callers do not wait out the three-second display. The value is
     * cleared after 3000 ms whatever was set in the meantime.
     */
    private fun sendToastMessage(stringRes: Int) = CoroutineScope(Dispatchers.Main).launch {
        toastMessage.value = stringRes
        delay(3000)
        toastMessage.value = null
    }
}
