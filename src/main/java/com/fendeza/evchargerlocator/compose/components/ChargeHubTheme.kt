/*
 * Applies the app's light palette, typography and rounded shapes through MaterialTheme, so theme
 * lookups inside content, such as MaterialTheme.shapes.large, resolve to them.
 */
package com.fendeza.evchargerlocator.compose.components

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

import com.fendeza.evchargerlocator.compose.theme.ChargeHub

@Composable
fun ChargeHubTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = ChargeHub.ColorPalette.light,
        typography = ChargeHub.TextStyle.typography,
        shapes = ChargeHub.Shapes.rounded,
        content = content
    )
}
