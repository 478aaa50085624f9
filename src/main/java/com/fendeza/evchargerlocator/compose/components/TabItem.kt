/*
 * Holds one tab's title, composable body and optional refresh action.
 */
package com.fendeza.evchargerlocator.compose.components

import androidx.compose.runtime.Composable

/**
 * refresh defaults to null when a tab gives none.
 */
data class TabItem(
    val title: String,
    val refresh: (() -> Unit)? = null,
    val content: @Composable () -> Unit
)
