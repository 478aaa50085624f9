/*
 * Draws a full-size canvas that dims everything under it with 65% black and then erases a
 * transparent rounded-rectangle window to spotlight one area. Rectangle passes its drawing block
 * to Base, which fills the dim layer first and then runs the block, so the erase always lands on
 * the fill. Three previews place this window inside a 100 dp colored box, converting dp to pixels
 * with the current density.
 */
package com.fendeza.evchargerlocator.compose.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.fendeza.evchargerlocator.compose.theme.Colors

/**
 * Groups the highlight shapes, which are composables that build on the private Base canvas and
 * differ only in what they erase.
 */
object Highlighter {

    /**
     * offset and size are in this canvas's pixel coordinates, and the canvas fills its parent's
     * full size.
     */
    @Composable
    fun Rectangle(
        offset: Offset,
        size: Size,
        cornerRadius: CornerRadius = CornerRadius(0f),
    ) = Base {
        // Clears a hole in the dimmed overlay
        drawRoundRect(
            color = Color.Transparent,
            topLeft = offset,
            size = size,
            cornerRadius = cornerRadius,
            blendMode = BlendMode.Clear,
        )
    }

    /**
     * Wraps any erase block in the shared dim canvas; the block runs in DrawScope, so it draws in
     * the same pixel space as the dim fill.
     */
    @Composable
    private fun Base(block: DrawScope.() -> Unit) =
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                // Alpha below 1 draws into an offscreen layer so BlendMode.Clear cuts through the overlay only
                .graphicsLayer(alpha = 0.99f)
                .clickable(enabled = false, onClick = {}),
        ) {
            // The dim fill must come before block(): a clear-blend shape only removes what is
            // already in the layer, so swapping these steps would leave no hole.
            drawRect(Color.Black.copy(alpha = 0.65f))
            block()
        }
}

/**
 * Shows the default zero corner radius, which gives a window with square corners.
 */
@Composable
private fun PreviewSquareRectangle() {
    val density = LocalDensity.current
    Column(
        modifier = Modifier
            .size(100.dp)
            .background(Colors.primary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // At density 2, the offset becomes (50, 80) px and the size (100, 40) px, so the hole
        // spans x 50 to 150 and y 80 to 120 in the 200 px box.
        Highlighter.Rectangle(
            offset = Offset(with(density) { 25.dp.toPx() }, with(density) { 40.dp.toPx() }),
            size = Size(with(density) { 50.dp.toPx() }, with(density) { 20.dp.toPx() }),
        )
    }
}

@Composable
private fun PreviewRoundedRectangle() {
    val density = LocalDensity.current
    Column(
        modifier = Modifier
            .size(100.dp)
            .background(Colors.primary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A single-value CornerRadius sets the x and y radius alike, here 16 dp each.
        Highlighter.Rectangle(
            offset = Offset(with(density) { 25.dp.toPx() }, with(density) { 40.dp.toPx() }),
            size = Size(with(density) { 50.dp.toPx() }, with(density) { 20.dp.toPx() }),
            cornerRadius = CornerRadius(with(density) { 16.dp.toPx() })
        )
    }
}

/**
 * A 25 dp offset on both axes centers the 50 dp square, since 25 + 50 + 25 fills the 100 dp box.
 */
@Composable
private fun PreviewCircle() {
    val density = LocalDensity.current
    Column(
        modifier = Modifier
            .size(100.dp)
            .background(Colors.primary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A square with a corner radius of half its side draws a circle
        Highlighter.Rectangle(
            offset = Offset(with(density) { 25.dp.toPx() }, with(density) { 25.dp.toPx() }),
            size = Size(with(density) { 50.dp.toPx() }, with(density) { 50.dp.toPx() }),
            cornerRadius = CornerRadius(with(density) { 25.dp.toPx() })
        )
    }
}
