/*
 * Supplies Compose content for a row that shows a filter-applied indicator: a small tinted slider
 * icon followed by a label.
 */
package com.fendeza.evchargerlocator.ui.trip.tripmap

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.theme.Colors

/**
 * The getter creates a new lambda on each read, and the RowScope receiver means it must be used as
 * the content of a Row-based slot; the 8dp start padding separates the 14dp icon from the text.
 */
val filterAppliedLambda: @Composable RowScope.() -> Unit
    get() = {
        Image(
            painterResource(R.drawable.ic_sliders), "Filter Applied",
            modifier = Modifier.size(14.dp),
            colorFilter = ColorFilter.tint(Colors.iconNeutral)
        )
        Text(
            stringResource(R.string.map_btn_filter_applied),
            modifier = Modifier.padding(start = 8.dp),
            color = Colors.textSecondary,
            style = MaterialTheme.typography.body2
        )
    }
