package com.fendeza.evchargerlocator.compose.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ChargeHubButton(
	modifier: Modifier = Modifier,
	text: String,
	onClick: () -> Unit
) {
	// Padding is applied before height, so the button stays 45dp tall with 16dp of space above it.
	// A 100dp corner radius is more than half that height, which gives fully round ends.
	Button(
		modifier = modifier
			.padding(0.dp, 16.dp, 0.dp, 0.dp)
			.fillMaxWidth()
			.height(45.dp),
		onClick = { onClick() },
		shape = RoundedCornerShape(100.dp),
	) {
		Row() {
			// Equal-weight spacers on both sides keep the label centred.
			Spacer(modifier = Modifier.weight(1f))
			Text(text)
			Spacer(modifier = Modifier.weight(1f))
		}
	}
}
