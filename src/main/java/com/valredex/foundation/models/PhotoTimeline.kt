/*
 * Groups a mutable list of photos under one optional time value.
 */
package com.valredex.foundation.models

data class PhotoTimeline(
    val time: String?,
    val photos: MutableList<Photo>
)
