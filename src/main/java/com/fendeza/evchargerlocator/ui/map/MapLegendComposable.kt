/*
 * Builds a static, scrollable map-legend screen with Jetpack Compose. inflate wraps everything in
 * ChargeHubTheme and a Scaffold whose top bar shows the legend title and forwards back presses to
 * an optional callback. The body is a column of four cards, and each card stacks legend rows built
 * by the private item helper, with dividers between them. Each row pairs a drawable marker with a
 * string label and can add an italic second line. The only state held is the scroll position that
 * Compose remembers.
 */
package com.fendeza.evchargerlocator.ui.map

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.components.ChargeHubDivider
import com.fendeza.evchargerlocator.compose.components.ChargeHubTheme
import com.fendeza.evchargerlocator.compose.components.ChargeHubTopAppBar
import com.fendeza.evchargerlocator.compose.theme.Colors

/**
 * The class has no fields, so it acts only as a holder for its composables. Callers create an
 * instance and call inflate from a composable context.
 */
class MapLegendComposable {

    /**
     * onBackPressed defaults to null. The top-bar lambda uses a safe call, so a missing callback
     * makes the back action do nothing instead of throwing.
     */
    @Composable
    fun inflate(
        onBackPressed: (() -> Unit)? = null
    ) {
        // ChargeHubTheme is the outermost wrapper, so the top bar and every legend row are drawn
        // inside that theme.
        ChargeHubTheme {
            // The Scaffold puts the top bar above the scrolling legend.
            Scaffold(
                topBar = {
                    ChargeHubTopAppBar(
                        title = stringResource(id = R.string.map_legend_title),
                        onBackPressed = { onBackPressed?.invoke() }
                    )
                }
            ) {
                // The scroll state is remembered across recompositions, so the scroll position is
                // not reset while the screen stays composed. Scrolling also lets all four cards be
                // reached when they are taller than the screen.
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState())
                ) {
                    // This card has padding only at the start, top and end. Each card's 16dp top
                    // padding therefore forms the gap to the card above it.
                    Card(
                        modifier = Modifier
                            .padding(
                                start = 16.dp,
                                top = 16.dp,
                                end = 16.dp
                            )
                            .fillMaxWidth()
                    ) {
                        // The inner 16dp padding keeps the rows off the card edges.
                        Column(
                            modifier = Modifier.padding(16.dp)
                        ) {
                            // Passing size 36 overrides the default of 42. The Image box is 36dp
                            // square, but its 16dp end padding sits inside that box, so the marker
                            // is fitted into a 20dp by 36dp area.
                            item(
                                drawable = R.drawable.ic_bolt_yellow,
                                text = R.string.map_legend_item_can_be_activated_via_chargehub,
                                contentDescription = "Marker identifier for stations activiatable via ChargeHub",
                                size = 36
                            )
                            // Each divider gets 4dp above and below. Together with each row's own
                            // 2dp padding, that gives about 6dp of space on each side of the line.
                            ChargeHubDivider(
                                modifier = Modifier.padding(vertical = 4.dp)
                            )
                            item(
                                drawable = R.drawable.ic_bolt_gray,
                                text = R.string.map_legend_item_can_not_be_activated_via_chargehub,
                                contentDescription = "Marker identifier for stations not activiatable via ChargeHub",
                                size = 36
                            )
                        }
                    }
                    // The second card uses the default marker size of 42 for all three of its
                    // rows.
                    Card(
                        modifier = Modifier
                            .padding(
                                start = 16.dp,
                                top = 16.dp,
                                end = 16.dp
                            )
                            .fillMaxWidth()
                    ) {
                        Column(
                            modifier = Modifier.padding(16.dp)
                        ) {
                            // With no size, the default 42 applies: 42 minus the 16dp end padding
                            // leaves 26dp of width for the marker.
                            item(
                                drawable = R.drawable.ic_map_marker_level_1,
                                text = R.string.map_legend_item_level_1,
                                contentDescription = "Marker identifier for level 1 stations"
                            )
                            ChargeHubDivider(
                                modifier = Modifier.padding(vertical = 4.dp)
                            )
                            // itemDescription adds the italic line under the label. Only the level
                            // 2 and level 3 rows pass it.
                            item(
                                drawable = R.drawable.ic_map_marker_level_2,
                                text = R.string.map_legend_item_level_2,
                                itemDescription = R.string.map_legend_item_level_2_power_des,
                                contentDescription = "Marker identifier for level 2 stations"
                            )
                            ChargeHubDivider(
                                modifier = Modifier.padding(vertical = 4.dp)
                            )
                            item(
                                drawable = R.drawable.ic_map_marker_level_3,
                                text = R.string.map_legend_item_level_3,
                                itemDescription = R.string.map_legend_item_level_3_power_des,
                                contentDescription = "Marker identifier for level 3 stations"
                            )
                        }
                    }
                    // The third card lists three rows, all at the default marker size.
                    Card(
                        modifier = Modifier
                            .padding(
                                start = 16.dp,
                                top = 16.dp,
                                end = 16.dp
                            )
                            .fillMaxWidth()
                    ) {
                        Column(
                            modifier = Modifier.padding(16.dp)
                        ) {
                            item(
                                drawable = R.drawable.ic_available_circle,
                                text = R.string.map_legend_item_available,
                                contentDescription = "Marker identifier for available stations"
                            )
                            ChargeHubDivider(
                                modifier = Modifier.padding(vertical = 4.dp)
                            )
                            item(
                                drawable = R.drawable.ic_busy_circle,
                                text = R.string.map_legend_item_busy,
                                contentDescription = "Marker identifier for busy stations"
                            )
                            ChargeHubDivider(
                                modifier = Modifier.padding(vertical = 4.dp)
                            )
                            item(
                                drawable = R.drawable.ic_offline_ring,
                                text = R.string.map_legend_item_offline,
                                contentDescription = "Marker identifier for offline stations"
                            )
                        }
                    }
                    // This is the only card padded on all four sides. The extra 16dp at the bottom
                    // keeps the last card off the bottom edge when scrolled to the end.
                    Card(
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth()
                    ) {
                        Column(
                            modifier = Modifier.padding(16.dp)
                        ) {
                            item(
                                drawable = R.drawable.ic_tesla_logo,
                                text = R.string.map_legend_item_tesla,
                                contentDescription = "Marker identifier for Tesla stations"
                            )
                            ChargeHubDivider(
                                modifier = Modifier.padding(vertical = 4.dp)
                            )
                            // Size 48 gives this marker the most room: 48 minus 16 leaves 32dp of
                            // width in a 48dp-tall box.
                            item(
                                drawable = R.drawable.ic_marker_l1_construction,
                                text = R.string.map_legend_item_coming_soon,
                                contentDescription = "Marker identifier for stations under construction",
                                size = 48
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * item draws one legend row. drawable and text must be valid resource ids. itemDescription is
     * optional and is also a string resource id. contentDescription is a literal string read by
     * accessibility services. size is the outer box of the marker in dp, including its 16dp end
     * padding.
     */
    @Composable
    private fun item(
        @DrawableRes drawable: Int,
        @StringRes text: Int,
        @StringRes itemDescription: Int? = null,
        contentDescription: String,
        size: Int = 42
    ) {
        // The 2dp top and bottom padding spaces rows apart in addition to the dividers.
        Row(modifier = Modifier.padding(top = 2.dp, bottom = 2.dp)) {
            // The modifier order matters: size comes first and fixes the box, and padding is
            // applied inside that box. Swapping them would add the 16dp outside the box and keep
            // the full size for the drawable.
            Image(
                painter = painterResource(id = drawable),
                contentDescription = contentDescription,
                modifier = Modifier
                    .size(size.dp)
                    .padding(end = 16.dp)
                    .align(alignment = Alignment.CenterVertically)
            )
            // Centering the text column vertically lines the label up with the middle of the
            // marker box, whichever size was passed.
            Column(modifier = Modifier.align(alignment = Alignment.CenterVertically)) {
                // The label uses body1 and Colors.textSecondary, so it reads as the main line of
                // the row.
                Text(
                    text = stringResource(id = text),
                    color = Colors.textSecondary,
                    style = MaterialTheme.typography.body1
                )
                // Optional secondary line, shown in italics below the label
                itemDescription?.let {
                    // The description line uses body2, the lighter Colors.textLight and italics.
                    // When itemDescription is null, nothing is emitted and the row shows only the
                    // label.
                    Text(
                        text = stringResource(id = it),
                        color = Colors.textLight,
                        fontStyle = FontStyle.Italic,
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        }
    }

    /**
     * The preview calls inflate with no callback, so the back button in the preview does nothing.
     */
    @Preview
    @Composable
    private fun Preview() {
        inflate()
    }
}
