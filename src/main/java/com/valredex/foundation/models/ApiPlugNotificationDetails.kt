/*
 * Holds one plug's port events, with a name and icon URL that may each be null.
 */
package com.valredex.foundation.models

import com.google.gson.annotations.SerializedName

data class ApiPlugNotificationDetails(
    @SerializedName("iconUrl")
    val iconUrl: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("portEvents")
    val portEvents: List<ApiPortEventDetails>
)
