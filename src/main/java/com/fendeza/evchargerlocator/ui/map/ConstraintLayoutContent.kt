package com.fendeza.evchargerlocator.ui.map

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import com.fendeza.evchargerlocator.ui.map.data.LocationInfo
import kotlinx.coroutines.channels.Channel

/**
 * Lays out the mini details card: the marker image fills the first 20% of the width and the
 * location details fill the rest.
 */
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>, // Used for tracking content changes.
    private val compositionSource: Ref<CompositionSource>, // References where this layout composition originated.
    private val scope: ConstraintLayoutScope, // Used internally in ConstraintLayout to track References and ConstraintSet.
    private val channel: Channel<RawConstraintSet>, // Used to pass RawConstraintSets once start and end are set.
    private val startState: MutableState<RawConstraintSet?>,
    private val endState: MutableState<RawConstraintSet?>,
    private val miniDetailsCard: MiniDetailsCardComposable,
    private val locationInfo: LocationInfo,
    private val onClickCardOrDetails: (StationID)->Unit
) {
    @Composable
    fun Content() {
        // The measure policy reads this state, so writing it makes every recomposition of the
        // content trigger a new measurement.
        contentTracker.value = Unit
        // The source is set only once, so a source recorded earlier is never overwritten.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        scope.reset()

        // In cases like animations or layout changes, reset helps clear previous constraint references and
        // prepares the scope for recalculating the constraints and layout.

        val (markerImageRef, locationDetailsRef) = scope.createRefs()

        // Create a vertical guideline defining a 20% boundary of the layout.
        val columnEndGuideline = scope.createGuidelineFromStart(0.2f)

        val markerImageModifier = with(scope) {
            Modifier.constrainAs(markerImageRef) {

                // The marker image should be constrained to the start of the parent (the beginning of the card).
                start.linkTo(parent.start)

                // End of this composable should end where the columnEndGuideline is.
                end.linkTo(columnEndGuideline)

                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)

                // The marker image should fill the constrained space in both directions.
                width = Dimension.fillToConstraints

                // Together with the top and bottom links, this makes the image span the full
                // height of the card.
                height = Dimension.fillToConstraints
            }
        }

        // Container for the marker image.
        Box(
            modifier = markerImageModifier,
            contentAlignment = Alignment.TopStart
        ) {
            with(miniDetailsCard) {
                MarkerImageSection(locationInfo)
            }
        }

        val locationDetailsModifier = with(scope) {
            Modifier.constrainAs(locationDetailsRef) {

                // The location details section should start where the columnEndGuideline is.
                // It connects to the guideline on the right side of the marker image, with no margins or padding.
                start.linkTo(columnEndGuideline)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                // Only the width is stretched, so the details section can be narrower than the
                // card's full width but never wider.
                width = Dimension.fillToConstraints
            }
        }

        Box(
            modifier = locationDetailsModifier,
            contentAlignment = Alignment.TopStart
        ) {
            with(miniDetailsCard) {
                LocationDetailsSection(locationInfo, onClickCardOrDetails)
            }
        }

        // This runs only after the composition has been applied, so the captured constraints match
        // the children that were actually placed.
        SideEffect {
            // Capture current state of scope.
            val constraintSet = scope.containerObject.clone()
            val rawConstraintSet = RawConstraintSet(constraintSet)

            // On the first composition, start and end get the same set, so there is nothing to
            // animate between. Later sets go through the channel. trySend never suspends, so a set
            // that cannot be sent is dropped.
            if (startState.value == null || endState.value == null) {
                // Initial setup.
                startState.value = rawConstraintSet
                endState.value = rawConstraintSet
            } else {
                // Subsequent updates.
                channel.trySend(rawConstraintSet)
            }
        }
    }
}
