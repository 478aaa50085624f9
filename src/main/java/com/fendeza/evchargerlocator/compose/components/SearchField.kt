/*
 * Draws a search box made of a text field and a card list below it, where each list item is drawn
 * by a composable the caller passes in. The component keeps no text state of its own. Typing,
 * tapping the trailing icon and pressing the keyboard's Done key only report back through
 * callbacks, so the caller must store the new text and pass it back in as value. An error flag
 * swaps the clear icon for a tinted error icon, and a preview shows a filled example and an error
 * example.
 */
package com.fendeza.evchargerlocator.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.theme.Colors

/**
 * Generic over the item type T. The caller supplies both items and itemContent, so this function
 * never inspects an item itself. value is the only source of the shown text, and onValueChange
 * receives plain text with no selection.
 */
@Composable
@Suppress("UnusedPrivateMember")
fun <T> SearchField(
    modifier: Modifier = Modifier,
    collapsedHeight: Dp = 44.dp,
    textStyle: TextStyle = MaterialTheme.typography.body1,
    value: String,
    isError: Boolean = false,
    items: List<T>,
    onValueChange: (String) -> Unit,
    onDone: () -> Unit,
    itemContent: @Composable (T) -> Unit,
) {
    // Read during composition so the Done handler can clear focus before it calls onDone.
    val focusManager = LocalFocusManager.current

    Column(modifier = modifier) {

        TextField(
            value = TextFieldValue(text = value, selection = TextRange(value.length)),
            onValueChange = { onValueChange(it.text) },
            modifier = when {
                // Blank covers empty and whitespace-only text. In that case the height is fixed to
                // collapsedHeight (44dp by default); otherwise the field sizes to its content.
                value.isBlank() -> {
                    Modifier
                        .fillMaxWidth()
                        .height(collapsedHeight)
                }
                else -> Modifier.fillMaxWidth()
            },
            textStyle = textStyle,
            trailingIcon = when {
                // The error icon takes priority over the clear icon. Both icons call
                // onValueChange("") and leave it to the caller to reset value.
                isError -> {
                    {
                        Image(
                            painter = painterResource(id = R.drawable.chargehub_error),
                            contentDescription = "Invalid Input",
                            modifier = Modifier
                                .size(18.dp)
                                .clickable { onValueChange("") },
                            colorFilter = ColorFilter.tint(MaterialTheme.colors.error),
                        )
                    }
                }
                // This uses isNotEmpty, not isBlank, so a value of "  " gets the collapsed height
                // but still shows the clear icon.
                value.isNotEmpty() -> {
                    {
                        Image(
                            painter = painterResource(id = R.drawable.ic_close_black),
                            contentDescription = "Clear Input",
                            modifier = Modifier
                                .size(18.dp)
                                .clickable { onValueChange("") },
                            colorFilter = ColorFilter.tint(Colors.iconSecondary)
                        )
                    }
                }
                else -> null
            },
            isError = isError,
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                    onDone()
                }
            ),
            colors = TextFieldDefaults.textFieldColors(backgroundColor = Color(0xFFF7F7F7))
        )

        // The card has square top corners and 8dp rounded bottom corners, so it reads as a
        // dropdown hanging from the field. It is drawn even when items is empty, as in the error
        // preview.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 0.dp,
                bottomEnd = 8.dp,
                bottomStart = 8.dp
            ),
            elevation = 4.dp
        ) {
            LazyColumn(modifier = Modifier.fillMaxWidth()){
                // Draws one row per element in list order. No keys are given, so rows are matched
                // by their position in the list.
                items(items){
                    itemContent(it)
                }
            }
        }

    }
}

/**
 * Draws two instances with no-op callbacks: "M" with five suggestions, and an error value with an
 * empty list.
 */
@Composable
@Preview(showBackground = true)
private fun Preview() {
    Column(modifier = Modifier
        .fillMaxSize()
        .background(Color.White)) {

        // Expanded
        SearchField(
            modifier = Modifier.padding(16.dp),
            value = "M",
            items = listOf("Montreal", "Metro", "Malibu", "Mallet", "Morning"),
            onValueChange = {},
            onDone = {},
            itemContent = { _ -> }
        )

        // Adds vertical space between the two examples on top of each field's own padding.
        Spacer(modifier = Modifier.padding(16.dp))

        // Error State
        SearchField(
            modifier = Modifier.padding(16.dp),
            value = "This is an error",
            isError = true,
            items = listOf<String>(),
            onValueChange = {},
            onDone = {},
            itemContent = { _ -> }
        )

    }
}
