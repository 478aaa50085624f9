/*
 * Loads the signed-in user's saved trips into Compose state that the screen observes, and opens
 * the trip map when a trip is picked. refresh runs on the main thread: it checks the user, fetches
 * on the IO dispatcher, then writes isLoading, promptLogin and trips back on the main thread.
 */
package com.fendeza.evchargerlocator.ui.trip

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.fendeza.evchargerlocator.data.usecase.trip.GetTripsUseCase
import com.fendeza.evchargerlocator.ui.trip.data.trip.Trip
import com.fendeza.evchargerlocator.ui.trip.tripmap.TripMapActivity
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.utils.EventAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SavedTripsViewModel(
    private val userManager: UserManager = UserManager(),
    private val getTripUseCase: GetTripsUseCase = GetTripsUseCase(),
    private val analytics: EventAnalytics? = null
) {
    val isLoading = mutableStateOf(false)
    val promptLogin = mutableStateOf(false)
    val trips: MutableState<List<Trip>> = mutableStateOf(listOf())

    fun refresh() = CoroutineScope(Dispatchers.Main).launch {
        isLoading.value = true
        val user = userManager.getCurrentUser()
        // With no user, promptLogin becomes true and loading stops without touching trips, so any
        // earlier list stays on screen.
        promptLogin.value = user == null
        if (user == null) {
            isLoading.value = false
            return@launch
        }

        val resultFromServer = withContext(Dispatchers.IO) {
            getTripUseCase.getSavedTrips(user)
        }

        // Any result that is not Success replaces the list with an empty one, and analytics is
        // logged only on success.
        trips.value = if (resultFromServer is ResultWrapperV2.Success) {
            analytics?.logSavedTripsListDisplay()
            resultFromServer.value
        } else {
            listOf()
        }
        isLoading.value = false
    }

    /**
     * Logs the selection, then starts TripMapActivity with an intent built for the chosen trip.
     */
    fun onTripClick(context: Context, trip: Trip) = CoroutineScope(Dispatchers.Main).launch {
        analytics?.logSavedTripsListSelectTrip()
        context.startActivity(TripMapActivity.generateIntent(context, trip))
    }
}
