/*
 * Draws a Material divider in the app's divider colour and lets callers control only layout
 * through the modifier. The preview renders it with default settings.
 */
package com.fendeza.evchargerlocator.compose.components

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.fendeza.evchargerlocator.compose.theme.Colors

@Composable
fun ChargeHubDivider(
    modifier: Modifier = Modifier
) {
    Divider(
        modifier = modifier,
        color = Colors.divider
    )
}

@Preview
@Composable
private fun Preview() {
    ChargeHubDivider()
}
