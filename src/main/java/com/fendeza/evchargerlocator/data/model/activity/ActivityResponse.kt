/*
 * Wraps the list of activities found under the "activities" JSON key.
 */
package com.fendeza.evchargerlocator.data.model.activity

import com.google.gson.annotations.SerializedName

data class ActivityResponse(
    @SerializedName("activities")
    val activities: List<Activity>
)
