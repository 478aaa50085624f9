/*
 * Supplies fixed composable lambdas for buttons on the search map. One shows a tinted sliders icon
 * next to a filter-applied label. The other two show bold view-definitions and close labels in
 * body2 typography.
 */
package com.fendeza.evchargerlocator.ui.map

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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.theme.Colors

object ComposableSingletonsSearchMapFragment {
    /**
     * The icon is 14 dp and tinted with the neutral icon color. The label's 8 dp start padding
     * separates it from the icon inside the row.
     */
    val filterAppliedButtonContent: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_sliders),
            contentDescription = "Filter Applied",
            modifier = Modifier.size(14.dp),
            colorFilter = ColorFilter.tint(Colors.iconNeutral)
        )
        Text(
            text = stringResource(R.string.map_btn_filter_applied),
            modifier = Modifier.padding(start = 8.dp),
            color = Colors.textSecondary,
            style = MaterialTheme.typography.body2
        )
    }

    /**
     * No color is set here, so the text takes its color from the style or from the content color
     * of the enclosing button.
     */
    val viewDefinitionsButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.onboarding_marker_btn_view_definitions),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.body2
        )
    }

    /**
     * Matches the view-definitions label: bold body2 text with no explicit color.
     */
    val closeButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.close),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.body2
        )
    }
}
