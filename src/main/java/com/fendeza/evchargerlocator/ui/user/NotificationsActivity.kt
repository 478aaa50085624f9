/*
 * Shows the user's per-station notification subscriptions in a Compose screen, where each
 * station's comment and photo alerts can be switched, and where a station's or a single plug's
 * notifications can be deleted after a confirmation dialog. The activity reads the list, a loading
 * flag and a toast message from NotificationsViewModel during composition and sends every switch
 * and delete action back to it. It calls refresh on each resume. Deletion goes through one shared
 * state field: a delete button stores a name and a callback there, which makes the dialog appear,
 * and dismissing the dialog sets the field back to null.
 */
package com.fendeza.evchargerlocator.ui.user

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.components.ChargeHubButton
import com.fendeza.evchargerlocator.compose.components.ChargeHubDialog
import com.fendeza.evchargerlocator.compose.components.ChargeHubTheme
import com.fendeza.evchargerlocator.compose.components.ChargeHubTopAppBar
import com.fendeza.evchargerlocator.compose.theme.Colors
import com.valredex.foundation.models.PlugNotificationDetails

class NotificationsActivity : ComponentActivity() {

    /**
     * Holds what one pending confirmation needs: the name appended in bold to the dialog message
     * and the action run by the positive button.
     */
    private data class DeleteConfirmationViewBuilder(val name: String, val onConfirm: () -> Unit)
    
