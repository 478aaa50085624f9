/*
 * Draws a card that summarizes one charging Session, with an optional title above it. inflate
 * wraps everything in ChargeHubTheme and passes the session and both callbacks to
 * SessionStatusCard. SessionStatusCard stacks Header, ReadyToPlugDescView, ChargingStatusView and
 * HelpButton in that order, with dividers in between. Nothing is stored between recompositions
 * except a remembered MutableInteractionSource, so every value is read from the Session on each
 * recomposition. session.isReadyToPlug is checked in nearly every child to choose tints and text
 * colors, and a null status, duration, cost, energy or power is either hidden or shown as "-".
 */
package com.fendeza.evchargerlocator.ui.station

import android.text.format.DateUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.components.ChargeHubDivider
import com.fendeza.evchargerlocator.compose.components.ChargeHubTheme
import com.fendeza.evchargerlocator.compose.theme.Colors
import com.valredex.foundation.models.Session
import com.valredex.foundation.utils.toDecimals
import java.util.Locale

/**
 * The class has no fields or constructor parameters, so it only groups the composables, and
 * callers need an instance to reach inflate.
 */
class SessionStatusCardComposable {

    /**
     * Public entry point. showTitle adds the large heading, cardRipple only switches the visual
     * press feedback, onCardClick may be null, and onHelpBtnClick is required because the help
     * link is always drawn.
     */
    @Composable
    fun inflate(
        session: Session,
        showTitle:Boolean,
        cardRipple:Boolean = true,
        onCardClick: (() -> Unit)? = null,
        onHelpBtnClick: () -> Unit
    ) {
        // The theme wrapper comes first so that MaterialTheme.shapes.small on the card and
        // MaterialTheme.colors.primary on the help link resolve against ChargeHubTheme rather than
        // the default theme.
        ChargeHubTheme {
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp)
                    .wrapContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Header
                if (showTitle) {
                    // This heading is added only when showTitle is true; with false, the card sits
                    // directly under the outer 16dp top padding.
                    Text(
                        modifier = Modifier
                            .padding(start = 8.dp, bottom = 8.dp),
                        text = stringResource(R.string.session_card_title),
                        fontWeight = FontWeight.Bold,
                        fontSize = 32.sp,
                        color = Colors.textSecondary
                    )
                }
                // Card
                SessionStatusCard(session, cardRipple, onCardClick, onHelpBtnClick)
            }
        }
    }

    /**
     * Builds the clickable card body; the interaction source and indication are created here so
     * that the ripple choice applies to the whole card surface.
     */
    @Composable
    private fun SessionStatusCard(
        session: Session,
        cardRipple: Boolean,
        onCardClick: (() -> Unit)? = null,
        onHelpBtnClick: () -> Unit
    ) {
        // MutableInteractionSource to handle click interactions manually
        val interactionSource = remember { MutableInteractionSource() }
        // Indication with or without ripple based on the "cardRipple" parameter
        val indication = if (cardRipple) LocalIndication.current else null

        // clickable is attached even when onCardClick is null, so the card still takes taps; with
        // a null callback a tap does nothing, and the ripple appears only if cardRipple is true.
        Card(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = indication
                ) {
                    // Invoke the onCardClick lambda if it's not null
                    onCardClick?.invoke()
                },
            shape = MaterialTheme.shapes.small,
            elevation = 8.dp
        ) {
            // The first divider has only bottom padding because Header and, when present,
            // ReadyToPlugDescView already end with 16dp bottom padding; the second divider pads
            // both sides to separate the metrics from the help link.
            Column(
                modifier = Modifier
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Card Header
                Header(session)
                // Ready To Plug Desc
                ReadyToPlugDescView(session)
                // Divider
                ChargeHubDivider(
                    modifier = Modifier.padding(bottom = 16.dp)
                )
                // Charging Status
                ChargingStatusView(session)
                // Divider
                ChargeHubDivider(
                    modifier = Modifier.padding(vertical = 16.dp)
                )
                // Help Button
                HelpButton(onHelpBtnClick)
            }
        }
    }

    @Composable
    private fun Header(session: Session) {
        // Lays out the plug icon beside a column holding the fixed status label and the session's
        // status text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The 8dp end padding sits inside the 32dp size, so the drawn plug is 24dp wide with a
            // gap before the text.
            Image(
                modifier = Modifier
                    .width(32.dp)
                    .height(32.dp)
                    .padding(end = 8.dp),
                painter = painterResource(R.drawable.ic_plug_24dp),
                contentDescription = "Plug",
                colorFilter = if (session.isReadyToPlug) {
                    // A ready-to-plug session gets the neutral tint, and any other state gets the
                    // primary tint, which makes an active session stand out.
                    ColorFilter.tint(Colors.iconNeutral)
                } else {
                    ColorFilter.tint(Colors.iconPrimary)
                }
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.session_card_status_header),
                    fontSize = 14.sp,
                    color = Colors.textLight
                )
                // When status is null, only the label line shows. The first character is
                // title-cased with Locale.ROOT so the result does not depend on the device
                // language: "ready to plug" becomes "Ready to plug", and an empty string stays
                // empty.
                session.status?.let { status ->
                    Text(
                        text = status.replaceFirstChar {
                            if (it.isLowerCase()) it.titlecase(
                                Locale.ROOT
                            ) else it.toString()
                        },
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        color = Colors.textPrimary
                    )
                }
            }
        }
    }

    @Composable
    private fun ReadyToPlugDescView(session: Session) {
        // When isReadyToPlug is false, nothing is emitted, including the 16dp bottom padding,
        // which is why the divider after it adds no top padding.
        if (session.isReadyToPlug) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.session_card_ready_to_plug_desc),
                    fontSize = 14.sp,
                    color = Colors.textSecondary
                )
            }
        }
    }

    @Composable
    private fun ChargingStatusView(session: Session) {
        // Four equal-structure columns (duration, cost, energy, power) are spread over the full
        // width by SpaceBetween, so the outer two touch the card padding.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    modifier = Modifier
                        .width(16.dp)
                        .height(16.dp),
                    painter = painterResource(R.drawable.session_duration),
                    contentDescription = "Duration",
                    colorFilter = if (session.isReadyToPlug) {
                        // The colors here are the reverse of Header's. A ready-to-plug session,
                        // where no charge has started, gets the secondary icon tint and light
                        // text, while other states get the neutral tint and secondary text.
                        ColorFilter.tint(Colors.iconSecondary)
                    } else {
                        ColorFilter.tint(Colors.iconNeutral)
                    },

                    )
                Text(
                    text = stringResource(R.string.session_card_duration_header),
                    color = if (session.isReadyToPlug) Colors.textLight else Colors.textSecondary,
                    fontSize = 14.sp
                )
                // duration is converted to Long and read by formatElapsedTime as seconds. For
                // example, 125 gives "02:05" and 3725 gives "1:02:05". A null duration shows "-".
                Text(
                    text = session.duration?.let { duration ->
                        DateUtils.formatElapsedTime(duration.toLong())
                    } ?: "-",
                    color = if (session.isReadyToPlug) Colors.textLight else Colors.textSecondary,
                    fontSize = 14.sp
                )
            }
            Column(
                modifier = Modifier
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This column follows the same pattern as duration. The icon is the dollar sign
                // and the tint and text colors follow the same isReadyToPlug rule.
                Image(
                    modifier = Modifier
                        .width(16.dp)
                        .height(16.dp),
                    painter = painterResource(R.drawable.ic_dollar_sign_16dp),
                    contentDescription = "Duration",
                    colorFilter = if (session.isReadyToPlug) {
                        ColorFilter.tint(Colors.iconSecondary)
                    } else {
                        ColorFilter.tint(Colors.iconNeutral)
                    },
                )
                Text(
                    text = stringResource(R.string.session_card_cost_header),
                    color = if (session.isReadyToPlug) Colors.textLight else Colors.textSecondary,
                    fontSize = 14.sp
                )
                // The cost is passed through toDecimals(2) and inserted into the monetary_value_v2
                // format string, so the currency symbol and layout come from that resource. A null
                // cost shows "-".
                Text(
                    text = session.cost?.let { cost ->
                        stringResource(R.string.monetary_value_v2, cost.toDecimals(2))
                    } ?: "-",
                    color = if (session.isReadyToPlug) Colors.textLight else Colors.textSecondary,
                    fontSize = 14.sp
                )
            }
            Column(
                modifier = Modifier
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    modifier = Modifier
                        .width(16.dp)
                        .height(16.dp),
                    painter = painterResource(R.drawable.ic_battery_bolt),
                    contentDescription = "Duration",
                    colorFilter = if (session.isReadyToPlug) {
                        ColorFilter.tint(Colors.iconSecondary)
                    } else {
                        ColorFilter.tint(Colors.iconNeutral)
                    }
                )
                Text(
                    text = stringResource(R.string.session_card_energy_header),
                    color = if (session.isReadyToPlug) Colors.textLight else Colors.textSecondary,
                    fontSize = 14.sp
                )
                // energy is passed unchanged as the argument of the energy_value format string, so
                // the resource decides the number format and unit.
                Text(
                    text = session.energy?.let { energy ->
                        stringResource(R.string.energy_value, energy)
                    } ?: "-",
                    color = if (session.isReadyToPlug) Colors.textLight else Colors.textSecondary,
                    fontSize = 14.sp
                )
            }
            Column(
                modifier = Modifier
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    modifier = Modifier
                        .width(16.dp)
                        .height(16.dp),
                    painter = painterResource(R.drawable.ic_bolt),
                    contentDescription = "Duration",
                    colorFilter = if (session.isReadyToPlug) {
                        ColorFilter.tint(Colors.iconSecondary)
                    } else {
                        ColorFilter.tint(Colors.iconNeutral)
                    }
                )
                Text(
                    text = stringResource(R.string.session_card_power_header),
                    color = if (session.isReadyToPlug) Colors.textLight else Colors.textSecondary,
                    fontSize = 14.sp
                )
                // power is handled the same way as energy, using the power_value resource, and a
                // null value shows "-".
                Text(
                    text = session.power?.let { power ->
                        stringResource(R.string.power_value, power)
                    } ?: "-",
                    color = if (session.isReadyToPlug) Colors.textLight else Colors.textSecondary,
                    fontSize = 14.sp
                )
            }
        }
    }

    @Composable
    private fun HelpButton(onHelpBtnClick: () -> Unit) {
        // CenterEnd inside a full-width Box pushes the help link to the right edge of the card.
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.CenterEnd
        ) {
            // clickable is applied before padding, so the 32dp start padding is part of the tap
            // target, and the link is easier to hit from the left. This click is separate from the
            // card's own click handler.
            Row(
                modifier = Modifier
                    .clickable(onClick = onHelpBtnClick)
                    .padding(start = 32.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The underlined text in the theme's primary color, together with the info icon,
                // marks the row as a link.
                Text(
                    modifier = Modifier
                        .padding(end = 8.dp),
                    text = stringResource(R.string.session_card_btn_help),
                    textDecoration = TextDecoration.Underline,
                    color = MaterialTheme.colors.primary
                )
                Image(
                    modifier = Modifier
                        .width(16.dp)
                        .height(16.dp),
                    painter = painterResource(R.drawable.ic_info_circle_regular),
                    contentDescription = "Help Icon",
                    colorFilter = ColorFilter.tint(Colors.iconPrimary)
                )
            }
        }
    }

    /**
     * Shows the card in the IDE preview with a Session built from positional arguments. The
     * trailing empty lambda fills onHelpBtnClick, while cardRipple false and a null onCardClick
     * give a card that neither ripples nor reacts when tapped.
     */
    @Composable
    @Preview
    private fun Preview() {
        val session = Session(
            0,
            0,
            0,
            "stationName",
            "0",
            "ready to plug",
            "",
            0,
            0.0,
            0.0,
            0.0,
            "",
            "",
            0,
            0,
            "networkName",
            "",
            0,
            true,
            ""
        )
        // Uses the class's own inflate so the preview passes through the same theme, title and
        // card path as real callers.
        inflate(session, true, false, null) {}
    }
}
