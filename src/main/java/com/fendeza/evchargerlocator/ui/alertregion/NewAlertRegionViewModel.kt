/*
 * Backs a screen that creates, edits or deletes an alert region, which is a location, a distance
 * and a name. The constructor copies the incoming AlertRegionInfo into private mutable fields.
 * refresh, onDistanceChanged, handleActivityResult and saveAlertRegion then read and overwrite
 * those fields. Results reach the UI only through LiveData: region snapshots, range text, marker
 * reloads, edit-location intents, toast string ids and close or delete-prompt signals. Repository
 * and location calls run on the IO dispatcher inside coroutines launched on Main, so the LiveData
 * writes in those coroutines happen on the main thread.
 */
package com.fendeza.evchargerlocator.ui.alertregion

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fendeza.evchargerlocator.EVCLApp
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.ui.activity.NotificationEditLocationActivity
import com.google.android.gms.maps.model.LatLng
import com.valredex.foundation.repositories.AlertRegionRepository
import com.valredex.foundation.usecases.GetUserLocationUseCase
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.usecases.user.GetUserUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each launching method builds a fresh Main CoroutineScope and returns its Job. The class keeps no
 * scope, so the caller must hold that Job to cancel work.
 */
class NewAlertRegionViewModel(
    private val context: Context,
    private val alertRegionRepository: AlertRegionRepository,
    private val getUserUseCase: GetUserUseCase = GetUserUseCase(),
    private val getUserLocationUseCase: GetUserLocationUseCase,
    alertRegionInfo: AlertRegionInfo
) {

    /**
     * Carries a region into the constructor and out through alertRegion. Its isNewAlertRegion
     * value is not read on input, because init derives it from alertId.
     */
    data class AlertRegionInfo(
        var alertId: String? = null,
        var alertLatLng: LatLng = LatLng(0.0, 0.0),
        var alertDist: Int = 0,
        var alertName: String = "",
        var isNewAlertRegion: Boolean = true
    )

    /**
     * Payload for triggerReloadMapMarker, holding only the centre and the distance the map marker
     * needs.
     */
    data class AlertRegionMapInfo(
        var alertLatLng: LatLng = LatLng(0.0, 0.0),
        var alertDist: Int = 0
    )

    private val _alertRegion = MutableLiveData<AlertRegionInfo>()
    val alertRegion: LiveData<AlertRegionInfo> = _alertRegion

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _triggerClosePage = MutableLiveData<Int>()
    val triggerClosePage: LiveData<Int> = _triggerClosePage

    private val _promptDeleteAlertRegion = MutableLiveData<Int>()
    val promptDeleteAlertRegion: LiveData<Int> = _promptDeleteAlertRegion

    private val _triggerReloadMapMaker = MutableLiveData<AlertRegionMapInfo>()
    val triggerReloadMapMarker: LiveData<AlertRegionMapInfo> = _triggerReloadMapMaker

    private val _rangeText = MutableLiveData<String>()
    val rangeText: LiveData<String> = _rangeText

    private val _openEditLocation = MutableLiveData<Intent>()
    val openEditLocation: LiveData<Intent> = _openEditLocation

    private val _toastMessage = MutableLiveData<Int>()
    val toastMessage: LiveData<Int> = _toastMessage

    /**
     * Working copy of the region. A latitude and longitude of exactly 0.0 mean "no location yet"
     * to both refresh and validateInputs.
     */
    private var alertId: String? = null
    private var alertLatLng: LatLng = LatLng(0.0, 0.0)
    private var alertDist: Int = 0
    private var alertName: String = ""
    private var isNewAlertRegion = true


    init {
        alertId = alertRegionInfo.alertId
        // A null or empty id marks a new region. For a new region the passed location is dropped,
        // so refresh can replace it with the user's location.
        isNewAlertRegion = alertId.isNullOrEmpty()
        if (!isNewAlertRegion) {
            alertLatLng = alertRegionInfo.alertLatLng
        }

        alertDist = alertRegionInfo.alertDist
        alertName = alertRegionInfo.alertName
    }

    /**
     * Only a new region still at 0,0 asks for the user's location. If that fetch fails, the point
     * stays 0,0 and a later save is refused with the no-location toast.
     */
    fun refresh() = CoroutineScope(Dispatchers.Main).launch {
        if (isNewAlertRegion && alertLatLng.latitude == 0.0 && alertLatLng.longitude == 0.0) {
            val result = withContext(Dispatchers.IO) {
                getUserLocationUseCase.fetch()
            }
            result.onSuccess { alertLatLng = LatLng(it.latitude, it.longitude) }
        }

        _alertRegion.value = AlertRegionInfo(
            alertId, alertLatLng, alertDist, alertName, isNewAlertRegion
        )

        _rangeText.value = computeRangeText()
    }

    /**
     * Metric shows the whole kilometre value. Otherwise it divides by 1.60934 and keeps one
     * decimal, so 10 becomes "6.2 Mi". String.format uses the default locale's decimal separator.
     */
    private fun computeRangeText(): String {
        return if (PreferencesManager.isMetric()) {
            "$alertDist Km"
        } else {
            // kilometres to miles
            String.format("%.1f", alertDist / 1.60934) + " Mi"
        }
    }

    /**
     * The name is stored before validation, so even a rejected name replaces the previous one in
     * memory.
     */
    fun saveAlertRegion(newAlertName: String) = CoroutineScope(Dispatchers.Main).launch {
        this@NewAlertRegionViewModel.alertName = newAlertName
        if (!validateInputs()) return@launch

        if (isNewAlertRegion) {
            createNewAlertRegion()
        } else {
            editExistingAlertRegion()
        }
    }

    /**
     * The checks run in order and stop at the first failure, so a save shows at most one toast.
     */
    private fun validateInputs(): Boolean {
        if (alertName.isBlank()) {
            _toastMessage.value = R.string.alert_region_config_error_no_name
            return false
        }
        // A zero or negative distance is refused.
        if (alertDist <= 0) {
            _toastMessage.value = R.string.alert_region_config_error_no_distance
            return false
        }
        if (alertLatLng.latitude == 0.0 && alertLatLng.longitude == 0.0) {
            _toastMessage.value = R.string.alert_region_config_error_no_location
            return false
        }
        return true
    }

    private suspend fun createNewAlertRegion() {
        // Without a user this returns before touching isLoading and sets no toast.
        val user = getUserUseCase.fetch() ?: return

        _isLoading.value = true
        val result = withContext(Dispatchers.IO) {
            alertRegionRepository.createAlertRegion(alertLatLng, alertDist, alertName, user)
        }
        if (result.isSuccess) {
            // Close is signalled one second after success, and isLoading stays true during that
            // pause.
            delay(1000)
            _triggerClosePage.value = 0
        }
        if (result.isFailure) {
            _toastMessage.value = R.string.error_check_connection_and_try_again
        }
        _isLoading.value = false
    }

    private suspend fun editExistingAlertRegion() {
        _isLoading.value = true
        // A null id here clears the loading flag itself, because the early return skips the reset
        // at the end.
        val id = alertId ?: run {
            _toastMessage.value = R.string.error_check_connection_and_try_again
            _isLoading.value = false
            return
        }
        val result = withContext(Dispatchers.IO) {
            alertRegionRepository.editAlertRegion(id, alertLatLng, alertDist, alertName)
        }
        if (result.isSuccess) {
            delay(1000)
            _triggerClosePage.value = 0
        }
        if (result.isFailure) {
            _toastMessage.value = R.string.error_check_connection_and_try_again
        }
        _isLoading.value = false
    }

    /**
     * Follows the same loading, one-second pause, close-or-toast sequence as
     * editExistingAlertRegion.
     */
    fun deleteAlertRegion() = CoroutineScope(Dispatchers.Main).launch {
        _isLoading.value = true
        val id = alertId ?: run {
            _toastMessage.value = R.string.error_check_connection_and_try_again
            _isLoading.value = false
            return@launch
        }
        val result = withContext(Dispatchers.IO) {
            alertRegionRepository.deleteAlertRegion(id)
        }
        if (result.isSuccess) {
            delay(1000)
            _triggerClosePage.value = 0
        }
        if (result.isFailure) {
            _toastMessage.value = R.string.error_check_connection_and_try_again
        }
        _isLoading.value = false
    }

    /**
     * The progress value becomes the distance unchanged. Range text and marker update, but
     * alertRegion is not republished.
     */
    fun onDistanceChanged(progress: Int) {
        alertDist = progress
        _rangeText.value = computeRangeText()
        _triggerReloadMapMaker.value = AlertRegionMapInfo(alertLatLng, alertDist)
    }

    fun handleActivityResult() {
        // The new centre is read from EVCLApp.lat and EVCLApp.lon, not from a result Intent, so
        // those must already hold the chosen point.
        alertLatLng = LatLng(EVCLApp.lat, EVCLApp.lon)
        _triggerReloadMapMaker.value = AlertRegionMapInfo(alertLatLng, alertDist)
    }

    fun onClickDelete() {
        // The value 0 carries no meaning. Each assignment notifies observers even when the value
        // is unchanged.
        _promptDeleteAlertRegion.value = 0
    }

    fun onClickCancel() {
        _triggerClosePage.value = 0
    }

    /**
     * Builds the same intent as onClickEditLocation, starting from the current centre.
     */
    fun onClickMap() {
        _openEditLocation.value = NotificationEditLocationActivity.generateIntent(context, alertLatLng)
    }

    fun onClickEditLocation() {
        _openEditLocation.value = NotificationEditLocationActivity.generateIntent(context, alertLatLng)
    }
}
