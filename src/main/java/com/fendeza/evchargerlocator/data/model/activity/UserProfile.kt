/*
 * Immutable user profile record; picture and vehicle may be null.
 */
package com.fendeza.evchargerlocator.data.model.activity

data class UserProfile(
    val alias: String,
    val id: String,
    val picture: Picture?,
    val vehicle: String?,
    val isPrivate: Boolean
)
