package com.fendeza.evchargerlocator.compose.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.drawscope.DrawScope

object Highlighter {

    /**
     * topLeft and size are in this canvas's pixel coordinates, and the canvas fills its parent's
     * full size.
     */
    @Composable
    fun Rectangle(
        topLeft: Offset,
        size: Size,
        cornerRadius: CornerRadius = CornerRadius(0f),
    ) = Base {
        // Clears a hole in the dimmed overlay
        drawRoundRect(
            color = Color.Transparent,
            topLeft = topLeft,
            size = size,
            cornerRadius = cornerRadius,
            blendMode = BlendMode.Clear,
        )
    }

    @Composable
    private fun Base(block: DrawScope.() -> Unit) =
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                // Alpha below 1 draws into an offscreen layer so BlendMode.Clear cuts through the overlay only
                .graphicsLayer(alpha = 0.99f)
                .clickable(enabled = false, onClick = {}),
        ) {
            drawRect(Color.Black.copy(alpha = 0.65f))
            // The block must run after the dim fill so its BlendMode.Clear erases part of it;
            // drawn first, the dim would cover the hole.
            block()
        }
}
