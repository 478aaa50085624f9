/*
 * Holds an onboarding highlight's offsets, size and corner radius as floats.
 */
package com.fendeza.evchargerlocator.models.onboarding

data class HighlightOptions(
    val offsetX: Float,
    val offsetY: Float,
    val height: Float,
    val width: Float,
    val cornerRadius: Float
)
