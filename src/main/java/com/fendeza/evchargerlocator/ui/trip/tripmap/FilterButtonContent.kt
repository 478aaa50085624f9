package com.fendeza.evchargerlocator.ui.trip.tripmap

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.theme.Colors

/**
 * Label of the shortcut shown during onboarding while a map filter is applied.
 */
@Composable
internal fun FilterButtonContent() = Text(text = stringResource(R.string.map_btn_filter_applied), color = Colors.textPrimary)
