/*
 * Supplies StationViewModel instances to the lifecycle provider, wiring in the station repository
 * and photo use case given at construction.
 */
package com.fendeza.evchargerlocator.ui.station

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valredex.foundation.repositories.StationRepository
import com.valredex.foundation.usecases.AddStationPhotoUseCase
import com.valredex.foundation.usecases.UserManager

class StationViewModelFactory(
    private val repository: StationRepository,
    private val addStationPhotoUseCase: AddStationPhotoUseCase
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested modelClass is ignored, so every call returns a StationViewModel with its
        // own fresh UserManager.
        return StationViewModel(repository, addStationPhotoUseCase, userManager = UserManager()) as T
    }
}
