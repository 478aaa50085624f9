/*
 * Hosts the saved trips screen: the activity builds a Compose layout with a themed top bar and
 * hands the body to a SavedTripsComposableFragment that it creates and owns. On every resume it
 * asks that fragment to refresh, so the list reloads on first display and after returning from
 * another screen.
 */
package com.fendeza.evchargerlocator.ui.trip

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.components.ChargeHubTheme
import com.fendeza.evchargerlocator.compose.components.ChargeHubTopAppBar

class SavedTripsComposableActivity : ComponentActivity() {

    /**
     * Built with this activity when the activity object is constructed, before onCreate, so it
     * already exists for setContent and onResume.
     */
    private val fragment = SavedTripsComposableFragment(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            inflateLayout()
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume follows onCreate and runs again each time the screen returns to the foreground,
        // so the refresh repeats on each return.
        fragment.refresh()
    }

    @Composable
    private fun inflateLayout() {
        ChargeHubTheme {
            Column(
                modifier = Modifier
                    .background(MaterialTheme.colors.background)
                    .padding(WindowInsets.systemBars.asPaddingValues())
                ,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val titleBar = stringResource(R.string.saved_trips_title)
                // Keyed on the activity so recomposition reuses the same back lambda, which closes
                // the screen with finish().
                val onBackClick = remember(this@SavedTripsComposableActivity) {
                    { finish() }
                }
                ChargeHubTopAppBar(title = titleBar, onBackPressed = onBackClick)
                // Placed in the same Column below the top bar, so it also gets the system bar
                // padding.
                fragment.inflate()
            }
        }
    }

    @Preview
    @Composable
    private fun Preview() {
        inflateLayout()
    }
}
