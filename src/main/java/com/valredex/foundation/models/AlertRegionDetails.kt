package com.valredex.foundation.models

/**
 * A "new station" alert region of the user.
 */
data class AlertRegionDetails(
    val id: String,
    val name: String
)
