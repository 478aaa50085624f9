/*
 * Names the five placement options that TooltipOptions holds for a tooltip.
 */
package com.fendeza.evchargerlocator.models.onboarding

enum class Placement {
    ABSOLUTE, LEFT, RIGHT, TOP, BOTTOM
}
