/*
 * Builds a reusable modal dialog, wrapped in ChargeHubTheme, with four stacked parts: a header row
 * with an optional centered icon and optional close icon, an optional title, a message between two
 * dividers, and a row of one or two buttons. Whether the dialog is shown is decided by the caller,
 * who composes it or not, and every way out ends in onDismissRequest. That includes the Dialog's
 * own back or outside-tap dismissal, the close icon, and both buttons after their own callbacks
 * run. The private preview renders a title, justified message and two buttons from string
 * resources.
 */
package com.fendeza.evchargerlocator.compose.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.theme.Colors

/**
 * Only message, positiveButtonText and onDismissRequest are required; leaving out title,
 * negativeButtonText or the two icon resource ids removes those elements. With the default
 * iconTint of Color.Unspecified, the header Icon applies no tint, so the drawable keeps its own
 * colors.
 */
@Composable
fun ChargeHubDialog(
    showCloseIcon: Boolean = false,
    @DrawableRes iconResId: Int? = null,
    title: String? = null,
    message: String,
    messageAlignment: TextAlign = TextAlign.Center,
    messageSpanStyles: List<AnnotatedString.Range<SpanStyle>> = listOf(),
    iconTint: Color = Color.Unspecified,
    positiveButtonColors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = Colors.primary,
        contentColor = Colors.textPrimary
    ),
    positiveButtonText: String,
    positiveButtonContentPadding: PaddingValues = PaddingValues(
        horizontal = 32.dp,
        vertical = 12.dp
    ),
    @DrawableRes buttonIconResId: Int? = null,
    onPositiveButtonClick: () -> Unit = {},
    negativeButtonText: String? = null,
    onNegativeButtonClick: () -> Unit = {},
    onDismissRequest: () -> Unit,

    ) {
    ChargeHubTheme {
        // Compose's Dialog calls onDismissRequest on back press or a tap outside. It stays visible
        // only while this composable is composed, so the caller must clear its own "show" state
        // inside onDismissRequest.
        Dialog(
            onDismissRequest = onDismissRequest
        ) {
            Surface(
                shape = MaterialTheme.shapes.medium,
            ) {
                Column(
                    modifier = Modifier
                        .padding(24.dp)
                        .wrapContentWidth()
                        .wrapContentHeight()
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The Box itself aligns top-start, but each child sets its own alignment,
                        // so the header icon sits centered while the close icon sits top-end in
                        // the same row. When neither is present, the Box has zero height.
                        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                            iconResId?.let {
                                Icon(
                                    painter = painterResource(it),
                                    contentDescription = "icon",
                                    modifier = Modifier.align(Alignment.Center),
                                    tint = iconTint
                                )
                            }
                            // The close icon calls only onDismissRequest, not
                            // onNegativeButtonClick, so closing is not treated as a "no" answer.
                            if (showCloseIcon) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_close),
                                    contentDescription = "icon",
                                    modifier = Modifier
                                        .align(Alignment.TopEnd)
                                        .clickable {
                                            onDismissRequest()
                                        },
                                    tint = Color(0xFFDEDEDE)
                                )
                            }
                        }
                        // Without a title, a 16dp spacer keeps some gap above the first divider. A
                        // title gets 16dp of padding on each side instead.
                        if (title != null) {
                            Text(
                                text = title,
                                modifier = Modifier.padding(top = 16.dp, bottom = 16.dp),
                                color = Colors.textPrimary,
                                fontSize = 24.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Center,
                            )
                        } else {
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                    }
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        ChargeHubDivider()
                        // Each span range indexes into message. For example, a
                        // Range(SpanStyle(fontWeight = FontWeight.Bold), 0, 5) bolds characters 0
                        // through 4, and the rest keep body1 styling.
                        Text(
                            text = AnnotatedString(text = message, spanStyles = messageSpanStyles),
                            modifier = Modifier.padding(top = 16.dp, bottom = 16.dp),
                            color = Colors.textPrimary,
                            textAlign = messageAlignment,
                            style = MaterialTheme.typography.body1,
                        )
                        ChargeHubDivider()
                    }
                    // With no negative button, the positive button is centered alone. With one,
                    // SpaceBetween pushes the negative button to the start and the positive button
                    // to the end.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        horizontalArrangement = if (negativeButtonText == null) {
                            Arrangement.Center
                        } else {
                            Arrangement.SpaceBetween
                        },
                        verticalAlignment = Alignment.Top,
                    ) {
                        // onNegativeButtonClick runs before onDismissRequest, so the caller's
                        // action sees the dialog's state before it is dismissed. The transparent
                        // background from ButtonDefaults.buttonColors leaves only the bold text
                        // visible.
                        negativeButtonText?.let {
                            TextButton(
                                onClick = {
                                    onNegativeButtonClick()
                                    onDismissRequest()
                                },
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .height(44.dp),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = Color.Transparent,
                                    contentColor = Colors.textPrimary
                                ),
                                contentPadding = PaddingValues(
                                    horizontal = 18.dp,
                                    vertical = 12.dp
                                )
                            ) {
                                androidx.compose.material.Text(
                                    text = it,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        }

                        // The positive action follows the same order as the negative one: its
                        // callback first, then onDismissRequest. The optional button icon is
                        // handed to ChargeHubButton through its contentStart slot.
                        ChargeHubButton(
                            contentStart = {
                                buttonIconResId?.let {
                                    // An 8dp gap is placed before the 14dp icon. The icon is
                                    // tinted with Colors.textPrimary regardless of
                                    // positiveButtonColors, so it can differ from the button's
                                    // content color.
                                    androidx.compose.foundation.layout.Spacer(
                                        modifier = Modifier.size(
                                            8.dp
                                        )
                                    )
                                    Image(
                                        painter = painterResource(it),
                                        contentDescription = "button icon",
                                        modifier = Modifier.size(14.dp),
                                        colorFilter = ColorFilter.tint(color = Colors.textPrimary)
                                    )
                                }
                            },
                            contentPadding = positiveButtonContentPadding,
                            colors = positiveButtonColors,
                            text = positiveButtonText,
                            onClick = {
                                onPositiveButtonClick()
                                onDismissRequest()
                            },
                        )
                    }
                }
            }
        }
    }
}

/**
 * The preview sets no icon and no close icon, and includes a negative button, so it shows the
 * two-button SpaceBetween layout. All its callbacks are empty, so clicks change nothing in the
 * preview.
 */
@Preview()
@Composable
private fun Preview() {
    val title = stringResource(id = R.string.rate_my_app_title)
    val message = stringResource(id = R.string.rate_my_app_msg)
    // Justify alignment here shows the messageAlignment override in use; the default is centered
    // text.
    val alignment = TextAlign.Justify
    val positiveText = stringResource(id = R.string.ok)
    val negativeText = stringResource(id = R.string.no)
    ChargeHubDialog(
        title = title,
        message = message,
        messageAlignment = alignment,
        positiveButtonText = positiveText,
        onPositiveButtonClick = { },
        negativeButtonText = negativeText,
        onNegativeButtonClick = { },
        onDismissRequest = { }
    )
}
