/*
 * Bundles an icon id, a title, and an optional description and click callback.
 */
package com.valredex.foundation.models

class AboutItem(
    val icon: Int,
    val title: String,
    val description: String? = null,
    val clickEvent: (() -> Unit)? = null
)
