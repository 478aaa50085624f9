/*
 * Holds a tooltip's horizontal and vertical margins and its placement, defaulting to ABSOLUTE.
 */
package com.fendeza.evchargerlocator.models.onboarding

data class TooltipOptions(
    val horizontalMargin: Float,
    val verticalMargin: Float,
    val placement: Placement = Placement.ABSOLUTE
)
