/*
 * Pairs a drawable icon and a title with optional content and an optional click handler.
 */
package com.valredex.foundation.models

import androidx.annotation.DrawableRes

class DetailItem(
    @DrawableRes
    val icon: Int,
    val title: String,
    val content: String?,
    val clickEvent: (() -> Unit)? = null
)
