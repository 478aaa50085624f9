/*
 * Checks that a user can start a charging session on the chosen plug and port, then starts it.
 * refresh() runs the checks in a fixed order: login, passport, balance, then membership. It stops
 * at the first check that fails and posts a string resource id to a LiveData. If every check
 * passes it publishes a Details summary. startCharging() sends the session request and signals the
 * result. Both methods launch a coroutine on the main thread and switch to IO for each use-case
 * call.
 */
package com.valredex.carapp.screens.charging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valredex.carapp.R
import com.valredex.foundation.models.Plug
import com.valredex.foundation.models.Port
import com.valredex.foundation.models.SessionRequest
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.usecases.passport.GetBalanceUseCase
import com.valredex.foundation.usecases.passport.GetPassportMembershipUseCase
import com.valredex.foundation.usecases.passport.StartChargingUseCase
import com.valredex.foundation.utils.toDecimals
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StartChargingScreenViewModel(
    private val userManager: UserManager,
    private val getBalanceUseCase: GetBalanceUseCase,
    private val getPassportMembershipUseCase: GetPassportMembershipUseCase,
    private val startChargingUseCase: StartChargingUseCase,
    private val plug: Plug,
    private val port: Port
) {
    /**
     * Holds a string resource id for a prompt that blocks charging, such as a login-required or
     * add-funds message.
     */
    private val _message = MutableLiveData<Int>()
    val message: LiveData<Int>
        get() = _message

    private val _isLoading = MutableLiveData<Int>()
    val isLoading: LiveData<Int>
        get() = _isLoading

    /**
     * Set to 0 on any API failure, so an observer learns that a failure happened but not what it
     * was.
     */
    private val _error = MutableLiveData<Int>()
    val error: LiveData<Int>
        get() = _error

    private val _details = MutableLiveData<Details>()
    val details: LiveData<Details>
        get() = _details


    /**
     * Set to 0 once the start request succeeds.
     */
    private val _sessionStarted = MutableLiveData<Int>()
    val sessionStarted: LiveData<Int>
        get() = _sessionStarted

    /**
     * Set only by a successful fetch in refresh(). pushContent() then reads it together with
     * waiveFlexFee, so the Details shown reflect the last refresh.
     */
    private var balance = 0.0
    private var waiveFlexFee = false

    /**
     * Each call creates a new CoroutineScope, so the returned Job is the only handle for
     * cancelling it.
     */
    fun refresh(): Job = CoroutineScope(Dispatchers.Main).launch {
        val user = userManager.getCurrentUser()
        val token = user?.sessionToken

        // Make sure the user is logged in
        if (user == null || token == null) {
            _message.value = R.string.android_auto_login_required
            return@launch
        }

        // Make sure the user has passport enabled
        if (!userManager.isPassportUser()) {
            _message.value = R.string.andoid_auto_msg_add_funds
            return@launch
        }

        // Make sure the user has a balance
        val balanceResult = withContext(Dispatchers.IO) {
            // Fetch the balance
            getBalanceUseCase.fetch(token)
        }
        // If the fetch fails, balance keeps its value from an earlier refresh, but the failure
        // branch below returns before that value is shown.
        if(balanceResult.isSuccess) {
            balanceResult.getOrThrow().balance.let {
                balance = it
            }
        }

        // Display an error if there is one coming from the APi
        if (balanceResult.exceptionOrNull() != null) {
            _error.value = 0
            return@launch
        } else if (balance <= 0.0){
            _message.value = R.string.andoid_auto_msg_add_funds
            return@launch
        }

        // Fetch the membership
        val membershipResult = withContext(Dispatchers.IO) {
            getPassportMembershipUseCase.fetch(token)
        }

        // A null membership result counts as no waiver, so the flex fee is still shown.
        waiveFlexFee = membershipResult?.waivePassportSessionFee ?: false
        pushContent()
    }

    /**
     * Start the charging session for the user
     */
    fun startCharging(): Job = CoroutineScope(Dispatchers.Main).launch {
        val user = userManager.getCurrentUser()
        val token = user?.sessionToken

        // Make sure the user is logged in
        if (user == null || token == null) {
            _message.value = R.string.android_auto_login_required
            return@launch
        }

        // Built only from the plug and port passed to the constructor.
        val sessionRequest = SessionRequest(port.portId, plug.network)

        // Posted before the IO call so the connecting message appears while the request runs.
        _isLoading.value = R.string.charging_confirmation_popup_msg_connecting

        val result = withContext(Dispatchers.IO) {
            // Start the session
            startChargingUseCase.start(token, sessionRequest)
        }
        if(result.isSuccess) {
            _sessionStarted.value = 0
        }

        // A Result is either a success or a failure, so exactly one of sessionStarted and error is
        // set.
        if (result.exceptionOrNull() != null) {
            _error.value = 0
        }
    }

    /**
     * Must run after refresh() has set balance and waiveFlexFee.
     */
    private fun pushContent() {
        // The balance is divided by 100 before formatting, so 1250.0 becomes 12.5. The flex fee is
        // null when waived. The network fee uses chargingRateInfo, then priceString, then "---".
        _details.value = Details(
            selectedPlug = plug.name,
            selectedPort = port.displayName,
            power = "${plug.amp} | ${plug.kw}",
            balance = (balance / 100).toDecimals(2),
            flexFee = if (waiveFlexFee) null else plug.flexFee.toDecimals(2),
            networkFee = plug.chargingRateInfo ?: plug.priceString ?: "---"
        )
    }

    data class Details(
        val selectedPlug: String,
        val selectedPort: String?,
        val power: String,
        val balance: String,
        val flexFee: String?,
        val networkFee: String
    )
}
