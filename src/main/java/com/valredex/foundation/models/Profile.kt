/*
 * Groups a user's profile fields; all are nullable, so any may be absent.
 */
package com.valredex.foundation.models

data class Profile(
    val alias: String?,
    val country: String?,
    val email: String?,
    val firstName: String?,
    val language: String?,
    val lastName: String?,
    val privacySetting: Boolean?,
    val vehicle: String?
)
