/*
 * Gson target for a response carrying two lists: created-station notifications and new-station
 * notifications.
 */
package com.valredex.foundation.models

import com.google.gson.annotations.SerializedName

data class NotificationsResponse(
    @SerializedName("createdStationNotifications") val createdStationNotifications: List<CreatedStationNotification>,
    @SerializedName("newStationNotifications") val newStationNotifications: List<NewStationNotification>
)
