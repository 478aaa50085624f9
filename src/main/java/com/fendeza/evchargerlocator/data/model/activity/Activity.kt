/*
 * Holds one activity entry: a location, a comment, an optional picture, the author's optional
 * profile and like counts.
 */
package com.fendeza.evchargerlocator.data.model.activity

data class Activity(
    val LocID: Int,
    val LocName: String,
    val comment: String,
    val imageFile: Picture?,
    val createdAt: String,
    val id: String,
    val score: Int,
    val currentUserLike: Int,
    val source: String,
    val updatedAt: String,
    val userId: String,
    val userProfile: UserProfile?,
    val totalLikes: Int
)