    /**
     * Built directly as a field, so each activity instance has its own view model, and its data is
     * loaded by the refresh in onResume.
     */
    private val viewModel = NotificationsViewModel()
    /**
     * Backed by Compose state, so assigning it from a click handler recomposes buildLayout;
     * non-null shows the dialog and null hides it.
     */
    private var presentDeleteConfirmation by mutableStateOf<DeleteConfirmationViewBuilder?>(null)
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { buildLayout() }
    }
    
    /**
     * onResume also runs after onCreate, so this one call covers the first load and any return to
     * the screen from elsewhere.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    @Composable
    private fun buildLayout() {
        ChargeHubTheme {
            // System bar insets are applied as padding so the top bar and the bottom toast card
            // are not drawn under the status or navigation bars.
            Box(modifier = Modifier.fillMaxSize().padding(WindowInsets.systemBars.asPaddingValues()),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    ChargeHubTopAppBar(
                        title = stringResource(R.string.profile_btn_notifications),
                        onBackPressed = { finish() }
                    )
                    // Each entry of the current notification list becomes one
                    // StationNotificationItem card, and the items are not given keys.
                    LazyColumn(modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.background)) {
                        items(viewModel.notifications.value) { notificationDetails ->
                            StationNotificationItem(notificationDetails)
                        }
                    }
                }
                
                // The empty message is drawn over the list in the same Box, so while the list is
                // still empty during a load it shows together with the spinner.
                if (viewModel.notifications.value.isEmpty()) {
                    Text(text = stringResource(R.string.notifications_empty_msg),
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
                if (viewModel.isLoading.value) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
                presentDeleteConfirmation?.let { delConfig ->
                    val msg = stringResource(R.string.notifications_delete_confirmation_msg) + " " + delConfig.name
                    // The bold range runs from msg.length minus the name length to msg.length,
                    // which is exactly the appended name. For a 20-character header, a space and
                    // the 7-character name "Main St", msg has 28 characters and the range is 21 to
                    // 28. remember(delConfig) keeps one click lambda for as long as the same
                    // builder is shown. Because data class equality compares onConfirm by
                    // identity, each new button press creates a new lambda.
                    ChargeHubDialog(
                        title = stringResource(R.string.notifications_delete_confirmation_header),
                        message = msg,
                        // The appended name is shown in bold
                        messageSpanStyles = listOf(
                            AnnotatedString.Range(
                                SpanStyle(fontWeight = FontWeight.Bold),
                                msg.length - delConfig.name.length,
                                msg.length
                            )
                        ),
                        onDismissRequest = { presentDeleteConfirmation = null },
                        onPositiveButtonClick = remember(delConfig) { { delConfig.onConfirm() } },
                        negativeButtonText = stringResource(R.string.cancel),
                        positiveButtonText = stringResource(R.string.delete),
                        iconTint = Color(0xFFE30000),
                        positiveButtonColors = ButtonDefaults.buttonColors(
                            backgroundColor = Color(0xFFE30000),
                            contentColor = Color.White
                        ),
                        positiveButtonContentPadding = PaddingValues(horizontal = 28.dp, vertical = 12.dp),
                        iconResId = R.drawable.trash_alt_regular
                        )
                }
                // toastMessage holds a string resource id, resolved here with stringResource. The
                // card stays on screen until the view model sets the value back to null.
                viewModel.toastMessage.value?.let { errorMsg ->
                    Card(elevation = 8.dp, modifier = Modifier.align(Alignment.BottomCenter).padding(32.dp),
                        backgroundColor = Color.DarkGray
                    ) {
                        Text(
                            modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp),
                            text = stringResource(errorMsg),
                            color = Color.White
                        )
                    }
                }
            }
        }
    }
    
    /**
     * Draws one station card with the name, the network, two switches, an optional plug list and a
     * delete-all button. Both switch handlers ignore the new checked value and pass the whole
     * notification to the toggle call, so the switch only moves once the view model updates the
     * notification. Every control is disabled while isLoading is true, which stops a second
     * request from starting while one is running.
     */
    @Composable
    fun StationNotificationItem(details: NotificationsViewModel.NotificationDetails) {
            Card(elevation = 8.dp,
                modifier = Modifier.fillMaxWidth().padding(16.dp),
            ) {
                Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 16.dp)) {
                    Column {
                        Text(text = details.notification.name,
                            style = MaterialTheme.typography.h4,
                            textAlign = TextAlign.Start,
                            color = Colors.textPrimary
                        )
                        Text(text = details.network,
                            style = MaterialTheme.typography.subtitle2,
                            color = Colors.textPrimary
                        )
                    }
                    Spacer(modifier = Modifier.height(30.dp))
                    Box(modifier = Modifier.fillMaxWidth()) {
                        Text(
                            text = stringResource(R.string.notifications_comment_switch_label),
                            modifier = Modifier.align(Alignment.CenterStart),
                            style = MaterialTheme.typography.body2,
                            color = Colors.textPrimary
                        )
                        Switch(
                            checked = details.notification.onCommentEnabled,
                            onCheckedChange = { _: Boolean -> viewModel.onToggleCommentNotifications(details.notification) },
                            modifier = Modifier.align(Alignment.CenterEnd).size(width = 26.dp, height = 20.dp),
                            enabled = !viewModel.isLoading.value
                        )
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    Box(modifier = Modifier.fillMaxWidth()) {
                        Text(
                            text = stringResource(R.string.notifications_photo_switch_label),
                            modifier = Modifier.align(Alignment.CenterStart),
                            style = MaterialTheme.typography.body2,
                            color = Colors.textPrimary
                        )
                        Switch(
                            checked = details.notification.onPictureEnabled,
                            onCheckedChange = { _: Boolean -> viewModel.onTogglePictureNotifications(details.notification) },
                            modifier = Modifier.align(Alignment.CenterEnd).size(width = 26.dp, height = 20.dp),
                            enabled = !viewModel.isLoading.value
                        )
                    }
                    // The plug header and rows appear only when the station has at least one plug
                    // subscription.
                    if (details.notification.plugs.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(30.dp))
                        Text(text = stringResource(R.string.notifications_plug_notifications_header),
                            modifier = Modifier.padding(bottom = 12.dp),
                            style = MaterialTheme.typography.h5,
                            textAlign = TextAlign.Start,
                            color = Colors.textPrimary
                        )
                        Column(modifier = Modifier.fillMaxWidth()) {
                            details.notification.plugs.forEach { plugDetails ->
                                PlugNotificationItem(details.notification.locId, plugDetails)
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(30.dp))
                    // Nothing is deleted here. The click stores a confirmation built from the
                    // station name and a callback that deletes by locId, and the callback runs
                    // only if the dialog's positive button is pressed.
                    ChargeHubButton(modifier = Modifier.align(Alignment.CenterHorizontally),
                        text = stringResource(R.string.notifications_delete_all_btn),
                        onClick = {
                            presentDeleteConfirmation = DeleteConfirmationViewBuilder(
                                name = details.notification.name,
                                onConfirm = { viewModel.onDeleteAllNotifications(details.notification.locId) }
                            )
                        },
                        enabled = !viewModel.isLoading.value
                    )
                }
            }
        }

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    private fun PlugNotificationItem(locId: Int, details: PlugNotificationDetails) {
        Row(modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val modifier = Modifier.size(48.dp).padding(end = 16.dp)
            // Glide loads the remote icon when a URL is present, and otherwise the bundled
            // unknown-connector drawable is shown. Both branches use the same modifier, so the
            // icon size does not change.
            if (details.iconUrl != null) {
                GlideImage(model = details.iconUrl,
                    contentDescription = "Plug",
                    modifier = modifier
                )
            }
            else {
                Image(painter = painterResource(R.drawable.conn_unknown),
                    contentDescription = "Plug",
                    modifier = modifier
                )
            }
            // A plug with a null name is shown with the generic unknown-connector label.
            Text(text = details.name ?: stringResource(R.string.map_filters_item_connector_unknown),
                style = MaterialTheme.typography.body2
            )
            // The weighted spacer takes up the leftover width and pushes the delete button to the
            // end of the row.
            Spacer(modifier = Modifier.wrapContentWidth().weight(1f))
            // stringResource is composable and cannot be called inside onClick, so the activity's
            // getString supplies the same fallback name for the dialog.
            TextButton(onClick = {
                        val plugName = details.name ?: getString(R.string.map_filters_item_connector_unknown)
                        presentDeleteConfirmation = DeleteConfirmationViewBuilder(plugName, { viewModel.onDeletePlugNotifications(locId, details) })
                }, enabled = !viewModel.isLoading.value
            ) {
                // An explicit colour overrides the button's disabled content colour, so the label
                // is set to gray by hand while loading to match the disabled state.
                Text(text = "Delete",
                    style = MaterialTheme.typography.h5,
                    textDecoration = TextDecoration.Underline,
                    color = if (viewModel.isLoading.value) {Color.Gray} else {Color.Black}
                )
            }
        }
    }

    /**
     * Renders the same layout that onCreate sets, using this activity's view model.
     */
    @Composable
    private fun Preview() { buildLayout() }
}
