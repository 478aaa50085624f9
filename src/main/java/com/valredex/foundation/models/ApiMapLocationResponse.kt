/*
 * Wraps the list of map locations found under the locationsArray key.
 */
package com.valredex.foundation.models

import com.google.gson.annotations.SerializedName

data class ApiMapLocationResponse(
    @SerializedName("locationsArray")
    val locationsArray: List<ApiMapLocation>
)
