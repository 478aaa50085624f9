package com.fendeza.evchargerlocator.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.theme.Colors

@[Composable Preview]
private fun Preview() =
    ChargeHubTopAppBar(
        title = "Title",
        actionButtons = { PreviewActions() },
        onBackPressed = {},
    )

/**
 * Fixed 56 dp bar. Both slots are optional.
 */
@Composable
fun ChargeHubTopAppBar(
    title: String,
    background: Color = MaterialTheme.colors.surface,
    actionButtons: (@Composable () -> Unit)? = null,
    onBackPressed: (() -> Unit)? = null,
) {
    // Box stacks its children, so the title centers on the full bar width whether or not the back
    // button or the actions are present.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(background),
    ) {
        // A null callback leaves out the back button entirely instead of showing a disabled one.
        if (onBackPressed != null) {
            IconButton(
                onClick = onBackPressed,
                modifier = Modifier.align(Alignment.CenterStart),
            ) {
                BackIcon()
            }
        }

        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            color = Colors.title,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h3,
        )

        if (actionButtons != null) {
            // Actions sit at the end edge with a 16 dp inset. The back button gets no inset.
            Box(modifier = Modifier.align(Alignment.CenterEnd).padding(end = 16.dp)) { actionButtons() }
        }
    }
}

@Composable
private fun BackIcon() =
    Icon(
        painter = painterResource(R.drawable.ic_arrow_back_green_36dp),
        contentDescription = "Back",
        tint = MaterialTheme.colors.primary,
    )

@Composable
private fun PreviewActions() = Text(text = "Action", color = Colors.title)
