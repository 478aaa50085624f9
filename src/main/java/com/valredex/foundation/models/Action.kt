/*
 * Pairs a drawable id and a title with an optional click callback, which defaults to null.
 */
package com.valredex.foundation.models

data class Action(
    val drawableId: Int,
    val title: String,
    val clickEvent: (() -> Unit)? = null
)
