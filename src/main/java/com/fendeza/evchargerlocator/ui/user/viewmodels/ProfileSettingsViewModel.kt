/*
 * Backs the profile settings screen. It loads the signed-in user, their profile name and the
 * vehicle catalogue into LiveData fields that the screen observes, checks each edit as it arrives,
 * and writes changed values back when the user leaves. Work runs in a private coroutine scope on
 * the main dispatcher, and use-case calls hop to the IO dispatcher before their results are
 * written back on main. initialize must run first, because it records the starting alias, email,
 * vehicle and language that onBackPressed compares against. Toasts, dialogs and navigation are
 * signalled by setting trigger fields, and each toast is cleared three seconds later.
 */
package com.fendeza.evchargerlocator.ui.user.viewmodels

import android.content.Context
import android.util.Patterns
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.utils.LogoutHelper
import com.fendeza.evchargerlocator.utils.SurveyManager
import com.valredex.foundation.models.Profile
import com.valredex.foundation.models.VehicleResponse
import com.valredex.foundation.models.user.AccountCreationMethod
import com.valredex.foundation.models.user.UserProperty
import com.valredex.foundation.networking.Service
import com.valredex.foundation.services.RemoteConfig
import com.valredex.foundation.services.RemoteConfigService
import com.valredex.foundation.usecases.DeleteAccountUseCase
import com.valredex.foundation.usecases.GetProfileUseCase
import com.valredex.foundation.usecases.GetVehiclesUseCase
import com.valredex.foundation.usecases.UpdateAliasUseCase
import com.valredex.foundation.usecases.UpdateFullNameUseCase
import com.valredex.foundation.usecases.ValidateEmailUseCase
import com.valredex.foundation.usecases.user.GetSessionTokenUseCase
import com.valredex.foundation.usecases.user.GetUserUseCase
import com.valredex.foundation.usecases.user.LogoutUseCase
import com.valredex.foundation.usecases.user.ModifyUserUseCase
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.isEmailValid
import com.valredex.foundation.utils.isNetworkAvailable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every dependency has a default, so the screen can build this with no arguments. eventAnalytics
 * and logoutHelper default to null, in which case the analytics calls and the helper's logout step
 * are skipped through the safe calls.
 */
