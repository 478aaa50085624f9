/*
 * Two Material button composables share one name: a configurable one that places its bold label
 * between optional leading and trailing slots, and a fixed full-width pill with a centred plain
 * label. Neither keeps state, and each passes its click lambda to Button, which calls it on tap.
 */
package com.fendeza.evchargerlocator.compose.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.theme.Colors

/**
 * The defaults give a flat button with zero elevation that is sized to its content but at least
 * 44dp tall. It uses the theme's large shape and the app's primary colours, and every default can
 * be overridden.
 */
@Composable
fun ChargeHubButton(
    modifier: Modifier = Modifier
        .wrapContentWidth()
        .sizeIn(minHeight = 44.dp),
    contentPadding: PaddingValues = PaddingValues(horizontal = 32.dp, vertical = 12.dp),
    enabled: Boolean = true,
    elevation: ButtonElevation = ButtonDefaults.elevation(
        defaultElevation = 0.dp
    ),
    shape: Shape = MaterialTheme.shapes.large,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = Colors.primary,
        contentColor = Colors.textPrimary
    ),
    text: String,
    textSize: TextUnit = 18.sp,
    contentStart: @Composable RowScope.() -> Unit = {},
    contentEnd: @Composable RowScope.() -> Unit = {},
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        elevation = elevation,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding
    ) {
        // The slots run inside Button's RowScope, so anything placed here sits on the same line as
        // the label, before or after it. The empty defaults add nothing.
        contentStart()
        Text(
            text = text,
            fontSize = textSize,
            fontWeight = FontWeight.Bold
        )
        contentEnd()
    }
}

/**
 * Full-width 45dp pill with the label centred, 16dp below what precedes it.
 */
@Composable
fun ChargeHubButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    // Padding comes before height, so the 16dp gap lies outside the 45dp surface rather than
    // taking space from it.
    Button(
        modifier = modifier
            .padding(0.dp, 16.dp, 0.dp, 0.dp)
            .fillMaxWidth()
            .height(45.dp),
        onClick = { onClick() },
        shape = RoundedCornerShape(100.dp),
    ) {
        Row() {
            // Two spacers of equal weight split the leftover width evenly, which keeps the text
            // centred at any button width.
            Spacer(modifier = Modifier.weight(1f))
            Text(text)
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // Passing only text and onClick resolves to the second overload, because it leaves fewer
    // defaulted parameters unfilled.
    ChargeHubButton(
        text = stringResource(id = R.string.map_preview_card_btn_details),
        onClick = {}
    )
}
