/*
 * Shows the account settings screen in Compose, with every value and decision held by
 * ProfileSettingsViewModel. Composables read the view model's LiveData through observeAsState, so
 * each emission recomposes the affected section, and every tap or keystroke is handed back to a
 * view-model method. One-shot results (finish, jump to the map, toast, survey) come back as
 * LiveData observed with the activity as owner. The view model is built here rather than obtained
 * from a provider, so the activity drives its whole life from onCreate to onDestroy.
 */
package com.fendeza.evchargerlocator.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.components.ChargeHubButton
import com.fendeza.evchargerlocator.compose.components.ChargeHubDialog
import com.fendeza.evchargerlocator.compose.components.ChargeHubTheme
import com.fendeza.evchargerlocator.compose.components.ChargeHubTopAppBar
import com.fendeza.evchargerlocator.compose.theme.Colors
import com.fendeza.evchargerlocator.ui.map.MapHolderActivity
import com.fendeza.evchargerlocator.ui.user.viewmodels.ProfileSettingsViewModel
import com.fendeza.evchargerlocator.ui.user.viewmodels.ProfileSettingsViewModel.CommunicationLanguage
import com.fendeza.evchargerlocator.ui.user.viewmodels.ProfileSettingsViewModelFactory
import com.fendeza.evchargerlocator.utils.SurveyManager
import com.valredex.foundation.utils.EventAnalytics

/**
 * Account settings: personal information, communication language, vehicle, password, log out and
 * account deletion. Leaving the screen (back) saves the changed fields through the view model.
 */
class ProfileSettingsActivity : ComponentActivity() {
    private lateinit var viewModel: ProfileSettingsViewModel

    /**
     * Order matters: the view model must exist and be initialized before setContent composes
     * anything that reads its LiveData, and the observers attach once it exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built directly, like the other settings screen, so onDestroy can release its scope.
        viewModel = ProfileSettingsViewModelFactory(EventAnalytics(this, javaClass, "Profile Settings"))
            .create(ProfileSettingsViewModel::class.java)
        // Receives the activity itself; this runs before the first composition, so the initial
        // frame reads the view model as it stands after initialize.
        viewModel.initialize(this)
        setContent { inflateLayout() }
        setupObservers()
        // This callback replaces the default back behaviour, so back no longer finishes the
        // activity by itself; the screen closes only when the view model emits on
        // triggerFinishActivity or triggerNavigationToMap. The dispatcher drops the callback when
        // this lifecycle is destroyed.
        onBackPressedDispatcher.addCallback(this) { viewModel.onBackPressed() }
    }

    /**
     * A fresh view model is created on every onCreate, including after a configuration change, so
     * its onDestroy is paired with that creation and runs before the activity's own teardown.
     */
    override fun onDestroy() {
        viewModel.onDestroy()
        super.onDestroy()
    }

