package com.valredex.foundation.models

import com.google.gson.annotations.SerializedName

/**
 * Holds one station's notification settings decoded by Gson: whether comment and picture
 * notifications are on, plus settings for each plug.
 */
data class ApiStationNotificationDetails(
        @SerializedName("locId")
        val locId: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("onCommentEnabled")
        val onCommentEnabled: Boolean,
        @SerializedName("onPictureEnabled")
        val onPictureEnabled: Boolean,
        @SerializedName("plugs")
        val plugs: List<ApiPlugNotificationDetails>
)
