/*
 * The alert region in the form the API sends, with JSON names given explicitly.
 */
package com.valredex.foundation.models

import com.google.gson.annotations.SerializedName

data class ApiAlertRegionDetails(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String
)
