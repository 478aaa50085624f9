/*
 * Holds fixed composable lambdas for the map filter screen: a centered reset description and
 * upper-cased cancel and confirm labels. All three use the primary text color and body1
 * typography.
 */
package com.fendeza.evchargerlocator.ui.filter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.theme.Colors

import java.util.Locale

object ComposableSingletonsMapFilterComposableActivity {
    /**
     * The string is resolved each time this composes, so it follows the current resources and
     * locale.
     */
    val resetDescriptionText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.map_filters_reset_desc),
            color = Colors.textPrimary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
    }

    /**
     * The RowScope receiver lets this lambda fill a button's row content slot. Locale.ROOT keeps
     * the upper-casing the same on every device locale, for example avoiding Turkish dotted-I
     * rules.
     */
    val cancelButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cancel).uppercase(Locale.ROOT),
            color = Colors.textPrimary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
    }

    /**
     * Styled the same as the cancel label, so the two buttons render alike.
     */
    val confirmButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.confirm).uppercase(Locale.ROOT),
            color = Colors.textPrimary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
    }
}
