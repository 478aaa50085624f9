/*
 * Gson maps each JSON key named in @SerializedName onto a property. Every property is nullable, so
 * a key missing from the payload leaves that property null.
 */
package com.valredex.foundation.models

import com.google.gson.annotations.SerializedName

data class Announcement(
    @SerializedName("AnnouncementID")
    val announcementId: Int?,

    @SerializedName("LocID")
    val stationId: Int?,

    @SerializedName("Announcement")
    val announcement: String?,

    @SerializedName("AnnouncementTypeID")
    val announcementTypeId: Int?,

    @SerializedName("AnnouncementType")
    val announcementType: String?,

    @SerializedName("__createdAt")
    val createdAt: String?,

    @SerializedName("user_objectid")
    val userId: String?,

    @SerializedName("fromVerifiedAccount")
    val fromVerifiedAccount: Boolean?,

    @SerializedName("profilePicture")
    val profilePicture: String?,

    @SerializedName("alias")
    val alias: String?,

    @SerializedName("Ports")
    val ports: List<Int>?
)
