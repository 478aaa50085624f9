/*
 * Sends user profile stats, profile picture and notification requests through the injected
 * IUserApi, each wrapped by NetworkRequest's apiRequestWrapperV2 with MAX_RETRIES.
 */
package com.valredex.foundation.repositories

import com.valredex.foundation.networking.NetworkRequest
import com.valredex.foundation.services.IUserApi
import okhttp3.MultipartBody

class UserRepository(
    private val api: IUserApi
) : NetworkRequest() {

    companion object {
        /**
         * StationRepository imports this constant too, so changing it alters the calls in both
         * repositories.
         */
        const val MAX_RETRIES = 5
    }

    suspend fun getUserProfileStats(userID: String) = apiRequestWrapperV2(MAX_RETRIES) {
        api.getUserProfileStats(userID)
    }

    suspend fun addProfilePicture(
        token: String,
        image: MultipartBody.Part
    ) = apiRequestWrapperV2(MAX_RETRIES) {
        api.addProfilePicture(token, image)
    }

    suspend fun getUserNotifications(
        token: String,
        isTest: Int
    ) = apiRequestWrapperV2(MAX_RETRIES) {
        api.getUserNotifications(token, isTest)
    }
}
