package com.fendeza.evchargerlocator.compose.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun FeatureCard(content: @Composable (() -> Unit)) {
	Card(
		content = content
	)
}

@Composable
fun ColumnScope.FeatureText(message: String) {
	// Width is set before padding, so the text gets 92dp of the 100dp.
	Text(
		text = message,
		modifier = Modifier
			.width(100.dp)
			.padding(4.dp)
	)
}

@Composable
fun Onboarder(featureList: List<Feature>? = null) {
	// Placeholder tooltip cards, one per onboarding step
	val featureTooltips: List<@Composable () -> Unit> = listOf(
		{
			// Only the first card is tinted 25% opaque white; the rest keep the Card default.
			Card(backgroundColor = Color.White.copy(alpha = 0.25f)) {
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

	// All five cards are emitted in one pass, so their placement depends on the layout that holds
	// Onboarder.
	featureTooltips.forEach { tooltip -> tooltip() }
}
