package com.fendeza.evchargerlocator.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.lifecycle.MutableLiveData

import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.theme.Colors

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
	// The back icon and the input's own close both end search through onSearchTextClosed.
	if(isSearchOpen) {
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
		// The R.string.chargme fallback shows only when no topAppBarState is given. A LiveData
		// that holds no value shows an empty title, because observeAsState starts at "".
		TopAppBar (
			title = {
				Text(
					topAppBarState?.observeAsState("")?.value
						?: stringResource(R.string.chargme)
				)
			},
			actions = {
				if(isFilterOpen) {
					// While the filter is open, the reset label takes the place of the caller's
					// actions.
					Text(
						text = stringResource(R.string.map_filters_btn_reset),
						modifier = Modifier.clickable(onClick = {}),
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
