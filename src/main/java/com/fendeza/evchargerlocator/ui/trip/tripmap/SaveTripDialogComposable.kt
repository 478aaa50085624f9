/*
 * Shows a modal dialog that asks for a trip name and hands the finished string back to the caller.
 * The typed name lives in local Compose state inside the dialog, so the caller sees no keystrokes,
 * only the value passed at confirmation. The Save button and the keyboard Done action both pass
 * the current text to onPositiveButtonClick and then call onDismissRequest, in that order. Cancel
 * and the platform's dismiss gestures only call onDismissRequest. Nothing here hides the dialog
 * itself, so it closes only when the caller stops composing it in response to onDismissRequest.
 */
package com.fendeza.evchargerlocator.ui.trip.tripmap

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.components.ChargeHubDivider
import com.fendeza.evchargerlocator.compose.components.ChargeHubTheme
import com.fendeza.evchargerlocator.compose.theme.Colors

/**
 * The name is neither trimmed nor checked, so an empty or blank entry such as "" or "   " reaches
 * onPositiveButtonClick unchanged. The confirm paths always call onPositiveButtonClick before
 * onDismissRequest, so the caller gets the name while the dialog is still composed.
 */
@Composable
fun SaveTripAlertDialogComposable(
    onPositiveButtonClick: (newName: String) -> Unit,
    onDismissRequest: () -> Unit
) {
    // The theme wraps the Dialog so that content in the dialog window resolves the MaterialTheme
    // shapes and typography used below.
    ChargeHubTheme {
        // With default dialog properties, a back press or a tap outside the dialog also triggers
        // onDismissRequest, which is the same path as Cancel, so no name is reported.
        Dialog(
            onDismissRequest = onDismissRequest,
        ) {
            // The state is remembered inside the dialog content, so it survives recomposition
            // while the dialog stays shown. It starts empty each time the dialog enters
            // composition, and any unsaved text is dropped when the dialog leaves.
            var text by remember { mutableStateOf("") }

            // Draw a rectangle shape with rounded corners inside the dialog
            Surface(
                shape = MaterialTheme.shapes.medium
            ) {
                // The padding comes before the wrap modifiers, so the 24dp inset is included in
                // the size the column wraps to.
                Column(modifier = Modifier
                    .padding(24.dp)
                    .wrapContentWidth()
                    .wrapContentHeight(),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Title
                    Column(
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // This is the dialog heading, drawn larger and bolder than the field
                        // header below it, with 24dp of space before the name section.
                        Text(
                            text = stringResource(id = R.string.trip_map_save_title),
                            color = Colors.textSecondary,
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.padding(bottom = 24.dp),
                        )
                    }

                    // Trip name
                    Column(
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // The same string resource also serves as the field placeholder, which is
                        // visible only while text is empty.
                        Text(
                            text = stringResource(id = R.string.trip_map_trip_name_header),
                            style = MaterialTheme.typography.body1,
                            color = Colors.textNeutral,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.padding(bottom = 4.dp)
                        )

                        // onValueChange writes every edit straight into text, so both confirm
                        // paths read the latest value. ImeAction.Done gives the keyboard a Done
                        // key, and its handler repeats the Save button's two calls in the same
                        // order. Both border colors are transparent, so the field is marked out
                        // only by its dark background.
                        OutlinedTextField(
                            value = text,
                            onValueChange = { text = it },
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Colors.backgroundDark),
                            placeholder = {
                                Text(
                                    text = stringResource(id = R.string.trip_map_trip_name_header)
                                )
                            },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Text,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(
                                onDone = {
                                    onPositiveButtonClick(text)
                                    onDismissRequest()
                                }
                            ),
                            colors = TextFieldDefaults.outlinedTextFieldColors(
                                cursorColor = Colors.textPrimary,
                                focusedBorderColor = Color.Transparent,
                                unfocusedBorderColor = Color.Transparent,
                            )
                        )

                        // The divider separates the input from the action row, with 24dp of space
                        // above and below it.
                        ChargeHubDivider(
                            modifier = Modifier.padding(vertical = 24.dp)
                        )
                    }

                    // Buttons
                    Row(
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // Cancel calls only onDismissRequest, so the typed name is discarded along
                        // with the dialog's state. Its height is fixed at 44dp.
                        TextButton(
                            onClick = { onDismissRequest() },
                            modifier = Modifier
                                .wrapContentWidth()
                                .height(44.dp),
                            colors = ButtonDefaults.textButtonColors(
                                backgroundColor = Color.Transparent,
                                contentColor = Colors.iconNeutral
                            ),
                            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 12.dp)
                        ) {
                            // The Cancel label inherits its color from the contentColor set above.
                            Text(
                                text = stringResource(id = R.string.cancel)
                            )
                        }

                        // Important actions should be put last
                        Button(
                            onClick = {
                                onPositiveButtonClick(text)
                                onDismissRequest()
                            },
                            modifier = Modifier
                                .wrapContentWidth()
                                // Allows button to grow vertically
                                .sizeIn(minHeight = 44.dp),
                            shape = MaterialTheme.shapes.large,
                            contentPadding = PaddingValues(horizontal = 32.dp, vertical = 12.dp)
                        ) {
                            // The Save button uses a minimum height rather than a fixed one, so a
                            // label that wraps onto two lines makes the button taller, whereas
                            // Cancel stays at exactly 44dp.
                            Text(
                                text = stringResource(id = R.string.trip_map_btn_save_trip),
                            )
                        }
                    }
                }
            }
        }
    }
}
