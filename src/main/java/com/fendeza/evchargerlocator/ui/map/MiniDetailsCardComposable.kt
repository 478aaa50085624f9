/*
 * Draws a compact map preview card for one charging location from a LocationInfo, with an optional
 * round direction button that overlaps the card's top edge. inflate builds the card. Inside it, a
 * ConstraintLayout splits the card at a 20% guideline: MarkerImageSection goes on the left and
 * LocationDetailsSection on the right. Tapping the card or its Details button passes the location
 * ID, as a string, to onClickCardOrDetails. The direction button passes latitude and longitude, as
 * strings, to onClickDirection. Nothing is stored between compositions; every value is read from
 * the given LocationInfo each time.
 */
package com.fendeza.evchargerlocator.ui.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.components.ChargeHubButton
import com.fendeza.evchargerlocator.compose.components.ChargeHubDivider
import com.fendeza.evchargerlocator.compose.components.ChargeHubTheme
import com.fendeza.evchargerlocator.compose.theme.Colors
import com.fendeza.evchargerlocator.ui.map.data.LocationInfo

/**
 * The class has no fields, and its composables are member functions, so a caller needs an instance
 * to call inflate from inside a composition.
 */
class MiniDetailsCardComposable {
    /**
     * Passing null for onClickDirection does two things: it drops the direction button, and it
     * shrinks the card's top padding from 25dp to 8dp, so no empty gap is left above the card.
     */
    @Composable
    fun inflate(
        locationInfo: LocationInfo,
        onClickCardOrDetails: (id: String) -> Unit,
        onClickDirection: ((latitude: String, longitude: String) -> Unit)? = null,
    ) {
        // Every child reads MaterialTheme shapes, colors and typography, so all of it is composed
        // inside this ChargeHubTheme scope.
        ChargeHubTheme {
            // Box stacks its children in order, so the direction button, composed after the card,
            // is drawn over it. The button is 50dp tall and starts at the Box top, while the card
            // starts 25dp down. This puts the lower half of the button over the card and its
            // centre on the card's top edge.
            Box(modifier = Modifier.wrapContentSize()) {

                // --- Marker/Info Card ---
                val cardTopPadding = if (onClickDirection != null) 25.dp else 8.dp

                // The whole card is clickable, and locationID is turned into a string with
                // toString before it reaches the callback. The 8dp start and end padding match the
                // button's 8dp end padding below.
                Card(
                    shape = MaterialTheme.shapes.small,
                    modifier = Modifier
                        .padding(
                            start = 8.dp,
                            top = cardTopPadding,
                            end = 8.dp,
                            bottom = 8.dp
                        )
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .clickable { onClickCardOrDetails(locationInfo.locationID.toString()) },
                    elevation = 8.dp
                ) {
                    // No size is set here, so the layout wraps its content. Only the marker box
                    // fills its height to constraints, so the details column sets the height and
                    // the marker column stretches to match it.
                    ConstraintLayout(
                        modifier = Modifier
                    ) {
                        // Each composable below attaches to one of these two references through
                        // constrainAs. The references are declared together before either is used.
                        val (markerImageRef, locationDetailsRef) = createRefs()

                        // Create a vertical guideline defining a 20% boundary of the layout.
                        val columnEndGuideline = createGuidelineFromStart(0.2f)

                        // The marker image fills the card's height from its start to the guideline.
                        Box(
                            modifier = Modifier.constrainAs(markerImageRef) {
                                start.linkTo(parent.start)
                                end.linkTo(columnEndGuideline)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                // Both boxes share the guideline, so their widths split at 20/80.
                                // For example, a 300dp wide layout puts the guideline at 60dp,
                                // giving the marker column 60dp and the details column 240dp.
                                width = Dimension.fillToConstraints
                                height = Dimension.fillToConstraints
                            },
                            contentAlignment = Alignment.TopStart
                        ) {
                            MarkerImageSection(info = locationInfo)
                        }

                        // The location details fill the width from the guideline to the end.
                        Box(
                            modifier = Modifier.constrainAs(locationDetailsRef) {
                                start.linkTo(columnEndGuideline)
                                end.linkTo(parent.end)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                // Only the width is set to fill its constraints. The height stays
                                // wrap content, which is what drives the card's height.
                                width = Dimension.fillToConstraints
                            },
                            contentAlignment = Alignment.TopStart
                        ) {
                            LocationDetailsSection(locationInfo, onClickCardOrDetails)
                        }
                    }
                }

                // --- Direction Button (positioned above the card, outside its bounds) ---
                if (onClickDirection != null) {
                    // The end padding of 8dp lines the button's right edge up with the card's
                    // right edge. The 25dp bottom padding makes this Box as tall as the part of
                    // the card's top inset the button covers.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 0.dp,
                                top = 0.dp,
                                end = 8.dp,
                                bottom = 25.dp
                            )
                            .wrapContentHeight(),
                        contentAlignment = Alignment.TopEnd
                    ) {
                        // Latitude and longitude are converted with toString before the callback,
                        // so the receiver gets text such as "0.0" and must parse it back itself if
                        // it needs numbers.
                        DirectionButton(
                            onButtonClick = {
                                onClickDirection(
                                    locationInfo.latitude.toString(),
                                    locationInfo.longitude.toString()
                                )
                            }
                        )
                    }
                }
            }
        }
    }


    /**
     * Shows the marker icon and the distance label, centred in a light tinted column. Only the
     * column's left corners are rounded (10dp), so the tint follows the card's start edge while
     * the right edge meets the details column square. All three icon branches use the same 35 by
     * 45dp size, so the column does not change shape whichever branch is taken.
     */
    @Composable
    internal fun MarkerImageSection(info: LocationInfo) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(
                    Color(0xFFEBF5F7),
                    shape = RoundedCornerShape(
                        topStart = 10.dp,
                        topEnd = 0.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 10.dp
                    )
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The branches are checked in order: a bitmap wins over a drawable resource ID, and if
            // neither is set the default ic_marker_level2 is used. If both are present,
            // markerIconDrawable is ignored.
            when {
                info.markerIconBitmap != null -> {
                    Image(
                        bitmap = info.markerIconBitmap!!.asImageBitmap(),
                        modifier = Modifier
                            .width(35.dp)
                            .height(45.dp),
                        contentDescription = "Marker identifier for locations"
                    )
                }

                info.markerIconDrawable != null -> {
                    Image(
                        painter = painterResource(id = info.markerIconDrawable!!),
                        modifier = Modifier
                            .width(35.dp)
                            .height(45.dp),
                        contentDescription = "Marker identifier for locations"
                    )
                }

                else -> {
                    Image(
                        painter = painterResource(id = R.drawable.ic_marker_level2),
                        modifier = Modifier
                            .width(35.dp)
                            .height(45.dp),
                        contentDescription = "Default marker identifier"
                    )
                }
            }
            // When distance is null, "---" is shown instead, so the label's space is always kept.
            Text(
                text = info.distance ?: "---",
                modifier = Modifier.padding(top = 12.dp),
                color = Colors.textPrimary,
                style = MaterialTheme.typography.subtitle2,
                fontWeight = FontWeight.Bold
            )
        }
    }

    /**
     * Stacks the name (at most two lines), the network, an optional activation row between
     * dividers, the port counts and a Details button. The Details button sends the same ID as a
     * tap on the card.
     */
    @Composable
    internal fun LocationDetailsSection(
        info: LocationInfo,
        onClickCardOrDetails: (id: String) -> Unit,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(12.dp)
        ) {
            // Location name
            Text(
                text = info.locationName,
                color = MaterialTheme.colors.onPrimary,
                style = MaterialTheme.typography.body1,
                fontWeight = FontWeight.Bold,
                maxLines = 2
            )

            // Charger network name
            Text(
                text = info.networkName,
                color = Colors.textPrimary,
                style = MaterialTheme.typography.body2,
                modifier = Modifier.padding(top = 2.dp)
            )

            // Location can (not) be activated via ChargeHub
            if (info.cabBeActivatedText != null) {
                // The activation block has 12dp of space outside each divider and 8dp between each
                // divider and the row. passportIconDrawable is only read inside this branch, so it
                // matters only when cabBeActivatedText is set.
                ChargeHubDivider(modifier = Modifier.padding(top = 12.dp, bottom = 8.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                ) {
                    Image(
                        painter = painterResource(info.passportIconDrawable),
                        modifier = Modifier
                            .width(12.dp)
                            .height(16.dp),
                        contentDescription = "Marker identifier for locations activatable via ChargeHub"
                    )
                    Text(
                        text = stringResource(info.cabBeActivatedText!!),
                        color = Colors.textPrimary,
                        style = MaterialTheme.typography.body2,
                        modifier = Modifier.padding(start = 8.dp)
                    )
                }
                ChargeHubDivider(modifier = Modifier.padding(top = 8.dp, bottom = 12.dp))
            } else {
                // A Spacer has no content, so padding(12.dp) gives it 24dp of height, close to the
                // space the divider block would otherwise fill.
                Spacer(modifier = Modifier.padding(12.dp))
            }

            // Columns: Available + Total
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // A Row measures weighted children last. The Details column, sized to its
                // intrinsic width, is measured first, and this column then takes whatever width is
                // left.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // Of this Row and the Row below, exactly one has content for a given
                        // hasLiveStatus. When it is false, only the total count and status appear
                        // here, coloured with totalPortStatusColor. When it is true, this Row
                        // stays empty.
                        if (!info.hasLiveStatus) {
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                Text(
                                    text = info.totalPortCount,
                                    color = Colors.textPrimary,
                                    style = MaterialTheme.typography.body2,
                                    fontWeight = FontWeight.Bold
                                )
                                // Padding of 2dp on an empty Spacer adds 4dp between the count and
                                // the status.
                                Spacer(modifier = Modifier.padding(2.dp))
                                Text(
                                    text = info.totalPortStatus,
                                    color = info.totalPortStatusColor,
                                    style = MaterialTheme.typography.body2,
                                    fontWeight = FontWeight.Bold
                                )

                            }
                        }
                    }

                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // COLUMN 1: AVAILABLE PORTS
                        if (info.hasLiveStatus) {
                            // Both live status columns have weight 1f, so they split the left area
                            // in half. For example, 200dp gives each column 100dp.
                            Column(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                Text(
                                    text = info.availablePortCount,
                                    color = Colors.textPrimary,
                                    style = MaterialTheme.typography.body2,
                                    fontWeight = FontWeight.Bold
                                )
                                Spacer(modifier = Modifier.padding(2.dp))
                                Text(
                                    text = info.availablePortStatus,
                                    color = info.availablePortStatusColor,
                                    style = MaterialTheme.typography.body2,
                                    fontWeight = FontWeight.Bold
                                )

                            }
                            // COLUMN 2: TOTAL PORTS
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                                modifier = Modifier.weight(1f)
                            ) {
                                Text(
                                    text = info.totalPortCount,
                                    color = Colors.textPrimary,
                                    fontWeight = FontWeight.Bold,
                                    style = MaterialTheme.typography.body2,
                                )
                                Spacer(modifier = Modifier.padding(2.dp))
                                // In the live status layout the total status is drawn in
                                // textPrimary, and totalPortStatusColor is not used. Only the
                                // available status gets its own colour.
                                Text(
                                    text = info.totalPortStatus,
                                    color = Colors.textPrimary,
                                    style = MaterialTheme.typography.body2,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        }
                    }
                }
                // The Details column is as wide as its button's label needs, so the port counts keep the rest.
                Column(
                    modifier = Modifier.width(IntrinsicSize.Max),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // This sits inside the clickable card, but it calls onClickCardOrDetails with
                    // the same stringified locationID, so both tap targets lead to the same place.
                    ChargeHubButton(
                        text = stringResource(R.string.map_preview_card_btn_details),
                        onClick = { onClickCardOrDetails(info.locationID.toString()) }
                    )
                }
            }
        }
    }

    // Direction Button Composable
    @Composable
    fun DirectionButton(onButtonClick: () -> Unit) {
        // Direction Button
        Surface(
            modifier = Modifier
                .wrapContentSize(),
            shape = CircleShape,
            elevation = 6.dp
        ) {
            // The outer 50dp circle takes the taps and is filled with the surface colour. The
            // inner 46dp circle then leaves a 2dp ring of that colour, because (50 - 46) / 2 = 2.
            Box(
                modifier = Modifier
                    .width(50.dp)
                    .height(50.dp)
                    .background(MaterialTheme.colors.surface, CircleShape)
                    .clickable { onButtonClick() },
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .width(46.dp)
                        .height(46.dp)
                        .background(Colors.backgroundDarkShadow, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // The 34dp icon centred in the 46dp circle leaves a 6dp margin on each side,
                    // because (46 - 34) / 2 = 6.
                    Image(
                        painter = painterResource(id = R.drawable.ic_directions_green_gradient),
                        modifier = Modifier
                            .width(34.dp)
                            .height(34.dp),
                        contentDescription = "Direction Icon"
                    )
                }
            }
        }
    }


    /**
     * The sample data has hasLiveStatus false, so only the total count row shows.
     * cabBeActivatedText is set, so the divider and activation row appear. Both marker icons are
     * null, so the default marker branch is taken.
     */
    @Composable
    @Preview(showBackground = true)
    private fun Preview() {
        val info = LocationInfo(
            locationID = 0,
            locationName = "LocationName",
            latitude = 0.0,
            longitude = 0.0,
            networkName = "Network",
            hasLiveStatus = false,
            totalPortCount = "1 Port",
            totalPortStatus = "Available",
            totalPortStatusColor = Colors.LiveStatus.noStatus,
            availablePortCount = "1 Port",
            availablePortStatus = "Coming Soon",
            availablePortStatusColor = Colors.LiveStatus.noStatus,
            passportIconDrawable = R.drawable.ic_bolt_gray,
            cabBeActivatedText = R.string.map_legend_item_can_not_be_activated_via_chargehub,
            isPassportEnabled = true,
            distance = "1 km",
            markerIconDrawable = null,
            markerIconBitmap = null
        )

        // onClickDirection is null here, so the preview shows the card alone with its 8dp top
        // padding and no direction button.
        inflate(
            locationInfo = info,
            onClickCardOrDetails = {},
            onClickDirection = null
        )
    }

}
