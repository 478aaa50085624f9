/*
 * Groups a location's comment and picture notification switches with its per-plug notification
 * details.
 */
package com.valredex.foundation.models

data class StationNotificationDetails(
    val locId: Int,
    val name: String,
    val onCommentEnabled: Boolean,
    val onPictureEnabled: Boolean,
    val plugs: List<PlugNotificationDetails>
)
