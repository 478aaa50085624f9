/*
 * Drives an add-funds form by exposing LiveData for the chosen amount, currency, names, field
 * errors, loading state, toasts and full-page messages, all written from coroutines on a
 * main-thread scope. initialize runs first: it checks for a session token, defaults the amount,
 * loads the wallet's balance and currency, then the profile names. onSubmit validates every field,
 * saves the name if it was editable, creates a passport account if needed, and only then emits a
 * PaymentRequest in cents. onDepositFlowCompleted turns the payment outcome into a message and an
 * Activity result code, and onDestroy cancels all pending work.
 */
package com.fendeza.evchargerlocator.ui.payment

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.fendeza.evchargerlocator.R
import com.valredex.foundation.models.Balance
import com.valredex.foundation.models.PaymentRequest
import com.valredex.foundation.models.PaymentResult
import com.valredex.foundation.models.Profile
import com.valredex.foundation.services.Analytics
import com.valredex.foundation.usecases.GetProfileUseCase
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.usecases.UpdateFullNameUseCase
import com.valredex.foundation.usecases.passport.CreatePassportAccountUseCase
import com.valredex.foundation.usecases.passport.GetBalanceUseCase
import com.valredex.foundation.usecases.user.GetSessionTokenUseCase
import com.valredex.foundation.usecases.user.IsPassportUserUseCase
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.toDecimals
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The use cases default to fresh instances; when eventAnalytics is null, account creation still
 * succeeds but no session event is logged.
 */
