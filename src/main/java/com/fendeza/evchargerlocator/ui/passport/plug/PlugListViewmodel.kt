/*
 * Backs a station's plug list screen: refresh publishes the station header, then loads two things
 * in parallel: whether charging is enabled and the signed-in user's port notification events for
 * this station. Results flow to the UI through LiveData. The switch handlers turn "port becomes
 * available" and "port becomes busy" notifications on or off for every port of a plug, using the
 * user's session token. They also mirror the choice in shared plug lists on
 * CrossModuleVariableReferenceUtils. Turning either notification on may raise a beta popup unless
 * a stored preference opts out, and the popup's buttons either route the user to support or save
 * that opt-out.
 */
package com.fendeza.evchargerlocator.ui.passport.plug

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fendeza.evchargerlocator.R
import com.google.gson.reflect.TypeToken
import com.valredex.foundation.models.Plug
import com.valredex.foundation.models.PortEventDetails
import com.valredex.foundation.models.Station
import com.valredex.foundation.models.user.User
import com.valredex.foundation.usecases.GetAllNotificationConfigurationDetailsUseCase
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.usecases.passport.IsChargingEnabledUseCase
import com.valredex.foundation.usecases.station.DisablePortBecomesAvailableNotificationUseCase
import com.valredex.foundation.usecases.station.DisablePortBecomesBusyNotificationUseCase
import com.valredex.foundation.usecases.station.EnablePortBecomesAvailableNotificationUseCase
import com.valredex.foundation.usecases.station.EnablePortBecomesBusyNotificationUseCase
import com.valredex.foundation.usecases.user.GetUserUseCase
import com.valredex.foundation.utils.CrossModuleVariableReferenceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every use case defaults to a new instance, so only the station needs passing; with a null
 * station, refresh only toasts an error and the notification updates return without doing
 * anything.
 */
