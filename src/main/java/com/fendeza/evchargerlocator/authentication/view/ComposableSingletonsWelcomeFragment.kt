/*
 * Holds two composable content lambdas for a RowScope, such as a button's content row. Each draws
 * a 25 dp logo image followed by an 8 dp spacer that separates it from whatever the row places
 * next.
 */
package com.fendeza.evchargerlocator.authentication.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.fendeza.evchargerlocator.R

object ComposableSingletonsWelcomeFragment {

    internal val googleIcon: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_google_logo),
            contentDescription = "button icon",
            modifier = Modifier.size(25.dp)
        )
        Spacer(modifier = Modifier.size(8.dp))
    }

    /**
     * Unlike the Google icon, this logo is tinted white through a colour filter, so its own
     * colours are replaced by white.
     */
    internal val chargeHubFacebookIcon: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.chargehub_facebook_logo),
            contentDescription = "button icon",
            modifier = Modifier.size(25.dp),
            colorFilter = ColorFilter.tint(Color.White)
        )
        Spacer(modifier = Modifier.size(8.dp))
    }
}
