/*
 * Holds two composable lambdas for the add-funds screen: a label for the other-amount option and
 * an invalid-input warning icon; as top-level values, each is created once and reused.
 */
package com.fendeza.evchargerlocator.ui.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.fendeza.evchargerlocator.R

/**
 * End alignment across the full width puts the label flush right, and overflowing text is cut with
 * an ellipsis.
 */
internal val `lambda-1` = 
@Composable { Text(
    modifier = Modifier.fillMaxWidth(),
    text = stringResource(id = R.string.add_funds_flow_amount_other_label),
    style = MaterialTheme.typography.body2,
    textAlign = TextAlign.End,
    overflow = TextOverflow.Ellipsis
) }

/**
 * The theme's error color tints the icon, which is drawn at a fixed 18 dp.
 */
internal val `lambda-2` = 
@Composable { Image(
    modifier = Modifier.size(18.dp),
    painter = painterResource(id = R.drawable.warning_slim),
    contentDescription = "Invalid Input",
    colorFilter = ColorFilter.tint(MaterialTheme.colors.error)
) }