class PlugListViewmodel(
    private val currentStation: Station? = null,
    private val getUserUseCase: GetUserUseCase = GetUserUseCase(),
    private val isChargingEnabledUseCase: IsChargingEnabledUseCase = IsChargingEnabledUseCase(),
    private val getAllNotificationConfigurationDetailsUseCase: GetAllNotificationConfigurationDetailsUseCase = GetAllNotificationConfigurationDetailsUseCase(),
    private val enablePortBecomesAvailableNotificationUseCase: EnablePortBecomesAvailableNotificationUseCase = EnablePortBecomesAvailableNotificationUseCase(),
    private val disablePortBecomesAvailableNotificationUseCase: DisablePortBecomesAvailableNotificationUseCase = DisablePortBecomesAvailableNotificationUseCase(),
    private val enablePortBecomesBusyNotificationUseCase: EnablePortBecomesBusyNotificationUseCase = EnablePortBecomesBusyNotificationUseCase(),
    private val disablePortBecomesBusyNotificationUseCase: DisablePortBecomesBusyNotificationUseCase = DisablePortBecomesBusyNotificationUseCase()
) {
    /**
     * Emitted once per completed refresh; portEvents is empty when no user or session token exists
     * or when the configuration fetch fails.
     */
    data class StationDetails(
        val station: Station? = null,
        val isChargingEnabled: Boolean = false,
        val portEvents: List<PortEventDetails>
    )

    /**
     * Set before loading starts, so the header can show while the rest is still being fetched.
     */
    private val _loadHeader = MutableLiveData<Station>()
    val loadHeader: LiveData<Station>
        get() = _loadHeader

    private val _stationDetails = MutableLiveData<StationDetails>()
    val stationDetails: LiveData<StationDetails>
        get() = _stationDetails

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    private val _triggerUserSupport = MutableLiveData<User>()
    val triggerUserSupport: LiveData<User>
        get() = _triggerUserSupport

    /**
     * Carries string resource ids, not text, so observers must resolve them against a Context.
     */
    private val _toastMessage = MutableLiveData<Int>()
    val toastMessage: LiveData<Int>
        get() = _toastMessage

    /**
     * The emitted value is always 0; observers react to each emission, not to the number.
     */
    private val _triggerBetaPopup = MutableLiveData<Int>()
    val triggerBetaPopup: LiveData<Int>
        get() = _triggerBetaPopup

    /**
     * Compose state rather than LiveData; handleOnClickUnavailablePort sets it true and
     * maximumSessionsPopupOnDismissRequest sets it back to false.
     */
    val displayMaximumSessionsInProgressPopup: MutableState<Boolean> = mutableStateOf(false)

    /**
     * The null-station check comes first, so in that case isLoading is never set and no details
     * are emitted.
     */
    fun refresh(): Job = CoroutineScope(Dispatchers.Main).launch {
        if (currentStation == null) {
            _toastMessage.value = R.string.error_try_again_later
            return@launch
        }

        _loadHeader.value = currentStation

        _isLoading.value = true

        // Both deferreds start before either is awaited, so the two loads overlap; the IO switch
        // for the notification fetch happens inside getAllStationNotificationEvents.
        val isChargingEnabledAsync = async {
            isChargingEnabledUseCase.resolve()
        }

        val portEventsAsync = async {
            getAllStationNotificationEvents()
        }

        val isChargingEnabled = isChargingEnabledAsync.await()

        val portEvents = portEventsAsync.await()

        _stationDetails.value = StationDetails(
            station = currentStation,
            isChargingEnabled = isChargingEnabled,
            portEvents = portEvents
        )

        // Reset only after both awaits return, so the spinner covers the slower of the two loads.
        _isLoading.value = false
    }

    /**
     * Flattens the account-wide configuration down to this station: keep station events whose
     * locId equals the station id, take all their plugs, then all those plugs' port events. For
     * example, one matching event whose two plugs hold 3 and 1 port events yields 4 entries.
     */
    private suspend fun getAllStationNotificationEvents(): List<PortEventDetails> {
        val currentUser = getUserUseCase.fetch()
        // With no user or no token, this returns an empty list silently, without the error toast
        // used for a failed fetch.
        val currentUserSessionToken = currentUser?.sessionToken ?: return emptyList()
        val getAllStationNotificationConfigurationDetailsResult = withContext(Dispatchers.IO) {
            getAllNotificationConfigurationDetailsUseCase.fetch(
                sessionToken = currentUserSessionToken
            )
        }

        if (getAllStationNotificationConfigurationDetailsResult.isSuccess) {
            return getAllStationNotificationConfigurationDetailsResult.getOrThrow()
                .stationEvents.filter {
                    currentStation != null && it.locId == currentStation.id
                }.map {
                    it.plugs
                }.flatten().map {
                    it.portEvents
                }.flatten()
        }

        // Execution is back on the main dispatcher after withContext, so setting LiveData.value
        // directly is allowed here.
        _toastMessage.value = R.string.error_try_again_later

        return emptyList()
    }

    /**
     * The update runs in its own coroutine that is not joined, so this coroutine finishes before
     * any port request completes, and failures inside the update do not reach this toast.
     */
    fun handleOnClickAvailableNotificationSwitch(context: Context, isChecked: Boolean, plug: Plug): Job =
        CoroutineScope(Dispatchers.Main).launch {
            val currentUser = getUserUseCase.fetch()
            if (currentUser == null
                || updateStationAvailableNotifications(context, isChecked, plug) == null
            ) {
                _toastMessage.value = R.string.error_not_signed_in
            }
        }

    /**
     * On the disable path, each port request waits for the previous one through withContext, and
     * the plug leaves the shared list only after all requests return. The enable path shows the
     * popup first, then enables ports the same way, then records the plug.
     */
    private fun updateStationAvailableNotifications(context: Context, isChecked: Boolean, plug: Plug): Job =
        CoroutineScope(Dispatchers.Main).launch {
            // A missing station, user or token ends the update without any message.
            val currentStation = currentStation ?: return@launch
            val currentStationID = currentStation.id
            val currentUser = getUserUseCase.fetch()
            val currentUserSessionToken = currentUser?.sessionToken ?: return@launch

            if (!isChecked) {
                for (port in plug.ports) {
                    withContext(Dispatchers.IO) {
                        disablePortBecomesAvailableNotificationUseCase.disable(
                            sessionToken = currentUserSessionToken,
                            locId = currentStationID,
                            portId = port.portId
                        )
                    }
                }
                CrossModuleVariableReferenceUtils.stationNotificationSbaSelectedPlugs.remove(plug)
            } else {
                // Shown before the network calls, so the popup appears even while the port
                // requests are still running.
                showBetaPopup(context = context)

                for (port in plug.ports) {
                    withContext(Dispatchers.IO) {
                        enablePortBecomesAvailableNotificationUseCase.enable(
                            sessionToken = currentUserSessionToken,
                            locId = currentStationID,
                            portId = port.portId
                        )
                    }
                }
                // The contains check keeps repeated toggles from adding the same plug twice.
                if (!CrossModuleVariableReferenceUtils.stationNotificationSbaSelectedPlugs.contains(plug)) {
                    CrossModuleVariableReferenceUtils.stationNotificationSbaSelectedPlugs.add(plug)
                }
            }
        }

    fun handleOnClickBusyNotificationSwitch(
        context: Context,
        isChecked: Boolean,
        plug: Plug
    ): Job = CoroutineScope(Dispatchers.Main).launch {
        val currentUser = getUserUseCase.fetch()
        if (currentUser == null
            || updateStationBusyNotifications(context, isChecked, plug) == null
        ) {
            _toastMessage.value = R.string.error_not_signed_in
        }
    }

    /**
     * Unlike the available-notification path, each port request is fired on its own IO scope and
     * not awaited. The shared list is therefore updated at once, while the requests may still be
     * running and can finish in any order.
     */
    private fun updateStationBusyNotifications(
        context: Context,
        isChecked: Boolean,
        plug: Plug
    ): Job = CoroutineScope(Dispatchers.Main).launch {
        val currentStation = currentStation ?: return@launch
        val currentStationID = currentStation.id

        val currentUser = getUserUseCase.fetch()
        val currentUserSessionToken = currentUser?.sessionToken ?: return@launch

        if (isChecked) {
            showBetaPopup(context = context)

            for (port in plug.ports) {
                CoroutineScope(Dispatchers.IO).launch {
                    enablePortBecomesBusyNotificationUseCase.enable(
                        sessionToken = currentUserSessionToken,
                        locId = currentStationID,
                        portId = port.portId
                    )
                }
            }
            // Same duplicate guard as the available list, but applied to the busy-notification
            // list.
            if (!CrossModuleVariableReferenceUtils.stationNotificationSbbSelectedPlugs.contains(plug)) {
                CrossModuleVariableReferenceUtils.stationNotificationSbbSelectedPlugs.add(plug)
            }
        } else {
            for (port in plug.ports) {
                CoroutineScope(Dispatchers.IO).launch {
                    disablePortBecomesBusyNotificationUseCase.disable(
                        sessionToken = currentUserSessionToken,
                        locId = currentStationID,
                        portId = port.portId
                    )
                }
            }
            CrossModuleVariableReferenceUtils.stationNotificationSbbSelectedPlugs.remove(plug)
        }
    }

    /**
     * The preference is stored as JSON text and parsed with Gson into a Boolean, so three states
     * exist: absent, true and false.
     */
    private fun showBetaPopup(context: Context) {
        val showBetaPopupPreferencesKey =
            context.getString(R.string.show_notification_beta_popup_key)
        val showBetaPopupPreferences = PreferencesManager.preferences.getString(
            showBetaPopupPreferencesKey, null
        )
        // A missing preference maps to null, which still lets the popup show below.
        val showBetaPopup = if (showBetaPopupPreferences == null) {
            null
        } else {
            PreferencesManager.gson
                .fromJson<Boolean>(
                    showBetaPopupPreferences,
                    object : TypeToken<Boolean>() {}.type
                )
        }
        // Only an explicit opt-out suppresses the popup; a missing preference still shows it
        if (showBetaPopup == false) {
            return
        }

        // Must run on the main thread, because LiveData.value is set synchronously; both callers
        // run on Dispatchers.Main.
        _triggerBetaPopup.value = 0
    }

    /**
     * Emits only when a user is signed in; otherwise the click has no visible effect.
     */
    fun onClickBetaPopupFeedbackButton(): Job = CoroutineScope(Dispatchers.Main).launch {
        val currentUser = getUserUseCase.fetch() ?: return@launch
        _triggerUserSupport.value = currentUser
    }

    /**
     * Writes false under the same key that showBetaPopup reads, which suppresses later popups.
     */
    fun onClickBetaPopupNegativeButton(context: Context) {
        val preferencesKey = context.getString(R.string.show_notification_beta_popup_key)
        PreferencesManager.putObject(preferencesKey, false)
    }

    /**
     * Opens the maximum-sessions popup through the Compose state flag.
     */
    fun handleOnClickUnavailablePort() {
        displayMaximumSessionsInProgressPopup.value = true
    }

    fun maximumSessionsPopupOnDismissRequest() {
        displayMaximumSessionsInProgressPopup.value = false
    }
}
