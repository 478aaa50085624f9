/*
 * Acts as a callback that makes any measure pass reading this Boolean state run again.
 */
package com.fendeza.evchargerlocator.ui.map

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ConstraintLayoutRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl) : Function0<Unit> {
    override fun invoke(): Unit {
        // Flipping yields a new value on every call.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.setKnownDirty(true)
    }
}
