/*
 * Pairs a comment type with the drawable icon shown for it.
 */
package com.valredex.foundation.models

import android.graphics.drawable.Drawable

data class CommentScore(
    val type: CommentType,
    val icon: Drawable
)
