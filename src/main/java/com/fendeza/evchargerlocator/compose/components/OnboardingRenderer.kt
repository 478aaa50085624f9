/*
 * Draws an onboarding overlay: a highlighted rectangle plus a caller-supplied tooltip placed next
 * to it according to a Placement. OnboardingRenderer passes the highlight geometry in pixels to
 * Highlighter.Rectangle and uses the same numbers, with the tooltip's last measured size, to
 * compute the tooltip offset. The measured size lives in remembered state written by
 * onSizeChanged, so placements that subtract the tooltip size are computed with zero on the first
 * pass and corrected on the recomposition that follows. FeatureCard, FeatureText and Onboarder are
 * simple card and text wrappers, and the previews show each placement around the same highlight.
 */
package com.fendeza.evchargerlocator.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.fendeza.evchargerlocator.compose.theme.Colors
import com.fendeza.evchargerlocator.models.onboarding.HighlightOptions
import com.fendeza.evchargerlocator.models.onboarding.Placement
import com.fendeza.evchargerlocator.models.onboarding.TooltipOptions
import com.valredex.foundation.models.Feature

/**
 * Wraps the given content in a Card with default styling.
 */
@Composable
fun FeatureCard(content: @Composable (() -> Unit)) {
	Card(
		content = content
	)
}

@Composable
fun ColumnScope.FeatureText(message: String) {
	// Width is applied before padding, so the 4dp padding sits inside the 100dp width and leaves
	// 92dp for the text.
	Text(
		text = message,
		modifier = Modifier
			.width(100.dp)
			.padding(4.dp)
	)
}

/**
 * Composes five hard-coded placeholder tooltip cards in list order, one after another in the
 * caller's layout.
 */
@Composable
fun Onboarder(featureList: List<Feature>? = null) {
	// Placeholder tooltip cards, one per onboarding step
	val featureTooltips: List<@Composable () -> Unit> = listOf(
		{
			// Only this first card overrides the background, using white at 25% alpha; the other
			// four use the Card default.
			Card(backgroundColor = Color.White.copy(alpha = 0.25f)) {
				// Padding comes before width here, so the text keeps the full 100dp and the card
				// measures 108dp across.
				Text(
					text = "Something about this feature",
					modifier = Modifier
						.padding(4.dp)
						.width(100.dp)
				)
			}
		},
		{
			Card {
				Text(
					text = "Something about this feature",
					modifier = Modifier
						.padding(4.dp)
						.width(100.dp)
				)
			}
		},
		{
			Card {
				Text(
					text = "Something about this feature",
					modifier = Modifier
						.padding(4.dp)
						.width(100.dp)
				)
			}
		},
		{
			Card {
				Text(
					text = "Something about this feature",
					modifier = Modifier
						.padding(4.dp)
						.width(100.dp)
				)
			}
		},
		{
			Card {
				Text(
					text = "Something about this feature",
					modifier = Modifier
						.padding(4.dp)
						.width(100.dp)
				)
			}
		}
	)

	// Each lambda is invoked directly inside this composable, so the cards are laid out by
	// whatever layout encloses Onboarder.
	featureTooltips.forEach { tooltip -> tooltip() }
}

private const val previewText = "Something about this feature"

/**
 * Fills the available space and draws the highlight, then offsets the tooltip from the parent's
 * top-left corner by pixel values that depend on the highlight, the margins and the placement.
 */
