package com.fendeza.evchargerlocator.compose.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentWidth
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
 * Supplying any modifier replaces this whole default, so callers lose the 44dp minimum height
 * unless they add it back.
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
    onButtonClick: () -> Unit
) {
    Button(
        onClick = onButtonClick,
        modifier = modifier,
        enabled = enabled,
        elevation = elevation,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding
    ) {
        // Both slots run in the Button's RowScope, so their content sits in one row before and
        // after the text; the empty defaults leave the bold label alone.
        contentStart()
        Text(
            text = text,
            fontSize = textSize,
            fontWeight = FontWeight.Bold
        )
        contentEnd()
    }
}

@Preview
@Composable
private fun Preview() {
    ChargeHubButton(
        text = stringResource(id = R.string.map_preview_card_btn_details),
        onButtonClick = {}
    )
}
