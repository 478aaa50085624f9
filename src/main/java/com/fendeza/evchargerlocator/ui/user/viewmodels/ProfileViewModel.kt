/*
 * Holds LiveData state for a profile screen: a login token cut from a raw string, a promotion
 * flag, a loading flag and the data for navigating to an add-station screen. The contribute action
 * sets loading, logs an analytics event if a logger was given, and reads the device location on
 * the IO dispatcher. It then fetches the user, publishes a StationUrlInfo and clears loading. Each
 * action launches in a new Main-dispatcher scope, and the returned Job is the only handle for
 * cancelling it.
 */
package com.fendeza.evchargerlocator.ui.user.viewmodels

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.valredex.foundation.services.GmsLocationService
import com.valredex.foundation.usecases.GetUserLocationUseCase
import com.valredex.foundation.usecases.user.GetUserUseCase
import com.valredex.foundation.utils.EventAnalytics

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileViewModel(
    private val getUserUseCase: GetUserUseCase,
    private val eventAnalytics: EventAnalytics? = null
) {

    private val _loginRequestToken = MutableLiveData<String?>()
    val loginRequestToken: LiveData<String?>
        get() = _loginRequestToken

    private val _triggerNavigationToAddStation = MutableLiveData<StationUrlInfo?>()
    val triggerNavigationToAddStation: LiveData<StationUrlInfo?>
        get() = _triggerNavigationToAddStation

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    /**
     * Set with .value, so the notify methods must run on the main thread.
     */
    val displayPromotion = MutableLiveData<Boolean>()

    fun claimToken(rawToken: String) = CoroutineScope(Dispatchers.Main).launch {
        val cropped = rawToken.split("?token=")
            .let { if (it.count() > 1) it[1] else it[0] }
        _loginRequestToken.value = cropped
    }

    fun notifyPromotionAvailable() {
        displayPromotion.value = true
    }

    fun notifyPromotionUnavailable() {
        displayPromotion.value = false
    }

    fun onContributeButtonClick(context: Context) = CoroutineScope(Dispatchers.Main).launch {
        _isLoading.value = true
        eventAnalytics?.logAddAChargingStation()
        // A failed lookup becomes null through getOrNull rather than throwing.
        val location = withContext(Dispatchers.IO) {

            GetUserLocationUseCase(GmsLocationService(context, GmsLocationService.Accuracy.HIGH)).fetch()
        }.getOrNull()
        val user = getUserUseCase.fetch()
        // A missing user or location falls back to "" and 0.0, so navigation still fires.
        val id = user?.id ?: ""
        val latitude = location?.latitude ?: 0.0
        val longitude = location?.longitude ?: 0.0
        // Two-letter language code of the default locale, such as "en".
        val appLanguage = Locale.getDefault().language
        _triggerNavigationToAddStation.value = StationUrlInfo(
            userId = id,
            latitude = latitude,
            longitude = longitude,
            appLanguage = appLanguage
        )
        _isLoading.value = false
    }

    data class StationUrlInfo(
        val userId: String,
        val latitude: Double,
        val longitude: Double,
        val appLanguage: String,
    )
}