class AddFundsViewModel(
    private val getSessionTokenUseCase: GetSessionTokenUseCase = GetSessionTokenUseCase(),
    private val isPassportUserUseCase: IsPassportUserUseCase = IsPassportUserUseCase(),
    private val createPassportAccountUseCase: CreatePassportAccountUseCase = CreatePassportAccountUseCase(),
    private val getBalanceUseCase: GetBalanceUseCase = GetBalanceUseCase(),
    private val getProfileUseCase: GetProfileUseCase = GetProfileUseCase(),
    private val updateFullNameUseCase: UpdateFullNameUseCase = UpdateFullNameUseCase(),
    private val eventAnalytics: EventAnalytics? = null,
) {

    val isLoading = MutableLiveData<Boolean>()
    /**
     * True only for users without a passport account; it becomes false once the wallet's currency
     * is known or an account is created.
     */
    val enableSelectCurrency = MutableLiveData<Boolean>()
    /**
     * True when the profile lacks a first or last name; ensureSavedFullName saves only while it is
     * not false and clears it after a successful save.
     */
    val enableFullNameInput = MutableLiveData<Boolean>()

    val displayBalance = MutableLiveData<String>()
    val displayFirstName = MutableLiveData<String>()
    val displayLastName = MutableLiveData<String>()
    val displayCustomAmount = MutableLiveData<String?>()
    /**
     * Error fields hold string resource ids, and null clears the error.
     */
    val displayAmountError = MutableLiveData<Int>()
    val displayCurrencyError = MutableLiveData<Int>()
    val displayFirstNameError = MutableLiveData<Int>()
    val displayLastNameError = MutableLiveData<Int>()

    val selectedAmount = MutableLiveData<SelectedAmount>()
    val selectedCurrency = MutableLiveData<Currency>()

    /**
     * Set by sendToastMessage and reset to null three seconds later.
     */
    val toastMessage = MutableLiveData<Int?>()
    val displayFullPageMessage = MutableLiveData<Message?>()
    val launchDepositFlow = MutableLiveData<PaymentRequest>()
    /**
     * Pairs an Activity result code with the payment outcome.
     */
    val setFlowResult = MutableLiveData<Result>()

    /**
     * icon is a drawable id, tint an ARGB colour held as a Long, and text a string id.
     */
    data class Message(
        val icon: Int,
        val tint: Long,
        val text: Int,
    )

    data class Result(val code: Int, val data: PaymentResult)

    enum class SelectedAmount {
        TEN,
        TWENTY,
        FIFTY,
        OTHER,
    }

    enum class Currency {
        CAD,
        USD,
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and Dispatchers.Main is
     * needed because every LiveData value write here runs on this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun onDestroy() = scope.cancel()

    fun onAmountSelected(value: SelectedAmount) = scope.launch {
        selectedAmount.value = value
        // Choosing a preset clears the custom text and its error, while OTHER keeps whatever was
        // typed.
        if (value != SelectedAmount.OTHER) {
            displayCustomAmount.value = null
            displayAmountError.value = null
        }
    }

    fun onCustomAmountChanged(value: String) = scope.launch {
        displayCustomAmount.value = value
        // Validates on every change, so "5" shows the minimum error and "1500" the maximum error.
        validateAmount()
    }

    fun onCurrencySelected(value: Currency) = scope.launch {
        selectedCurrency.value = value
        validateCurrency()
    }

    fun onFirstNameChanged(value: String) = scope.launch {
        displayFirstName.value = value
        validateFirstName()
    }

    fun onLastNameChanged(value: String) = scope.launch {
        displayLastName.value = value
        validateLastName()
    }

    fun initialize() = scope.launch {
        val sessionToken = getSessionTokenUseCase.fetch()
        if (sessionToken == null) {
            displayFullPageMessage.value = Message(
                icon = R.drawable.warning_slim,
                tint = 0xFFFF9A1C,
                text = R.string.error_not_signed_in,
            )
            // Stops before isLoading is set, so the form is never loaded.
            return@launch
        }

        isLoading.value = true

        // default the amount
        selectedAmount.value = SelectedAmount.TEN

        // Passport status decides whether a balance is fetched or a default currency is offered.
        val isPassportUser = isPassportUserUseCase.resolve()
        // Wallet and profile load one after the other, and isLoading drops only after both finish.
        initializeWallet(sessionToken, isPassportUser)

        initializeProfile(sessionToken)

        isLoading.value = false
    }

    fun onSubmit() = scope.launch {
        // Building the list runs all four validators before all() combines them, so every invalid
        // field shows its error at once, not just the first.
        val isValid = listOf(
            validateAmount(),
            validateCurrency(),
            validateFirstName(),
            validateLastName(),
        ).all { it }

        if (!isValid) {
            return@launch
        }

        // The name is saved before any account is created, and either failure stops the submission
        // before the deposit request.
        val isSaved = ensureSavedFullName()
        if (!isSaved) {
            return@launch
        }

        val isPassportUser = ensureHasPassportAccount()
        if (!isPassportUser) {
            return@launch
        }

        // The amount goes out in cents, for example a custom "25.5" becomes 2550; validation above
        // guarantees the currency is set.
        launchDepositFlow.value =
            PaymentRequest(
                selectedCurrency.value?.name.orEmpty(),
                Math.round(getAmount() * 100)
            )
    }

    fun onDepositFlowCompleted(result: PaymentResult) = scope.launch {
        when (result) {
            PaymentResult.SUCCESS -> {
                displayFullPageMessage.value = Message(
                    icon = R.drawable.checkmark_circled,
                    tint = 0xFF18D1AE,
                    text = R.string.add_funds_flow_success_message,
                )

                setFlowResult.value = Result(Activity.RESULT_OK, result)
            }


            PaymentResult.ERROR -> {
                displayFullPageMessage.value = Message(
                    icon = R.drawable.warning_slim,
                    tint = 0xFFFF9A1C,
                    text = R.string.add_funds_flow_processing_error,
                )

                setFlowResult.value = Result(Activity.RESULT_CANCELED, result)
            }

            // A cancelled payment leaves the form open and sets no result.
            PaymentResult.CANCELLED -> {
                // do nothing
            }
        }
    }

    private suspend fun initializeWallet(
        sessionToken: String,
        isPassportUser: Boolean
    ) {
        // Without a passport account there is no balance to fetch, so the balance shows "0", the
        // currency defaults to CAD for metric users and USD otherwise, and the user may change it.
        if (!isPassportUser) {
            displayBalance.value = "0"
            selectedCurrency.value =
                if (PreferencesManager.isMetric()) Currency.CAD else Currency.USD
            enableSelectCurrency.value = true
            return
        }

        // The fetch runs on the IO dispatcher and the result is handled back on Main.
        val balanceResult = withContext(Dispatchers.IO) {
            getBalanceUseCase.fetch(sessionToken)
        }

        balanceResult
            .onSuccess { balance: Balance ->
                val currency = balance.currency
                // A blank currency counts as a failure, and this return leaves initializeWallet
                // because onSuccess is inline.
                if (currency.isNullOrBlank()) {
                    displayFullPageMessage.value = Message(
                        icon = R.drawable.warning_slim,
                        tint = 0xFFFF9A1C,
                        text = R.string.error_try_again_later,
                    )
                    return
                }

                displayBalance.value =
                    (balance.balance / 100).toDecimals(2)

                // An existing account's currency is fixed, so the picker is disabled; any code
                // other than CAD maps to USD.
                selectedCurrency.value = when (currency.uppercase()) {
                    "CAD" -> Currency.CAD
                    else -> Currency.USD
                }
                enableSelectCurrency.value = false
            }
            .onFailure {
                displayFullPageMessage.value = Message(
                    icon = R.drawable.warning_slim,
                    tint = 0xFFFF9A1C,
                    text = R.string.error_try_again_later,
                )
            }
    }

    private suspend fun initializeProfile(sessionToken: String): kotlin.Result<Profile> {
        val profileResult = withContext(Dispatchers.IO) {
            getProfileUseCase.fetch(sessionToken)
        }

        // Names are trimmed for display, and input is enabled if either name is missing; a failure
        // only shows a toast.
        profileResult.onSuccess { profile: Profile ->
            displayFirstName.value = profile.firstName?.trim()
            displayLastName.value = profile.lastName?.trim()

            enableFullNameInput.value =
                profile.firstName.isNullOrBlank() || profile.lastName.isNullOrBlank()
        }.onFailure {
            sendToastMessage(R.string.error_try_again_later)
        }

        return profileResult
    }

    private suspend fun ensureSavedFullName(): Boolean {
        // Comparing with false means a null value, as when the profile failed to load, still
        // attempts a save.
        if (enableFullNameInput.value == false) {
            // no need to update
            return true
        }

        // A missing token or name returns false without a toast, so the submission stops silently.
        val sessionToken = getSessionTokenUseCase.fetch() ?: return false
        val firstName = displayFirstName.value ?: return false
        val lastName = displayLastName.value ?: return false

        isLoading.value = true

        val updateResult = withContext(Dispatchers.IO) {
            updateFullNameUseCase.update(
                sessionToken,
                firstName,
                lastName,
            )
        }

        if (updateResult.isSuccess) {
            // Locking the input means a later submit skips saving again.
            enableFullNameInput.value = false
        }

        if (updateResult.isFailure) {
            sendToastMessage(R.string.error_try_again_later)
        }

        isLoading.value = false

        return updateResult.isSuccess
    }

    private suspend fun ensureHasPassportAccount(): Boolean {
        // Status is resolved again here rather than reused from initialize, so an account created
        // by an earlier submit is seen.
        if (isPassportUserUseCase.resolve()) {
            // already a passport user
            return true
        }

        val sessionToken = getSessionTokenUseCase.fetch() ?: return false
        // The account is created in the currently selected currency.
        val currency = selectedCurrency.value?.name ?: return false

        isLoading.value = true

        val createResult = withContext(Dispatchers.IO) {
            createPassportAccountUseCase.create(sessionToken, currency)
        }

        if (createResult.isSuccess) {
            // The user property and the session event read the status again after creation.
            Analytics.setUserProperty(
                "is_passport_user",
                isPassportUserUseCase.resolve().toString(),
            )

            eventAnalytics?.logSessionStartPassportUser(isPassportUserUseCase.resolve())

            // Once the account exists its currency can no longer be changed.
            enableSelectCurrency.value = false
        }

        if (createResult.isFailure) {
            sendToastMessage(R.string.error_try_again_later)
        }

        isLoading.value = false

        return createResult.isSuccess
    }

    private fun validateAmount(): Boolean {
        val amount = getAmount()

        // Valid amounts run from 10 to 1000 inclusive; the -1 that getAmount returns for no
        // selection or unparsable text fails this check.
        if (amount < 10) {
            displayAmountError.value = R.string.add_funds_flow_min_amount_error
            return false
        }
        if (amount > 1000) {
            displayAmountError.value = R.string.add_funds_flow_max_amount_error
            return false
        }

        displayAmountError.value = null

        return true
    }

    private fun getAmount(): Double {
        return when (selectedAmount.value) {
            SelectedAmount.TEN -> 10.0
            SelectedAmount.TWENTY -> 20.0
            SelectedAmount.FIFTY -> 50.0
            // Text that does not parse as a number yields -1.0, which validation rejects.
            SelectedAmount.OTHER -> displayCustomAmount.value?.toDoubleOrNull() ?: -1.0
            null -> -1.0
        }
    }

    private fun validateCurrency(): Boolean {
        if (selectedCurrency.value == null) {
            displayCurrencyError.value = R.string.add_funds_flow_currency_error
            return false
        }

        displayCurrencyError.value = null
        return true
    }

    private fun validateFirstName(): Boolean {
        val firstName = displayFirstName.value
        // A name made only of whitespace counts as missing.
        if (firstName.isNullOrBlank().not()) {
            displayFirstNameError.value = null
            return true
        }

        displayFirstNameError.value = R.string.add_funds_flow_first_name_error
        return false
    }

    private fun validateLastName(): Boolean {
        val lastName = displayLastName.value
        if (lastName.isNullOrBlank().not()) {
            displayLastNameError.value = null
            return true
        }

        displayLastNameError.value = R.string.add_funds_flow_last_name_error
        return false
    }

    /**
     * Each call starts its own coroutine, so if two toasts overlap, the first one's reset can
     * clear the second before its three seconds are up.
     */
    private fun sendToastMessage(stringRes: Int) = scope.launch {
        toastMessage.value = stringRes
        delay(3000)
        toastMessage.value = null
    }
}
