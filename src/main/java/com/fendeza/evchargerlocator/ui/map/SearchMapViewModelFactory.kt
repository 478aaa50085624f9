/*
 * Builds SearchMapViewModel instances from dependencies held in the constructor. The view model
 * provider calls create, and the factory hands every stored dependency to the view model in a
 * fixed order. create does not look at modelClass, so it must only be asked for a
 * SearchMapViewModel.
 */
package com.fendeza.evchargerlocator.ui.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valredex.foundation.repositories.MapRepository
import com.valredex.foundation.repositories.NetworkRepository
import com.valredex.foundation.usecases.GetUserLocationUseCase
import com.valredex.foundation.usecases.MapFiltersManager
import com.valredex.foundation.usecases.passport.GetRecentSessionsUseCase
import com.valredex.foundation.usecases.station.GetStationDetailsUseCase
import com.valredex.foundation.usecases.user.GetSessionTokenUseCase
import com.valredex.foundation.usecases.user.GetUserUseCase
import com.valredex.foundation.utils.EventAnalytics

/**
 * Two dependencies have the same GetUserLocationUseCase type and are told apart only by position.
 * analytics defaults to null and is passed through unchanged.
 */
class SearchMapViewModelFactory(
    private val filtersManager: MapFiltersManager,
    private val mapRepository: MapRepository,
    private val networkRepository: NetworkRepository,
    private val getUserUseCase: GetUserUseCase,
    private val getRecentSessionsUseCase: GetRecentSessionsUseCase,
    private val getSessionTokenUseCase: GetSessionTokenUseCase,
    private val getHighAccuracyUserLocationUseCase: GetUserLocationUseCase,
    private val getLowAccuracyUserLocationUseCase: GetUserLocationUseCase,
    private val getStationDetailsUseCase: GetStationDetailsUseCase,
    private val analytics: EventAnalytics? = null

) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The arguments are positional, so swapping the high- and low-accuracy use cases would
        // still compile. Each call builds a new instance that is cast unchecked to T.
        return SearchMapViewModel(
            filtersManager,
            mapRepository,
            networkRepository,
            getUserUseCase,
            getRecentSessionsUseCase,
            getSessionTokenUseCase,
            getHighAccuracyUserLocationUseCase,
            getLowAccuracyUserLocationUseCase,
            getStationDetailsUseCase,
            analytics
        ) as T
    }
}