    private fun setupObservers() {
        // The emitted value is ignored; any emission closes the screen.
        viewModel.triggerFinishActivity.observe(this) { finish() }
        viewModel.triggerNavigationToMap.observe(this) {
            val intent = Intent(this, MapHolderActivity::class.java)
            // NEW_TASK together with CLEAR_TASK starts the map in a new task and clears the
            // existing one, so back from the map cannot return to this screen; finish() then ends
            // this activity directly.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
        // Null values are skipped, so the view model can clear the LiveData without a second
        // toast.
        viewModel.toastMessage.observe(this) { message ->
            message?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        }
        // A new SurveyManager is made for each prompt; a null value launches nothing.
        viewModel.promptSurvey.observe(this) { details ->
            details?.let { SurveyManager().launch(it.survey, it.arguments) }
        }
    }

    //region view
    @Composable
    private fun inflateLayout() {
        // isLoading is null until the view model posts it, and only an exact true shows the
        // spinner. The spinner is drawn after the column inside the same Box, so it sits centered
        // above the form. Dialogs sit outside the Box but inside the theme, so they use the same
        // colours.
        val isLoading by viewModel.isLoading.observeAsState()

        ChargeHubTheme {
            Box(modifier = Modifier.fillMaxSize()) {
                Column(
                    modifier = Modifier
                        .background(MaterialTheme.colors.background)
                        .padding(WindowInsets.systemBars.asPaddingValues())
                ) {
                    ChargeHubTopAppBar(
                        title = stringResource(id = R.string.profile_settings_title),
                        background = MaterialTheme.colors.background,
                        onBackPressed = { viewModel.onBackPressed() }
                    )
                    // The sections scroll together in this fixed order under a top bar that stays
                    // in place.
                    Column(
                        modifier = Modifier
                            .verticalScroll(rememberScrollState())
                            .padding(16.dp)
                    ) {
                        PersonalInfoSection()
                        LanguageSection()
                        VehicleSection()
                        PasswordSection()
                        AccountSection()
                    }
                }
                if (isLoading == true) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
            }
            Dialogs()
        }
    }

    /**
     * The two name fields are enabled only when enableFullNameInput is exactly true, so they stay
     * disabled while it is still null. The email field is enabled unless isEmailEnabled is exactly
     * false, so it starts enabled. For example, before either LiveData emits, first and last name
     * are greyed out while email can be edited.
     */
    @Composable
    private fun PersonalInfoSection() {
        val nameEnabled by viewModel.enableFullNameInput.observeAsState()
        val emailEnabled by viewModel.isEmailEnabled.observeAsState()
        val walletId by viewModel.displayWalletId.observeAsState()

        Section(R.string.profile_settings_section_personal_info_title) {
            Field(R.string.add_funds_flow_first_name_placeholder, viewModel.displayFirstName, viewModel.displayFirstNameError,
                enabled = nameEnabled == true) { viewModel.onFirstNameChanged(it) }
            Field(R.string.add_funds_flow_last_name_placeholder, viewModel.displayLastName, viewModel.displayLastNameError,
                enabled = nameEnabled == true) { viewModel.onLastNameChanged(it) }
            Field(R.string.profile_settings_alias, viewModel.displayAlias, viewModel.displayAliasError) { viewModel.onAliasChanged(it) }
            Field(R.string.profile_settings_email, viewModel.displayEmail, viewModel.displayEmailError,
                enabled = emailEnabled != false) { viewModel.onEmailChanged(it) }
            // The wallet id is read-only text and shows an empty string until the view model posts
            // one.
            Text(text = walletId ?: "", color = Colors.textSecondary, style = MaterialTheme.typography.body2)
        }
    }

    @Composable
    private fun LanguageSection() {
        // selectedCommunicationLanguageLabel holds a string resource id and is compared with each
        // option's label id. A row's button is on only when the ids are equal, so a null or
        // unmatched value leaves both options off.
        val selected by viewModel.selectedCommunicationLanguageLabel.observeAsState()

        Section(R.string.profile_settings_section_language_title) {
            listOf(
                CommunicationLanguage.ENGLISH to R.string.profile_settings_option_english,
                CommunicationLanguage.FRENCH to R.string.profile_settings_option_french,
            ).forEach { (language, label) ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { viewModel.onCommunicationLanguageSelected(language) },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RadioButton(selected = selected == label, onClick = { viewModel.onCommunicationLanguageSelected(language) })
                    Text(text = stringResource(label), color = Colors.textSecondary, style = MaterialTheme.typography.subtitle1)
                }
            }
        }
    }

    /**
     * Whether the menu is open is local remembered state, not view-model state, so it resets if
     * this section leaves composition.
     */
    @Composable
    private fun VehicleSection() {
        val isExpanded = remember { mutableStateOf(false) }
        val selected by viewModel.selectedVehicle.observeAsState()
        val vehicles by viewModel.vehicleList.observeAsState()

        Section(R.string.profile_settings_section_vehicle_title) {
            // Shows "---" until a vehicle is selected; tapping the text opens the menu.
            Text(
                text = selected ?: "---",
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { isExpanded.value = true },
                color = Colors.textSecondary,
                style = MaterialTheme.typography.subtitle1
            )
            DropdownMenu(expanded = isExpanded.value, onDismissRequest = { isExpanded.value = false }) {
                // With no vehicle list yet, the menu opens empty. Choosing an item sends that
                // vehicle's string to the view model and closes the menu; the text above changes
                // only when selectedVehicle emits.
                vehicles?.forEach { vehicle ->
                    DropdownMenuItem(onClick = {
                        viewModel.onVehicleSelected(vehicle)
                        isExpanded.value = false
                    }) {
                        Text(vehicle)
                    }
                }
            }
        }
    }

