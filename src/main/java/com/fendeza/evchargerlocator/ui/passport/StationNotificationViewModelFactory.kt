/*
 * Supplies StationNotificationViewModel instances backed by a repository over
 * StationNotificationAPI on the ChargeHub server. create ignores modelClass and always builds this
 * view model, casting it to the requested type.
 */
package com.fendeza.evchargerlocator.ui.passport

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valredex.foundation.networking.Server
import com.valredex.foundation.repositories.StationNotificationRepository
import com.valredex.foundation.services.StationNotificationAPI
import com.valredex.foundation.utils.provideApi

class StationNotificationViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Reading value right away builds the repository immediately, so each create call gets a
        // fresh repository and nothing is shared.
        val stationNotificationRepository = lazy {
            StationNotificationRepository(
                provideApi(
                    StationNotificationAPI::class.java, Server.ChargeHub
                )
            )
        }.value
        // Because of erasure, this cast is not checked here; requesting any other ViewModel type
        // fails later, where the caller uses the result.
        return StationNotificationViewModel(stationNotificationRepository) as T
    }
}
