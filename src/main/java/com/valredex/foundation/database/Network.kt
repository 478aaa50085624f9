/*
 * Maps JSON keys ID and Name onto an id and nullable name.
 */
package com.valredex.foundation.database

import com.google.gson.annotations.SerializedName

data class Network (
    @SerializedName("ID")
    val id: Int,
    @SerializedName("Name")
    val name: String?
)
