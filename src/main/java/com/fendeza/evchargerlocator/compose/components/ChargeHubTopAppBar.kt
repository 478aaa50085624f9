/*
 * Top app bars for the app's screens, built with Compose. One bar places an optional back button,
 * a centered title and optional trailing content in a fixed 56dp box. The other bar switches
 * between a search field and a titled bar with actions, based on flags the caller passes in. The
 * caller gets the search text and close events through callbacks, while the typed text lives in
 * the private input's remembered state.
 */
package com.fendeza.evchargerlocator.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.theme.Colors

@[Composable Preview]
private fun Preview() =
    ChargeHubTopAppBar(
        title = "Title",
        actionButtons = { PreviewActions() },
        onBackPressed = {},
    )

/**
 * Each child is aligned on its own inside the Box, so the title stays centered across the full
 * width whether or not the back button or actions are shown.
 */
@Composable
fun ChargeHubTopAppBar(
    title: String,
    background: Color = MaterialTheme.colors.surface,
    actionButtons: (@Composable () -> Unit)? = null,
    onBackPressed: (() -> Unit)? = null,
) {
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(background),
    ) {
        // Passing null for onBackPressed hides the back button entirely, with no empty slot left
        // behind.
        if (onBackPressed != null) {
            IconButton(
                onClick = onBackPressed,
                modifier = Modifier.align(Alignment.CenterStart),
            ) {
                BackIcon()
            }
        }

        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            color = Colors.title,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h3,
        )

        // The action content is placed at the end edge, 16dp in from it.
        if (actionButtons != null) {
            Box(modifier = Modifier.align(Alignment.CenterEnd).padding(end = 16.dp)) { actionButtons() }
        }
    }
}

@Composable
private fun BackIcon() =
    Icon(
        painter = painterResource(R.drawable.ic_arrow_back_green_36dp),
        contentDescription = "Back",
        tint = MaterialTheme.colors.primary,
    )

@Composable
private fun PreviewActions() = Text(text = "Action", color = Colors.title)

/**
 * isSearchOpen chooses between the search field and the titled bar. While isFilterOpen is true, a
 * reset link takes the place of the caller's actions.
 */
@Composable
fun ChargeHubTopAppBar(
    isSearchOpen: Boolean,
    isFilterOpen: Boolean,
    actions: @Composable() (RowScope.() -> Unit),
    topAppBarState: MutableLiveData<String>? = null,
    onSearchTextChanged: (text: String) -> Unit = {},
    onSearchTextClosed: () -> Unit = {},
    clearLocationFilters: () -> Unit,

    ) {
    if(isSearchOpen) {
        // Both the navigation back button and the field's close icon call onSearchTextClosed, so
        // the search can be closed either way.
        TopAppBar (
            title =  {
                ChargeHubTextInput(
                    handleSearchTextChanged = {onSearchTextChanged(it)},
                    onClose = {onSearchTextClosed()}
                )
            },
            navigationIcon = {
                IconButton(
                    onClick = {
                        onSearchTextClosed()
                    }
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_back_green_36dp),
                        contentDescription = "Back",
                        tint = MaterialTheme.colors.primary
                    )
                }
            }
        )
    } else {
        // The string resource is used only when topAppBarState is null. A LiveData that has no
        // value yet gives the initial "" instead, so the title shows blank.
        TopAppBar (
            title = {
                Text(
                    topAppBarState?.observeAsState("")?.value
                        ?: stringResource(R.string.chargme)
                )
            },
            actions = {
                if(isFilterOpen) {
                    // The underlined text works as a link, and a click only calls
                    // clearLocationFilters.
                    Text(
                        text = stringResource(R.string.map_filters_btn_reset),
                        modifier = Modifier.clickable(onClick = { clearLocationFilters() }),
                        color = Colors.textDark,
                        textDecoration = TextDecoration.Underline,
                        style = MaterialTheme.typography.button
                    )
                } else {
                    actions()
                }
            }

        )
    }
}

/**
 * Search text field of the search bar. Each change is passed on as typed; the close icon clears
 * the text and closes the search.
 */
@Composable
private fun ChargeHubTextInput(
    handleSearchTextChanged: (String) -> Unit,
    onClose: () -> Unit,
) {
    // This state exists only while the search bar is composed. When isSearchOpen turns false and
    // later true again, the field starts empty.
    var text by remember { mutableStateOf("") }
    // The local text is set before the callback, so the field shows the edit and the caller
    // receives the same string.
    TextField(
        value = text,
        onValueChange = {
            text = it
            handleSearchTextChanged(it)
        },
        singleLine = true,
        trailingIcon = {
            IconButton(onClick = {
                text = ""
                onClose()
            }) {
                // Clearing here does not call handleSearchTextChanged with "". The caller's last
                // query stays as it was unless its onClose handler resets it.
                Icon(painter = painterResource(R.drawable.ic_close_black), contentDescription = "Close")
            }
        },
    )
}
