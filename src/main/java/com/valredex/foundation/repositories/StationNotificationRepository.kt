/*
 * Wraps the station notification API so that each suspend method forwards its session token,
 * location id and, where needed, port id to the matching StationNotificationAPI call inside
 * apiRequestWrapperV2 from NetworkRequest. Besides the api instance, the only shared state is the
 * retry count, so the methods can be called in any order.
 */
package com.valredex.foundation.repositories

import com.valredex.foundation.networking.NetworkRequest
import com.valredex.foundation.networking.Server
import com.valredex.foundation.services.StationNotificationAPI
import com.valredex.foundation.utils.provideApi

/**
 * The api defaults to one built by provideApi for Server.ChargeHub, and passing a different
 * StationNotificationAPI to the constructor replaces it.
 */
class StationNotificationRepository(
    private val api: StationNotificationAPI = provideApi(StationNotificationAPI::class.java, Server.ChargeHub)
) : NetworkRequest() {
    /**
     * This is the count argument for the wrapper call in all ten methods, so changing it changes
     * every request here.
     */
    private val retries = 3

    /**
     * The return type is inferred from apiRequestWrapperV2, so this method returns whatever the
     * wrapper yields for the lambda's result.
     */
    suspend fun getStationNotifications(
        sessionToken: String,
        locId: Int
    ) = apiRequestWrapperV2(retries) { api.getStationNotifications(sessionToken, locId) }

    suspend fun enableStationCommentNotification(
        sessionToken: String,
        locId: Int
    ) = apiRequestWrapperV2(retries) { api.enableStationCommentNotification(sessionToken, locId) }

    suspend fun enableStationPictureNotification(
        sessionToken: String,
        locId: Int
    ) = apiRequestWrapperV2(retries) { api.enableStationPictureNotification(sessionToken, locId) }

    /**
     * The available and busy variants are the only ones that also forward a portId.
     */
    suspend fun enableStationBecomesAvailableNotification(
        sessionToken: String,
        locId: Int,
        portId: Int
    ) = apiRequestWrapperV2(retries) {
        api.enableStationBecomesAvailableNotification(sessionToken, locId, portId)
    }

    suspend fun enableStationBecomesBusyNotification(
        sessionToken: String,
        locId: Int,
        portId: Int
    ) = apiRequestWrapperV2(retries) {
        api.enableStationBecomesBusyNotification(sessionToken, locId, portId)
    }

    /**
     * Each disable call takes the same arguments as its enable counterpart above.
     */
    suspend fun disableStationCommentNotification(
        sessionToken: String,
        locId: Int
    ) = apiRequestWrapperV2(retries) { api.disableStationCommentNotification(sessionToken, locId) }

    suspend fun disableStationPictureNotification(
        sessionToken: String,
        locId: Int
    ) = apiRequestWrapperV2(retries) { api.disableStationPictureNotification(sessionToken, locId) }

    suspend fun disableStationBecomesAvailableNotification(
        sessionToken: String,
        locId: Int,
        portId: Int
    ) = apiRequestWrapperV2(retries) {
        api.disableStationBecomesAvailableNotification(sessionToken, locId, portId)
    }

    suspend fun disableStationBecomesBusyNotification(
        sessionToken: String,
        locId: Int,
        portId: Int
    ) = apiRequestWrapperV2(retries) {
        api.disableStationBecomesBusyNotification(sessionToken, locId, portId)
    }

    /**
     * Only the token and location id are passed, with no notification kind or port.
     */
    suspend fun removeStationNotifications(
        sessionToken: String,
        locId: Int
    ) = apiRequestWrapperV2(retries) { api.removeStationNotifications(sessionToken, locId) }
}
