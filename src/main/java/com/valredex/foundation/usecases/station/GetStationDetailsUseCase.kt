/*
 * Loads details for one station from a repository built on the station API for the ChargeHub
 * server, sending the device's language with each request.
 */
package com.valredex.foundation.usecases.station

import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.models.StationResponse
import com.valredex.foundation.networking.Server
import com.valredex.foundation.repositories.StationRepository
import com.valredex.foundation.services.IStationApi
import com.valredex.foundation.utils.provideApi

import java.util.Locale

class GetStationDetailsUseCase(
    private val repository: StationRepository = StationRepository(
        provideApi(IStationApi::class.java, Server.ChargeHub)
    )
) {
    suspend fun fetch(id: String): ResultWrapperV2<StationResponse> {
        // The language code, such as "en", is read again on every call, so a changed device locale
        // applies to the next fetch.
        val language: String = Locale.getDefault().language
        // Only the id varies between calls; the other two arguments are fixed here.
        return repository.getStationDetails(
            id,
            language,
            false,
            0
        )
    }
}