@Composable
fun OnboardingRenderer(
    highlightOptions: HighlightOptions,
    tooltipOptions: TooltipOptions,
    tooltip: @Composable () -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Starts at IntSize.Zero and is updated from onSizeChanged, so LEFT and TOP placements are
        // computed without the tooltip size until the first measurement triggers a recomposition.
        var tooltipSize by remember { mutableStateOf(IntSize.Zero) }

        // Draw the highlighted area
        Highlighter.Rectangle(
            offset = Offset(highlightOptions.offsetX, highlightOptions.offsetY),
            size = Size(highlightOptions.width, highlightOptions.height),
            cornerRadius = CornerRadius(highlightOptions.cornerRadius),
        )

        // onSizeChanged comes after offset, which moves the tooltip without resizing it, so the
        // reported size is the tooltip's own measured size.
        val modifier =
            // Tooltip should be wrapped to avoid being stretched to the minConstraint requirement
            Modifier
                .wrapContentSize()
                .offset(
                    x =
                        with(LocalDensity.current) {
                            // The helpers work in pixels, and Modifier.offset takes Dp, so the
                            // result is converted with the current density.
                            getTooltipOffsetX(
                                highlightOffsetX = highlightOptions.offsetX,
                                highlightWidth = highlightOptions.width,
                                tooltipHorizontalMargin = tooltipOptions.horizontalMargin,
                                tooltipWidth = tooltipSize.width,
                                placement = tooltipOptions.placement,
                            ).toDp()
                        },
                    y =
                        with(LocalDensity.current) {
                            getTooltipOffsetY(
                                highlightOffsetY = highlightOptions.offsetY,
                                highlightHeight = highlightOptions.height,
                                tooltipVerticalMargin = tooltipOptions.verticalMargin,
                                tooltipHeight = tooltipSize.height,
                                placement = tooltipOptions.placement,
                            ).toDp()
                        },
                ).onSizeChanged { tooltipSize = it }
        // A Box child defaults to top-start alignment, so the computed offset is measured from the
        // parent's top-left corner.
        Box(modifier = modifier) {
            // Display the tooltip composable
            tooltip()
        }
    }
}

/**
 * LEFT places the tooltip's right edge a margin left of the highlight, and RIGHT places its left
 * edge a margin past the highlight's right edge. Every other placement aligns the tooltip's left
 * edge with the highlight's left edge plus the margin. Example in dp: x=125, width=25, margin=5
 * gives LEFT 120 minus the tooltip width, and RIGHT 155.
 */
private fun getTooltipOffsetX(
    highlightOffsetX: Float,
    highlightWidth: Float,
    tooltipHorizontalMargin: Float,
    tooltipWidth: Int,
    placement: Placement,
): Float =
    when (placement) {
        Placement.LEFT -> highlightOffsetX - tooltipHorizontalMargin - tooltipWidth
        Placement.RIGHT -> highlightOffsetX + tooltipHorizontalMargin + highlightWidth
        else -> highlightOffsetX + tooltipHorizontalMargin
    }

/**
 * Vertical counterpart of getTooltipOffsetX. Example in dp: y=125, height=50, margin=5 gives TOP
 * 120 minus the tooltip height, and BOTTOM 180. Placements other than TOP and BOTTOM give y plus
 * the margin.
 */
private fun getTooltipOffsetY(
    highlightOffsetY: Float,
    highlightHeight: Float,
    tooltipVerticalMargin: Float,
    tooltipHeight: Int,
    placement: Placement,
): Float =
    when (placement) {
        Placement.TOP -> highlightOffsetY - tooltipVerticalMargin - tooltipHeight
        Placement.BOTTOM -> highlightOffsetY + tooltipVerticalMargin + highlightHeight
        else -> highlightOffsetY + tooltipVerticalMargin
    }

/**
 * With ABSOLUTE and both margins zero, the tooltip's corner lands on the highlight's corner at
 * (125dp, 125dp).
 */
@Preview(name = "Absolute")
@Composable
private fun PreviewAbsolute() {
    val density = LocalDensity.current
    // The 300dp box holds a highlight spanning 125 to 150dp horizontally and 125 to 175dp
    // vertically.
    Box(Modifier.size(300.dp).background(Colors.primary)) {
        // The density scope is needed so the dp values can be turned into the pixel floats that
        // HighlightOptions and TooltipOptions take.
        with(density) {
            OnboardingRenderer(
                highlightOptions =
                    HighlightOptions(
                        offsetX = 125.dp.toPx(),
                        offsetY = 125.dp.toPx(),
                        height = 50.dp.toPx(),
                        width = 25.dp.toPx(),
                        cornerRadius = 4.dp.toPx(),
                    ),
                tooltipOptions =
                    TooltipOptions(
                        horizontalMargin = 0f,
                        verticalMargin = 0f,
                        placement = Placement.ABSOLUTE,
                    ),
                tooltip =
                    @Composable {
                    },
            )
        }
    }
}

