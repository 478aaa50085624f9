/*
 * Provides the composable content lambdas for the save trip dialog: placeholder text for the trip
 * name field, a bold cancel label, and a save label that pairs a small icon with bold text. Each
 * lambda is held in a top-level val, so every caller shares one instance. All visible strings come
 * from string resources.
 */
package com.fendeza.evchargerlocator.ui.trip.tripmap

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fendeza.evchargerlocator.R

/**
 * Content lambdas used by the save trip dialog.
 * */

internal val saveTripNamePlaceholder: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.trip_map_enter_a_name_hint)
    )
}

/**
 * The RowScope receiver lets this lambda fill content slots that lay their children out in a row,
 * such as button content.
 */
internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.cancel),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * The 16dp icon comes first in the row, and the text's 8dp start padding provides the gap after
 * it.
 */
internal val saveButtonContent: @Composable RowScope.() -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.ic_save_icon_45dp),
        contentDescription = "Save",
        modifier = Modifier.size(16.dp),
    )
    Text(
        modifier = Modifier.padding(start = 8.dp),
        text = stringResource(id = R.string.trip_map_popup_btn_save),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}
