/*
 * Forwards station requests for details, photos, comments and announcements to an IStationApi,
 * wrapping each call in a request wrapper inherited from NetworkRequest. Most methods pass
 * MAX_RETRIES from UserRepository's companion, while deleteStationPhoto calls its wrapper with no
 * count. No state is kept beyond the injected API.
 */
package com.valredex.foundation.repositories

import com.valredex.foundation.models.Announcement
import com.valredex.foundation.models.ResultWrapper
import com.valredex.foundation.networking.NetworkRequest
import com.valredex.foundation.networking.Server
import com.valredex.foundation.repositories.UserRepository.Companion.MAX_RETRIES
import com.valredex.foundation.services.IStationApi
import com.valredex.foundation.utils.provideApi
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * By default the API comes from provideApi for Server.ChargeHub, but a caller can pass any other
 * IStationApi.
 */
class StationRepository(
    private val stationApi: IStationApi = provideApi(IStationApi::class.java, Server.ChargeHub)
) : NetworkRequest() {

    suspend fun getStationDetails(
        stationId: String,
        language: String,
        isShared: Boolean,
        isTest: Int
    ) = apiRequestWrapperV2( MAX_RETRIES) {
        stationApi.getStationDetails(stationId, language, isShared, isTest)
    }

    suspend fun getStationPhotos(stationId: Int, isTest: Int) = apiRequestWrapperV2( MAX_RETRIES) {
        stationApi.getStationPhotos(stationId, isTest)
    }

    suspend fun addStationPhoto(
        token: String,
        stationId: RequestBody,
        source: RequestBody,
        userId: RequestBody,
        image: MultipartBody.Part
    ) = apiRequestWrapperV2( MAX_RETRIES) {
        stationApi.addStationPhoto(token, stationId, source, userId, image)
    }

    /**
     * Unlike its neighbours, this uses apiRequestWrapper with no count argument, so it gets that
     * wrapper's default behaviour.
     */
    suspend fun deleteStationPhoto(token: String, photoId: String, isTest: Int) = apiRequestWrapper {
        stationApi.deleteStationPhoto(token, photoId, isTest)
    }

    /**
     * isTest defaults to 0 but comes before language, so a caller who relies on that default must
     * pass language by name.
     */
    suspend fun getStationComments(
        stationId: Int,
        isTest: Int = 0,
        language: String
    ) = apiRequestWrapperV2( MAX_RETRIES) {
        stationApi.getStationComments(stationId, isTest, language)
    }

    /**
     * This uses apiRequestWrapper rather than V2, still with MAX_RETRIES, and the explicit return
     * type fixes the result as ResultWrapper<List<Announcement>>.
     */
    suspend fun getStationAnnouncement(stationId: Int): ResultWrapper<List<Announcement>> =
        apiRequestWrapper(MAX_RETRIES) {
            stationApi.getStationAnnouncements(stationId)
        }
}
