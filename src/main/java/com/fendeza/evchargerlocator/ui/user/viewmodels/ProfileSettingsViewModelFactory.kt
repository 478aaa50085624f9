package com.fendeza.evchargerlocator.ui.user.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valredex.foundation.networking.Server
import com.valredex.foundation.repositories.UserRepository
import com.valredex.foundation.repositories.VehicleRepository
import com.valredex.foundation.services.IUserApi
import com.valredex.foundation.services.IVehicleApi
import com.valredex.foundation.usecases.GetVehiclesUseCase
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.provideApi

class ProfileSettingsViewModelFactory(
    private val eventAnalytics : EventAnalytics? = null
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is never checked, so this factory only ever builds ProfileSettingsViewModel;
     * because of the unchecked cast, asking for another type fails where the caller uses the
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // New repositories and APIs are built on every create call, so each ViewModel gets its
        // own.
        val repository = VehicleRepository()
        val userRepository = UserRepository(provideApi(IUserApi::class.java,server = Server.ChargeHub))
        return ProfileSettingsViewModel(
            getVehiclesUseCase = GetVehiclesUseCase(repository),
            eventAnalytics = eventAnalytics
        ) as T
    }
}