/**
 * The 5dp vertical margin puts the tooltip's bottom edge at 120dp, just above the highlight.
 */
@Preview(name = "Top")
@Composable
private fun PreviewTop() {
    val density = LocalDensity.current
    Box(Modifier.size(300.dp).background(Colors.primary)) {
        with(density) {
            OnboardingRenderer(
                highlightOptions =
                    HighlightOptions(
                        offsetX = 125.dp.toPx(),
                        offsetY = 125.dp.toPx(),
                        height = 50.dp.toPx(),
                        width = 25.dp.toPx(),
                        cornerRadius = 4.dp.toPx(),
                    ),
                tooltipOptions =
                    TooltipOptions(
                        horizontalMargin = 0f,
                        verticalMargin = 5.dp.toPx(),
                        placement = Placement.TOP,
                    ),
                tooltip =
                    @Composable {
                    },
            )
        }
    }
}

/**
 * The tooltip's top edge lands at 125 + 5 + 50 = 180dp, below the highlight.
 */
@Preview(name = "Bottom")
@Composable
private fun PreviewBottom() {
    val density = LocalDensity.current
    Box(Modifier.size(300.dp).background(Colors.primary)) {
        with(density) {
            OnboardingRenderer(
                highlightOptions =
                    HighlightOptions(
                        offsetX = 125.dp.toPx(),
                        offsetY = 125.dp.toPx(),
                        height = 50.dp.toPx(),
                        width = 25.dp.toPx(),
                        cornerRadius = 4.dp.toPx(),
                    ),
                tooltipOptions =
                    TooltipOptions(
                        horizontalMargin = 0f,
                        verticalMargin = 5.dp.toPx(),
                        placement = Placement.BOTTOM,
                    ),
                tooltip =
                    @Composable {
                    },
            )
        }
    }
}

/**
 * The tooltip's right edge lands at 125 − 5 = 120dp, left of the highlight.
 */
@Preview(name = "Left")
@Composable
private fun PreviewLeft() {
    val density = LocalDensity.current
    Box(Modifier.size(300.dp).background(Colors.primary)) {
        with(density) {
            OnboardingRenderer(
                highlightOptions =
                    HighlightOptions(
                        offsetX = 125.dp.toPx(),
                        offsetY = 125.dp.toPx(),
                        height = 50.dp.toPx(),
                        width = 25.dp.toPx(),
                        cornerRadius = 4.dp.toPx(),
                    ),
                tooltipOptions =
                    TooltipOptions(
                        horizontalMargin = 5.dp.toPx(),
                        verticalMargin = 0f,
                        placement = Placement.LEFT,
                    ),
                tooltip =
                    @Composable {
                    },
            )
        }
    }
}

/**
 * The tooltip's left edge lands at 125 + 5 + 25 = 155dp, right of the highlight.
 */
@Preview(name = "Right")
@Composable
private fun PreviewRight() {
    val density = LocalDensity.current
    Box(Modifier.size(300.dp).background(Colors.primary)) {
        with(density) {
            OnboardingRenderer(
                highlightOptions =
                    HighlightOptions(
                        offsetX = 125.dp.toPx(),
                        offsetY = 125.dp.toPx(),
                        height = 50.dp.toPx(),
                        width = 25.dp.toPx(),
                        cornerRadius = 4.dp.toPx(),
                    ),
                tooltipOptions =
                    TooltipOptions(
                        horizontalMargin = 5.dp.toPx(),
                        verticalMargin = 0f,
                        placement = Placement.RIGHT,
                    ),
                tooltip =
                    @Composable {
                    },
            )
        }
    }
}
