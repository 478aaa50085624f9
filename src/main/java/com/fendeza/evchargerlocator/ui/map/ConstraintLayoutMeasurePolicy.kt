/*
 * Delegates measurement and placement to Measurer2: measure fills a map of placeables through
 * performMeasure, then the layout block passes the same measurables and map to performLayout.
 * Because Compose observes state read during measurement, reading the two shared MutableStates
 * makes any change to them trigger a fresh measure pass.
 */
package com.fendeza.evchargerlocator.ui.map

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

// Measures and places the children through the ConstraintLayout measurer.
class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    internal val measurer: Measurer2,
    internal val constraintSet: ConstraintSetForInlineDsl,
    internal val optimizationLevel: Int,
    internal val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Starts empty on every pass; performMeasure fills it and performLayout reads it back when
        // placing children.
        val measuredWidgetMap = mutableMapOf<Measurable, Placeable>()

        // Read so that content changes trigger a new measurement.
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            measuredWidgetMap,
            optimizationLevel
        )

        // Read so that remeasure requests trigger a new measurement.
        remeasureRequesterState.value

        // The reported size is the one the measurer computed from the incoming constraints, and
        // placement runs later inside this block.
        return layout(layoutSize.width, layoutSize.height) {
            measurer.performLayout(this, measurables, measuredWidgetMap)
        }
    }
}