    /**
     * The section hides only when isChangePasswordEnabled is exactly false, so it still shows
     * while the value is null. Both fields are masked unless their visibility flag is exactly
     * true, so they start hidden. The change button needs both isCurrentPasswordGood and
     * isNewPasswordGood to be true.
     */
    @Composable
    private fun PasswordSection() {
        val enabled by viewModel.isChangePasswordEnabled.observeAsState()
        // Returning early skips the rest of this composable, so none of the password LiveData
        // below is observed while the section is hidden.
        if (enabled == false) return
        val currentVisible by viewModel.isCurrentPasswordVisible.observeAsState()
        val newVisible by viewModel.isNewPasswordVisible.observeAsState()
        val lengthValid by viewModel.isPasswordLengthValid.observeAsState()
        val letterValid by viewModel.isPasswordLetterValid.observeAsState()
        val numberValid by viewModel.isPasswordNumberValid.observeAsState()
        val currentGood by viewModel.isCurrentPasswordGood.observeAsState()
        val newGood by viewModel.isNewPasswordGood.observeAsState()

        Section(R.string.profile_settings_section_password_title) {
            // The visibility toggle only asks the view model to flip its flag; masking changes
            // when the flag comes back through observeAsState.
            Field(R.string.profile_settings_current_password, viewModel.currentPassword, viewModel.displayCurrentPasswordError,
                isPassword = currentVisible != true, onToggleVisibility = { viewModel.toggleCurrentPasswordVisibility() }) {
                viewModel.onCurrentPasswordChanged(it)
            }
            Field(R.string.profile_settings_new_password, viewModel.newPassword, viewModel.displayNewPasswordError,
                isPassword = newVisible != true, onToggleVisibility = { viewModel.toggleNewPasswordVisibility() }) {
                viewModel.onNewPasswordChanged(it)
            }
            // Each rule line uses the valid colour only when its flag is exactly true; false and
            // null both use the neutral colour. For example, with length valid but no digit yet,
            // the first two lines use the valid colour and the third stays neutral.
            listOf(
                R.string.profile_settings_password_rule_length to lengthValid,
                R.string.profile_settings_password_rule_letter to letterValid,
                R.string.profile_settings_password_rule_number to numberValid,
            ).forEach { (rule, isValid) ->
                Text(
                    text = stringResource(rule),
                    color = if (isValid == true) Colors.textValid else Colors.textNeutral,
                    style = MaterialTheme.typography.body2
                )
            }
            // Takes the activity as argument and is reached only once both password checks pass.
            ChargeHubButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                enabled = currentGood == true && newGood == true,
                text = stringResource(R.string.profile_settings_btn_change_password),
                onClick = { viewModel.onPasswordSaveChanges(this@ProfileSettingsActivity) }
            )
        }
    }

    /**
     * Placed without a Section, so these actions have no header or card. Delete only asks for
     * deletion; the actual deleteAccount call comes from the confirmation dialog.
     */
    @Composable
    private fun AccountSection() {
        ChargeHubButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp),
            text = stringResource(R.string.profile_settings_btn_logout),
            onClick = { viewModel.logOut(this@ProfileSettingsActivity) }
        )
        TextButton(modifier = Modifier.fillMaxWidth(), onClick = { viewModel.requestAccountDeletion() }) {
            Text(text = stringResource(R.string.profile_settings_btn_delete_account), color = Colors.error)
        }
    }

    /**
     * The three dialogs are independent and each shows while its LiveData holds a value, so each
     * dismiss path calls the view model to clear that value. If the value is not cleared, the
     * dialog comes back on the next recomposition.
     */
    @Composable
    private fun Dialogs() {
        val showConfirmation by viewModel.triggerAccountDeletionConfirmationDialog.observeAsState()
        val deletionError by viewModel.triggerAccountDeletionErrorDialog.observeAsState()
        val loadingError by viewModel.triggerLoadingErrorDialog.observeAsState()
        val deletionEmail by viewModel.displayAccountDeletionEmail.observeAsState()

        if (showConfirmation == true) {
            AlertDialog(
                onDismissRequest = { viewModel.onAccountDeletionConfirmationDialogDismiss() },
                text = {
                    Column {
                        Text(text = stringResource(R.string.profile_settings_delete_account_confirmation))
                        // The field shows only displayAccountDeletionEmail, so typed text appears
                        // once the view model posts it back after onAccountDeletionInputChanged.
                        OutlinedTextField(
                            value = deletionEmail ?: "",
                            onValueChange = { viewModel.onAccountDeletionInputChanged(it) },
                            singleLine = true
                        )
                    }
                },
                dismissButton = {
                    TextButton(onClick = { viewModel.onAccountDeletionConfirmationDialogDismiss() }) {
                        Text(stringResource(R.string.cancel))
                    }
                },
                confirmButton = {
                    TextButton(onClick = { viewModel.deleteAccount(this@ProfileSettingsActivity) }) {
                        Text(text = stringResource(R.string.delete), color = Colors.error)
                    }
                }
            )
        }
        // The deletion error holds a string resource id that becomes the dialog message; null
        // means no dialog.
        deletionError?.let { message ->
            ChargeHubDialog(
                message = stringResource(message),
                positiveButtonText = stringResource(R.string.ok),
                onPositiveButtonClick = { viewModel.onAccountDeletionErrorDialogDismiss() },
                onDismissRequest = { viewModel.onAccountDeletionErrorDialogDismiss() }
            )
        }
        // Only an exact true shows the connection error; OK and outside taps both go to the same
        // dismiss handler.
        if (loadingError == true) {
            ChargeHubDialog(
                message = stringResource(R.string.error_check_connection_and_try_again),
                positiveButtonText = stringResource(R.string.ok),
                onPositiveButtonClick = { viewModel.onLoadingErrorDialogDismiss() },
                onDismissRequest = { viewModel.onLoadingErrorDialogDismiss() }
            )
        }
    }

    /**
     * Draws an uppercased title above a flat card, with a zero elevation, whose inner column holds
     * the section's content. Kotlin's uppercase() ignores the device locale.
     */
    @Composable
    private fun Section(title: Int, content: @Composable ColumnScope.() -> Unit) {
        Text(
            text = stringResource(id = title).uppercase(),
            modifier = Modifier.padding(bottom = 8.dp),
            color = Colors.textDark,
            style = MaterialTheme.typography.h5
        )
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            shape = MaterialTheme.shapes.small,
            backgroundColor = MaterialTheme.colors.surface,
            elevation = 0.dp
        ) {
            Column(modifier = Modifier.padding(16.dp), content = content)
        }
    }

    /**
     * A text field bound to the view model's value and error; a password field gets a show/hide
     * action.
     */
    @Composable
    private fun Field(
        label: Int,
        value: LiveData<String>,
        error: LiveData<Int>,
        enabled: Boolean = true,
        isPassword: Boolean = false,
        onToggleVisibility: (() -> Unit)? = null,
        onValueChange: (String) -> Unit
    ) {
        // The field is controlled: it shows whatever value holds, and null becomes empty text, so
        // a keystroke appears only after onValueChange leads the view model to post the new text
        // back.
        val text by value.observeAsState()
        // errorRes is a string resource id; any non-null id turns the outline red and adds the
        // caption below the field.
        val errorRes by error.observeAsState()

        OutlinedTextField(
            value = text ?: "",
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            label = { Text(stringResource(label)) },
            isError = errorRes != null,
            singleLine = true,
            visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
            trailingIcon = onToggleVisibility?.let { toggle ->
                {
                    TextButton(onClick = toggle) {
                        // While masked the button reads "show"; once unmasked it reads "hide".
                        Text(stringResource(if (isPassword) R.string.profile_settings_show_password else R.string.profile_settings_hide_password))
                    }
                }
            }
        )
        errorRes?.let { Text(text = stringResource(it), color = Colors.error, style = MaterialTheme.typography.caption) }
    }
    //endregion view
}
