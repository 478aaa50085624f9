/*
 * Builds CommunityViewModel together with its three repositories, each wrapping an API created by
 * provideApi against Server.ChargeHub. Every create call builds fresh activity, user and station
 * APIs. It passes them to the ViewModel's constructor and leaves the session-token use case at its
 * default.
 */
package com.fendeza.evchargerlocator.ui.user.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fendeza.evchargerlocator.data.model.activity.ActivityRepository
import com.fendeza.evchargerlocator.data.model.api.ActivtiesAPI
import com.valredex.foundation.networking.Server
import com.valredex.foundation.repositories.StationRepository
import com.valredex.foundation.repositories.UserRepository
import com.valredex.foundation.services.IStationApi
import com.valredex.foundation.services.IUserApi
import com.valredex.foundation.utils.provideApi

class CommunityViewModelFactory() : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // Each lazy is read through value on the next line, so the API is built immediately;
        // nothing is deferred or kept between create calls.
        val aApiService = lazy { provideApi(ActivtiesAPI::class.java, server = Server.ChargeHub) }
        val api = aApiService.value

        val userApiService = lazy { provideApi(IUserApi::class.java, server = Server.ChargeHub) }
        val userApi = userApiService.value

        val stationApiService =
            lazy { provideApi(IStationApi::class.java, server = Server.ChargeHub) }
        val stationApi = stationApiService.value

        // modelClass is never checked: a CommunityViewModel is returned for any request, and the
        // cast to the erased T is unchecked.
        @Suppress("UNCHECKED_CAST")
        return CommunityViewModel(
            ActivityRepository(api),
            UserRepository(userApi),
            StationRepository(stationApi)
        ) as T
    }
}