class ProfileSettingsViewModel(
    internal val getUserUseCase: GetUserUseCase = GetUserUseCase(),
    internal val getSessionTokenUseCase: GetSessionTokenUseCase = GetSessionTokenUseCase(),
    private val getProfileUseCase: GetProfileUseCase = GetProfileUseCase(),
    private val updateFullNameUseCase: UpdateFullNameUseCase = UpdateFullNameUseCase(),
    private val updateAliasUseCase: UpdateAliasUseCase = UpdateAliasUseCase(),
    private val validateEmailUseCase: ValidateEmailUseCase = ValidateEmailUseCase(),
    internal val changePasswordRepository: ChangePasswordRepository = ChangePasswordRepository(),
    private val getVehiclesUseCase: GetVehiclesUseCase = GetVehiclesUseCase(),
    internal val modifyUserUseCase: ModifyUserUseCase = ModifyUserUseCase(),
    internal val deleteAccountUseCase: DeleteAccountUseCase = DeleteAccountUseCase(),
    internal val logoutUseCase: LogoutUseCase = LogoutUseCase(),
    private val remoteConfig: RemoteConfigService = RemoteConfig.getInstance(),
    private val eventAnalytics: EventAnalytics? = null,
    private val logoutHelper: LogoutHelper? = null
) : ViewModel() {
    /**
     * Dispatchers.Main lets every launched block assign LiveData values directly. SupervisorJob
     * keeps one failed child from cancelling its siblings or the scope. This scope is separate
     * from the ViewModel's own, so onDestroy has to cancel it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // General
    val isLoading = MutableLiveData<Boolean>()
    /**
     * True only when the loaded profile lacks a first or last name. saveFullName does nothing
     * while this is false.
     */
    val enableFullNameInput = MutableLiveData<Boolean>()

    // Personal Information
    val displayFirstName = MutableLiveData<String>()
    val displayLastName = MutableLiveData<String>()
    val displayAlias = MutableLiveData<String>()
    val displayEmail = MutableLiveData<String>()
    val displayWalletId = MutableLiveData<String>()
    val displayAccountDeletionEmail = MutableLiveData<String>()

    // Personal Information Error
    val displayFirstNameError = MutableLiveData<Int>()
    val displayLastNameError = MutableLiveData<Int>()
    val displayAliasError = MutableLiveData<Int>()
    val displayEmailError = MutableLiveData<Int>()
    val displayCurrentPasswordError = MutableLiveData<Int>()
    val displayNewPasswordError = MutableLiveData<Int>()
    /**
     * Holds the string resource id of the chosen language's label, as produced by
     * getSelectedCommunicationLanguageLabel.
     */
    val selectedCommunicationLanguageLabel = MutableLiveData<Int>()
    val selectedVehicle = MutableLiveData<String>()

    // Password Change
    val currentPassword = MutableLiveData<String>()
    val isCurrentPasswordVisible = MutableLiveData<Boolean>()
    val isCurrentPasswordGood = MutableLiveData<Boolean>()
    val newPassword = MutableLiveData<String>()
    val isNewPasswordVisible = MutableLiveData<Boolean>()
    val isPasswordLengthValid = MutableLiveData<Boolean>()
    val isPasswordLetterValid = MutableLiveData<Boolean>()
    val isPasswordNumberValid = MutableLiveData<Boolean>()
    val isNewPasswordGood = MutableLiveData<Boolean>()

    // Navigation
    val triggerNavigationToMap = MutableLiveData<Int>()
    var triggerFinishActivity = MutableLiveData<Int>()
    /**
     * Holds the message resource for the deletion error dialog, and null once that dialog is
     * dismissed.
     */
    var triggerAccountDeletionErrorDialog = MutableLiveData<Int?>()
    var triggerAccountDeletionConfirmationDialog = MutableLiveData<Boolean>()
    val triggerLoadingErrorDialog = MutableLiveData<Boolean?>()
    val promptSurvey = MutableLiveData<SurveyDetails?>()

    /**
     * Pairs a survey with optional string arguments, such as the user id that
     * requestAccountDeletion passes.
     */
    data class SurveyDetails(
        val survey: SurveyManager.Survey,
        val arguments: Map<String, String>? = null
    )

    enum class CommunicationLanguage {
        ENGLISH,
        FRENCH,
    }

    /**
     * Set in initialize. Reading it earlier throws UninitializedPropertyAccessException, which
     * isProfileSettingsChanged and updateCommunicationLanguage would hit.
     */
    private lateinit var selectedCommunicationLanguage: CommunicationLanguage

    // Notification
    val toastMessage = MutableLiveData<Int?>()

    // Vehicles
    val vehicleList = MutableLiveData<List<String>?>()

    // Initial User Details
    private var initialAlias: String? = null
    /**
     * Snapshot taken by initialize. onBackPressed and the update methods compare against it to
     * decide what to send.
     */
    private var initialEmail: String? = null
    private var initialVehicle: String? = null
    private lateinit var initialCommunicationLanguage: CommunicationLanguage

    // Email
    var isEmailEnabled = MutableLiveData<Boolean>()

    // Change Password
    var isChangePasswordEnabled = MutableLiveData<Boolean>()

    /**
     * Runs its steps in order. It gives up when there is no stored user and shows the loading
     * error dialog when offline. It then awaits the profile (only if a session token exists) and
     * the vehicle list, and afterwards fills the fields and their starting snapshots.
     */
    fun initialize(context: Context) = scope.launch {
        isLoading.value = true
        val user = getUserUseCase.fetch() ?: return@launch
        // Check if network is available and return error dialog
        if (!isNetworkAvailable(context)) {
            triggerLoadingErrorDialog.value = true
            return@launch
        }
        user.sessionToken?.let { getPersonalInfo(it) }
        getVehicleList()
        // Accounts created through Facebook get email editing and password change turned off.
        isEmailEnabled.value = (user.creationMethod != AccountCreationMethod.FACEBOOK)
        isChangePasswordEnabled.value = (user.creationMethod != AccountCreationMethod.FACEBOOK)
        // A null alias becomes "", so an alias that is still empty later compares as unchanged.
        initialAlias = user.alias ?: ""
        displayAlias.value = initialAlias
        initialEmail = user.email ?: ""
        displayEmail.value = initialEmail
        // Stays null when the user has no vehicle property, which leaves selectedVehicle null as
        // well.
        initialVehicle =
            user.properties.get(UserProperty.VEHICLE.key)?.toString()
        selectedVehicle.value = initialVehicle

        // A missing property becomes the string "null", which is uppercased to "NULL". For
        // example, "fr" becomes "FR" and maps to FRENCH, while "en", "NULL" and anything else map
        // to ENGLISH.
        val language = user.properties[UserProperty.LANGUAGE.key].toString().uppercase()
        initialCommunicationLanguage =
            if (language == "FR") CommunicationLanguage.FRENCH else CommunicationLanguage.ENGLISH
        selectedCommunicationLanguage = initialCommunicationLanguage
        selectedCommunicationLanguageLabel.value =
            getSelectedCommunicationLanguageLabel(initialCommunicationLanguage)
        // For example, an id of 42 is shown as "ID#42".
        displayWalletId.value = "ID#${user.id}"

        isLoading.value = false
    }

    /**
     * Maps each language to its label resource. The when covers both enum values, so it needs no
     * else branch.
     */
    private fun getSelectedCommunicationLanguageLabel(selectedCommunicationLanguage: CommunicationLanguage) =
        when (selectedCommunicationLanguage) {
            CommunicationLanguage.ENGLISH -> R.string.profile_settings_option_english
            CommunicationLanguage.FRENCH -> R.string.profile_settings_option_french
        }

    /**
     * Fetches the profile on IO, then applies the result on main. Names are trimmed. The name
     * input is enabled when either name is null or blank; for example, firstName "Ana" with
     * lastName "  " enables it. A failure raises the loading error dialog.
     */
    private suspend fun getPersonalInfo(token: String): Result<Profile> {
        return withContext(Dispatchers.IO) {
            getProfileUseCase.fetch(token)
        }.also { result ->
            if (result.isSuccess) {
                val info = result.getOrThrow()
                displayFirstName.value = info.firstName?.trim()
                displayLastName.value = info.lastName?.trim()
                enableFullNameInput.value = info.firstName.isNullOrBlank() || info.lastName.isNullOrBlank()
            }
            result.onFailure {
                triggerLoadingErrorDialog.value = true
            }
        }
    }

    /**
     * Turns each vehicle into "make model"; for example, make "Nissan" and model "Leaf" become
     * "Nissan Leaf". A failure raises the same loading error dialog as the profile fetch.
     */
    private suspend fun getVehicleList(): Result<VehicleResponse> {
        return withContext(Dispatchers.IO) {
            getVehiclesUseCase.fetch()
        }.also { result ->
            if (result.isSuccess) {
                val vehicles = result.getOrThrow()
                vehicleList.value = vehicles.results.map {
                    "${it.make} ${it.model}"
                }
            }
            result.onFailure {
                triggerLoadingErrorDialog.value = true
            }
        }
    }

    /**
     * Stores the typed text first, because validateFirstName reads the LiveData rather than the
     * argument.
     */
    fun onFirstNameChanged(value: String) = scope.launch {
        displayFirstName.value = value
        validateFirstName()
    }

    /**
     * A null, empty or whitespace-only name sets the error resource and returns false. Any other
     * value clears the error.
     */
    private fun validateFirstName(): Boolean {
        val firstName = displayFirstName.value
        return if (!firstName.isNullOrBlank()) {
            displayFirstNameError.value = null
            true
        } else {
            displayFirstNameError.value = R.string.profile_settings_error_first_name
            false
        }
    }

    fun onLastNameChanged(value: String) = scope.launch {
        displayLastName.value = value
        validateLastName()
    }

    private fun validateLastName(): Boolean {
        val lastName = displayLastName.value
        return if (!lastName.isNullOrBlank()) {
            displayLastNameError.value = null
            true
        } else {
            displayLastNameError.value = R.string.profile_settings_error_last_name
            false
        }
    }

    fun onAliasChanged(value: String) = scope.launch {
        displayAlias.value = value
        validateAlias()
    }

    /**
     * An empty alias gets the empty-alias error. A non-empty alias that isEmailValid accepts gets
     * the cannot-be-email error. Only the remaining case clears the error and passes.
     */
    private fun validateAlias(): Boolean {
        val alias = displayAlias.value
        return when {
            !alias.isNullOrBlank() -> {
                if (alias.isEmailValid()) {
                    displayAliasError.value = R.string.profile_settings_error_alias_cannot_be_email
                    false
                } else {
                    displayAliasError.value = null
                    true
                }
            }
            else -> {
                displayAliasError.value = R.string.profile_settings_error_empty_alias
                false
            }
        }
    }

    fun onEmailChanged(value: String) = scope.launch {
        displayEmail.value = value
        validateEmail()
    }

    @Suppress("ReturnCount")
    private fun validateEmail(): Boolean {
        val email = displayEmail.value

        if (isEmailEnabled.value == false) {
            displayEmailError.value = null
            return true
        }

        return if (!email.isNullOrBlank()) {
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                displayEmailError.value = R.string.profile_settings_error_valid_email
                false
            } else {
                displayEmailError.value = null
                true
            }
        } else {
            displayEmailError.value = R.string.profile_settings_error_empty_email
            false
        }
    }

    fun onCurrentPasswordChanged(value: String) = scope.launch {
        currentPassword.value = value
        // Stores whether the current-password check passed, which the screen can observe.
        isCurrentPasswordGood.value = validateOldPassword()
    }

    fun toggleCurrentPasswordVisibility() = scope.launch {
        isCurrentPasswordVisible.value = !(isCurrentPasswordVisible.value ?: false)
    }

    /**
     * Only an exact empty string counts as incorrect. A null value, before any input, passes.
     */
    private fun validateOldPassword(): Boolean {
        val isPasswordIncorrect = currentPassword.value == ""
        if (isPasswordIncorrect) {
            displayCurrentPasswordError.value = R.string.change_password_old_password_incorrect
        } else {
            displayCurrentPasswordError.value = null
        }
        return !isPasswordIncorrect
    }

    fun onNewPasswordChanged(value: String) = scope.launch {
        newPassword.value = value
        // Clears any earlier same-as-old error, so that it only shows again on the next save
        // attempt.
        displayNewPasswordError.value = null
        validateNewPassword()
    }

    fun toggleNewPasswordVisibility() = scope.launch {
        isNewPasswordVisible.value = !(isNewPasswordVisible.value ?: false)
    }

    /**
     * Checks three rules: at least 8 characters, at least one digit and at least one ASCII letter.
     * For example, "abc12345" passes all three, and "abcdefgh" fails the digit rule. A null
     * password leaves every flag untouched.
     */
    private fun validateNewPassword() {
        val currentNewPassword = newPassword.value
        currentNewPassword?.let {
            isPasswordLengthValid.value = currentNewPassword.length >= 8
            isPasswordNumberValid.value = Regex(".*\\d.*").matches(currentNewPassword)
            isPasswordLetterValid.value = Regex(".*[a-zA-Z].*").matches(currentNewPassword)
            isNewPasswordGood.value =
                isPasswordLengthValid.value == true &&
                    isPasswordNumberValid.value == true &&
                    isPasswordLetterValid.value == true
        }
    }

    /**
     * Stops early when the new password equals the current one. After a success, it resets every
     * password field and flag to its starting state and shows a confirmation toast. A failure that
     * carries a message id shows it under the current-password field, and any other failure shows
     * the generic connection toast.
     */
    fun onPasswordSaveChanges(context: Context) = scope.launch {
        if (!validatePasswordsOnSave()) return@launch

        isLoading.value = true
        val resultPassword = withContext(Dispatchers.IO) {
            changePasswordResult(context)
        }
        if (resultPassword.passwordChanged) {
            currentPassword.value = ""
            newPassword.value = ""
            isCurrentPasswordGood.value = false
            isNewPasswordGood.value = false
            isPasswordLengthValid.value = false
            isPasswordNumberValid.value = false
            isPasswordLetterValid.value = false
            isCurrentPasswordVisible.value = false
            isNewPasswordVisible.value = false
            sendToastMessage(R.string.change_password_password_changed)
        } else {
            if (resultPassword.toastMessage != null) {
                displayCurrentPasswordError.value = resultPassword.toastMessage
            } else {
                sendToastMessage(R.string.error_check_connection_and_try_again)
            }
        }
        isLoading.value = false
    }

    /**
     * Equal values count as the same password, including when both are null or both are "".
     */
    private fun validatePasswordsOnSave(): Boolean {
        val isNewPasswordSameAsOld = currentPassword.value == newPassword.value
        if (isNewPasswordSameAsOld) {
            displayNewPasswordError.value =
                R.string.change_password_new_password_cannot_be_old
        } else {
            displayNewPasswordError.value = null
        }
        return !isNewPasswordSameAsOld
    }

    /**
     * Only records the choice. Nothing is sent until onBackPressed calls updateAll.
     */
    fun onCommunicationLanguageSelected(language: CommunicationLanguage) = scope.launch {
        selectedCommunicationLanguage = language
        selectedCommunicationLanguageLabel.value = getSelectedCommunicationLanguageLabel(language)
    }

    fun onVehicleSelected(vehicle: String) = scope.launch {
        selectedVehicle.value = vehicle
    }

    /**
     * Once cancelled, any later launch on this scope starts already cancelled, so its block does
     * not run.
     */
    fun onDestroy() {
        scope.cancel()
    }

    /**
     * Validates alias and email. If either fails, it stops so the errors stay visible. It saves
     * the full name even when nothing else changed. With no other change, it waits 500 ms and
     * closes the screen. Otherwise it runs updateAll, then shows an error and closes when there is
     * no stored user.
     */
    fun onBackPressed() = scope.launch {
        isLoading.value = true
        val user = getUserUseCase.fetch()

        // Both checks are evaluated before the list is built, so both error fields update; a &&
        // chain would stop at the first failure.
        val validationFunctions = listOf(
            validateAlias(),
            validateEmail(),
        )

        if (validationFunctions.contains(false)) {
            isLoading.value = false
            return@launch
        }

        saveFullName()

        if (!isProfileSettingsChanged()) {
            delay(500)
            // Profile has not been changed...
            triggerFinishActivity.value = 0
            return@launch
        } else {
            // Profile has been changed, save it
            updateAll()
            if (user == null) {
                sendToastMessage(R.string.profile_settings_error_encountered_an_issue)
                delay(500)
                triggerFinishActivity.value = 0
                isLoading.value = false
                return@launch
            } else {
                // Stores the changed properties on the server, then closes the screen.
                saveAndFinish()
                isLoading.value = false
            }
        }
    }

    /**
     * Alias and email are awaited in order, then language and vehicle, so all are set before the
     * save.
     */
    private suspend fun updateAll() {
        updateAlias()
        updateEmail()
        updateCommunicationLanguage().join()
        updateVehicle().join()
    }

    /**
     * Any single difference from the initialize snapshot counts as a change, including a vehicle
     * going from null to a value.
     */
    private fun isProfileSettingsChanged() =
        if (displayAlias.value != initialAlias ||
            displayEmail.value != initialEmail ||
            selectedCommunicationLanguage != initialCommunicationLanguage ||
            selectedVehicle.value != initialVehicle
        ) {
            true
        } else {
            false
        }

    /**
     * Returns quietly when name input is off, there is no session token or either name is null. A
     * null enableFullNameInput is not equal to false, so it does not stop the save. A success
     * turns the input off, so the name is saved only once.
     */
    private suspend fun saveFullName() {
        if (enableFullNameInput.value == false) return
        val token = getSessionTokenUseCase.fetch() ?: return
        val firstName = displayFirstName.value ?: return
        val lastName = displayLastName.value ?: return

        isLoading.value = true
        val result = withContext(Dispatchers.IO) {
            updateFullNameUseCase.update(token, firstName, lastName)
        }

        if (result.isSuccess) {
            enableFullNameInput.value = false
        }
        result.onFailure {
            sendToastMessage(R.string.error_try_again_later)
        }

        isLoading.value = false
    }

    /**
     * A missing session token becomes "" rather than stopping. The alias is sent only when it
     * differs from the snapshot and is not null. On success, the alias returned by the service is
     * stored in the user properties.
     */
    private suspend fun updateAlias() {
        val token = getSessionTokenUseCase.fetch() ?: ""
        val currentAlias = displayAlias.value
        isLoading.value = true

        if (initialAlias == currentAlias || currentAlias == null) {
            isLoading.value = false
            return
        }

        val result = withContext(Dispatchers.IO) {
            updateAliasUseCase.update(token, currentAlias)
        }.also { result ->
            if (result.isSuccess) {
                val alias = result.getOrThrow().data
                modifyUserUseCase.set(UserProperty.ALIAS, alias)
            }
            result.onFailure {
                sendToastMessage(R.string.profile_settings_error_alias_could_not_be_updated)
            }
        }
        isLoading.value = false
    }

    /**
     * Sends the email only when it differs from the snapshot and is not null. On success, it
     * stores the data field returned by the validation call in the user properties.
     */
    private suspend fun updateEmail() {
        isLoading.value = true
        val currentEmail = displayEmail.value

        if (initialEmail == currentEmail || currentEmail == null) {
            isLoading.value = false
            return
        }

        val result = withContext(Dispatchers.IO) {
            validateEmailUseCase.validate(currentEmail)
        }
        if (result.isSuccess) {
            val email = result.getOrThrow().data
            modifyUserUseCase.set(UserProperty.EMAIL, email)
        }
        result.onFailure {
            sendToastMessage(R.string.invalid_email_error)
        }
        isLoading.value = false
    }

    /**
     * Launched as a separate child, so updateAll can join it. FRENCH is stored as "fr" and ENGLISH
     * as "en", which initialize later reads back through its uppercase comparison.
     */
    private fun updateCommunicationLanguage() = scope.launch {
        if (selectedCommunicationLanguage != initialCommunicationLanguage) {
            val languageCode = if (selectedCommunicationLanguage == CommunicationLanguage.ENGLISH) "en" else "fr"
            modifyUserUseCase.set(UserProperty.LANGUAGE, languageCode)
        }
    }

    /**
     * Skipped when the vehicle is unchanged or null. A stored change is also logged to analytics
     * when an EventAnalytics instance was supplied.
     */
    private fun updateVehicle() = scope.launch {
        if (selectedVehicle.value == initialVehicle) return@launch
        val vehicle = selectedVehicle.value ?: return@launch
        modifyUserUseCase.set(UserProperty.VEHICLE, vehicle)
        eventAnalytics?.logProfileSetVehicle()
    }

    /**
     * Closes the confirmation dialog first. It then requires the typed email to equal the stored
     * email exactly, which is case-sensitive. A success shows a toast, logs the deletion and
     * starts logOut, which navigates to the map.
     */
    fun deleteAccount(context: Context) = scope.launch {
        triggerAccountDeletionConfirmationDialog.value = false
        val email = displayAccountDeletionEmail.value
        val user = getUserUseCase.fetch()
        if (email != user?.email) {
            sendToastMessage(R.string.profile_settings_account_delete_error)
            return@launch
        }
        isLoading.value = true
        val result = withContext(Dispatchers.IO) {
            deleteAccountUseCase.delete(user?.sessionToken)
        }
        if (result.isSuccess) {
            sendToastMessage(R.string.profile_settings_delete_account_successfully)
            eventAnalytics?.logAccountDeleted()
            logOut(context)
        }
        result.exceptionOrNull()?.let { error ->
            if (error is Service.ApiError && error.code == 403) {
                // Account still has a non-zero balance
                triggerAccountDeletionErrorDialog.value =
                    R.string.profile_settings_delete_account_non_zero_balance_error
            } else {
                sendToastMessage(R.string.error_check_connection_and_try_again)
            }
        }
        isLoading.value = false
    }

    /**
     * Setting null hides the deletion error dialog.
     */
    fun onAccountDeletionErrorDialogDismiss() = scope.launch {
        triggerAccountDeletionErrorDialog.value = null
    }

    /**
     * Dismissing the loading error also closes the screen, because its data was never loaded.
     */
    fun onLoadingErrorDialogDismiss() = scope.launch {
        triggerLoadingErrorDialog.value = false
        triggerFinishActivity.value = 0
    }

    /**
     * Shows the confirmation dialog straight away. The survey is offered only when the remote
     * config flag is true, and it is passed the user id, or "" when there is no user.
     */
    fun requestAccountDeletion() = scope.launch {
        triggerAccountDeletionConfirmationDialog.value = true
        val isSurveyEnabled = remoteConfig.getBoolean("enable_account_deletion_survey")
        if (!isSurveyEnabled) return@launch
        promptSurvey.value =
            SurveyDetails(
                survey = SurveyManager.Survey.ACCOUNT_DELETION,
                arguments = mapOf("user" to (getUserUseCase.fetch()?.id ?: "")),
            )
    }

    fun onAccountDeletionInputChanged(value: String) = scope.launch {
        displayAccountDeletionEmail.value = value
    }

    /**
     * Clears the typed email, so the dialog starts empty the next time it opens.
     */
    fun onAccountDeletionConfirmationDialogDismiss() = scope.launch {
        triggerAccountDeletionConfirmationDialog.value = false
        displayAccountDeletionEmail.value = ""
    }

    /**
     * Runs the optional helper's logout before the use case. Navigation to the map is triggered
     * whether the use case succeeds or fails.
     */
    fun logOut(context: Context) = scope.launch {
        isLoading.value = true
        logoutHelper?.logout(context)
        val result = withContext(Dispatchers.IO) {
            logoutUseCase.logout()
        }
        if (result.isSuccess) {
            triggerNavigationToMap.value = 0
        }
        result.onFailure {
            triggerNavigationToMap.value = 0
        }
        isLoading.value = false
    }

    /**
     * Shows the message for 3000 ms and then clears it. Each call runs in its own coroutine.
     */
    internal fun sendToastMessage(@StringRes stringRes: Int) = scope.launch {
        toastMessage.value = stringRes
        delay(3000)
        toastMessage.value = null
    }
}
