/*
 * Shows a confirmation popup for starting a charging session on one plug of a station port, and
 * decides whether to start the session or send the user to add funds. The secondary constructor
 * supplies the plug, port and station data. onCreateView checks that data, puts the start button
 * in a disabled red state, then fills the views. The balance and membership are fetched on
 * background coroutines that report back on the main thread. A start click either launches the
 * add-funds activity flow or starts the session, and a successful top-up triggers a few balance
 * rechecks. currentBalance and currency are shared between the fetch, recheck and click paths, and
 * scope is cancelled in onDestroy.
 */
package com.fendeza.evchargerlocator.ui.passport.plug

import android.app.ProgressDialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.ChargingConfirmationDialogBinding
import com.fendeza.evchargerlocator.ui.payment.AddFundsResultContract
import com.valredex.foundation.models.PaymentResult
import com.valredex.foundation.models.Plug
import com.valredex.foundation.models.Port
import com.valredex.foundation.models.SessionRequest
import com.valredex.foundation.services.RemoteConfig
import com.valredex.foundation.usecases.JourneyToStationTracker
import com.valredex.foundation.usecases.passport.GetBalanceUseCase
import com.valredex.foundation.usecases.passport.GetPassportMembershipUseCase
import com.valredex.foundation.usecases.passport.StartChargingUseCase
import com.valredex.foundation.usecases.user.GetSessionTokenUseCase
import com.valredex.foundation.usecases.user.IsPassportUserUseCase
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.MapUtils
import com.valredex.foundation.utils.appLifecycleSubscriptionManager
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.logForceSessionResult
import com.valredex.foundation.utils.show
import com.valredex.foundation.utils.ternary
import com.valredex.foundation.utils.toDecimals
import com.valredex.foundation.utils.toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChargingConfirmationDialog() : DialogFragment() {
    companion object {
        /**
         * Set to false each time the view is created and to true after a successful start. It
         * lives in the companion object, so it outlasts this dialog instance.
         */
        var sessionStarted = false
    }

    /**
     * Assigned only in onCreateView after the plug and port guard passes, so no method may touch
     * it before that point.
     */
    lateinit var binding: ChargingConfirmationDialogBinding
    private lateinit var eventAnalytics: EventAnalytics
    private lateinit var viewModel: ChargingConfirmationViewModel

    private lateinit var port: Port
    private lateinit var plug: Plug
    private var stationId: Long = 0L
    private lateinit var stationCoords: Pair<Double, Double>
    private var greenColor: Int = 0
    private val getBalanceUseCase = GetBalanceUseCase()
    private val getMembershipUseCase = GetPassportMembershipUseCase()
    private val startChargingUseCase = StartChargingUseCase()
    private val getSessionTokenUseCase = GetSessionTokenUseCase()

    /**
     * Read once when the fragment is constructed. It is compared with the raw balance value, while
     * the displayed balance is that value divided by 100; for example, 2500 shows as 25.00.
     */
    private val minBalance = RemoteConfig.instance.getDouble("min_balance_to_start_charging")
    private var currentBalance: Double = 0.0
    private var currency: String? = null

    private lateinit var addFundsFlowLauncher: ActivityResultLauncher<Unit>

    /**
     * The minimum-balance check applies only when this is true. A chargingRateUnit of 1 makes it
     * false, and a session can then start at any balance.
     */
    private val costNotFree: Boolean get() = plug.chargingRateUnit != 1
    private var flexFeeInfoHidden = true
    /**
     * The SupervisorJob keeps one failed child coroutine from cancelling the others. Main dispatch
     * lets the results update views directly.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private var onDismissCallback: () -> Unit = {}
    private var progressDialog: ProgressDialog? = null

    /**
     * The framework recreates fragments through the no-arg primary constructor. That leaves plug
     * and port unset, which onCreateView detects.
     */
    constructor(
        plug: Plug,
        port: Port,
        stationId: Long,
        stationCoords: Pair<Double, Double>,
        onDismissCallback: () -> Unit
    ) : this() {
        this.plug = plug
        this.port = port
        this.stationId = stationId
        this.stationCoords = stationCoords
        this.onDismissCallback = onDismissCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Guards against a recreated fragment: with no plug or port the popup dismisses itself
        // instead of showing.
        if (!::plug.isInitialized || !::port.isInitialized) {
            // setup error occurred. Do not show popup
            context?.let { ctx ->
                Toast.makeText(ctx, R.string.error_try_again_later, Toast.LENGTH_SHORT).show()
            }
            dismiss()
            return null
        }
        sessionStarted = false
        binding = ChargingConfirmationDialogBinding.inflate(layoutInflater)
        eventAnalytics = EventAnalytics(requireContext(), javaClass, "Start Session Popup")

        // Start button stays disabled until the balance is checked
        with(binding.startChargingBtn) {
            isEnabled = false
            // Red marks the not-ready state. loadUserBalance or recheckBalance replaces it once
            // the balance meets the minimum.
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.Text_Red))
            setTextColor(Color.WHITE)
        }
        // Captures the layout's original balance color before it is turned red, so later fetches
        // can restore it as the sufficient-funds color.
        greenColor = binding.balance.currentTextColor
        binding.balance.setTextColor(ContextCompat.getColor(requireContext(), R.color.Text_Red))
        hide(binding.flexFeeInfo)
        // Stays unclickable until the membership check shows the session fee is not waived.
        binding.flexFeeTitle.isClickable = false
        initViewModel()
        // populateUI's body is posted to the main dispatcher, so it runs after setupEventListeners
        // has assigned addFundsFlowLauncher, which the non-passport branch uses.
        populateUI()
        setupEventListeners()
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        onDismissCallback()
        super.onDismiss(dialog)
    }

    private fun initViewModel() {
        viewModel = ChargingConfirmationViewModel(
            requireContext(),
            stationId
        )
    }

    private fun populateUI() = CoroutineScope(Dispatchers.Main).launch {
        Glide.with(requireContext())
            .load(plug.iconUrl)
            .into(binding.plugIcon)

        binding.plugTitle.text = plug.name

        // Joins amp and kW, using "---" for a blank part. For example, amp "32A" with a blank kw
        // gives "32A | ---".
        binding.plugInfo.text =
            "${
                ternary(plug.amp.isNotBlank(), plug.amp, "---")
            } | ${
                ternary(
                    plug.kw.isNotBlank(),
                    plug.kw,
                    "---"
                )
            }"

        binding.balance.text = "---"
        // Non-passport users get a 0.00 balance and an enabled button, and the add-funds flow
        // opens immediately.
        if (IsPassportUserUseCase().resolve()) {
            loadUserBalance()
        } else {
            binding.balance.text = requireContext().getString(
                R.string.monetary_value_v1, toDecimals(0.0, 2)
            )
            binding.startChargingBtn.isEnabled = true
            scope.async { showInsufficientFundsDialog() }
        }

        // The rate info is preferred, and priceString is used only when it is null.
        binding.chargingCost.text = plug.chargingRateInfo ?: plug.priceString
        binding.flexFee.text =
            requireContext().getString(R.string.monetary_value_v1, toDecimals(plug.flexFee, 2))

        // With no flex fee the whole fee row is hidden, although the membership check below still
        // runs.
        if (plug.flexFee == 0.0) hide(binding.flexFeeLayout)

        scope.launch {
            val membership = withContext(Dispatchers.IO) {
                val token = getSessionTokenUseCase.fetch()
                return@withContext getMembershipUseCase.fetch(token)
            }
            // A waived fee stays visible but is struck through. Otherwise the expandable fee
            // explanation is enabled.
            if (membership != null && membership.waivePassportSessionFee) {
                binding.flexFeeLayout.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.background_strike_through)
            } else {
                show(binding.flexFeeInfoBtn)
                binding.flexFeeTitle.isClickable = true
            }
        }
    }

    private fun setupEventListeners() = binding.run {
        cancelBtn.setOnClickListener { dismiss() }
        startChargingBtn.setOnClickListener {
            // For example, with minBalance 500, currentBalance 300 and chargingRateUnit 2, the
            // click goes to add funds; with chargingRateUnit 1 it starts the session. Non-passport
            // users always go to add funds.
            if ((currentBalance < minBalance && costNotFree) || !IsPassportUserUseCase().resolveBlocking()) {
                showInsufficientFundsDialog()
            } else {
                startChargingSession()
            }
            // The tracker result is compiled on every click, whichever branch ran.
            appLifecycleSubscriptionManager?.getTracker(JourneyToStationTracker::class.java) { it.compileResult() }
        }
        flexFeeTitle.setOnClickListener { toggleFlexFeeInfo() }
        flexFeeInfoBtn.setOnClickListener { toggleFlexFeeInfo() }
        addFundsFlowLauncher =
            registerForActivityResult(AddFundsResultContract()) { result ->
                if (result != PaymentResult.SUCCESS) return@registerForActivityResult
                scope.launch {
                    var count = 0
                    // The new funds may not show up at once, so the balance is polled up to three
                    // times at one-second intervals. The loop stops early once recheckBalance
                    // lifts currentBalance to the minimum, and it runs all three times if every
                    // fetch fails.
                    while (currentBalance < minBalance && count < 3) {
                        delay(1000)
                        recheckBalance()
                        count++
                    }
                }
            }
    }

    private fun toggleFlexFeeInfo() {
        if (flexFeeInfoHidden) {
            // The info button rotates 90 degrees while the explanation is open and returns to 0
            // when it closes.
            binding.flexFeeInfoBtn.animate().rotation(90F)
            show(binding.flexFeeInfo)
        } else {
            binding.flexFeeInfoBtn.animate().rotation(0F)
            hide(binding.flexFeeInfo)
        }
        flexFeeInfoHidden = !flexFeeInfoHidden
    }

    private fun startChargingSession() {
        val pd = ProgressDialog(requireContext()).apply {
            setMessage(
                requireContext().getString(
                    R.string.charging_confirmation_popup_msg_connecting
                )
            )
            show()
        }
        // Kept in a field so onDestroy can dismiss it if the fragment is destroyed while the
        // request is running.
        progressDialog = pd
        scope.launch {
            val request = SessionRequest(port.portId, plug.network)
            val result = withContext(Dispatchers.IO) {
                val token = getSessionTokenUseCase.fetch()
                // A missing token is sent as an empty string rather than skipping the call.
                return@withContext startChargingUseCase.start(token ?: "", request)
            }
            if (result.isSuccess) {
                eventAnalytics.logStartChargingDistanceFromStation(requireContext(), stationCoords)
                eventAnalytics.logStartChargingSessionSuccess(costNotFree, plug, currency)
                sessionStarted = true
                viewModel.onSessionStarted()
                // The popup dismisses itself only when resumed; otherwise it stays open after a
                // successful start.
                if (isResumed) dismiss()
            }
            if (result.exceptionOrNull() != null) {
                requireContext().toast(
                    requireContext().getString(
                        R.string.error_check_connection_and_try_again
                    )
                )
            }
            // Any start attempt on a port not reported as available is logged with its success
            // flag, whether it succeeded or failed.
            if (port.status != MapUtils.AvailabilityStatus.AVAILABLE.code)
                logForceSessionResult(
                    requireContext(),
                    javaClass,
                    "Start Session Popup",
                    plug,
                    port,
                    result.isSuccess
                )
            // Runs after both outcomes, but only if the coroutine reaches this point.
            pd.dismiss()
        }
    }

    private fun loadUserBalance() = scope.launch {
        val result = withContext(Dispatchers.IO) {
            val token = getSessionTokenUseCase.fetch()
            return@withContext getBalanceUseCase.fetch(token ?: "")
        }
        if (result.isSuccess) {
            val balance = result.getOrThrow()
            eventAnalytics.logStartSessionPopupBalanceFetched()
            currentBalance = balance.balance
            currency = balance.currency
            binding.balance.text =
                requireContext().getString(
                    R.string.monetary_value_v1, toDecimals(balance.balance / 100, 2)
                )
            // An insufficient balance on a paid plug opens the add-funds flow automatically and
            // keeps the red not-ready colors.
            if (balance.balance < minBalance && costNotFree) {
                showInsufficientFundsDialog()
            } else {
                show(binding.root)
                binding.startChargingBtn.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.chargehub_button_color
                    )
                )
                binding.startChargingBtn.setTextColor(
                    Color.parseColor("#052A23")
                )
                binding.balance.setTextColor(
                    greenColor
                )
            }
        }

        val exception = result.exceptionOrNull()
        // The Throwable is wrapped because onBalanceFetchFailed accepts only Exception.
        if (exception != null) onBalanceFetchFailed(Exception(exception))

        // The button is enabled after a failed fetch too. currentBalance then stays 0.0, so on a
        // paid plug a click goes to add funds whenever minBalance is positive.
        binding.startChargingBtn.isEnabled = true
    }

    private fun onBalanceFetchFailed(exception: Exception) {
        binding.balance.text = "---"
        Toast.makeText(
            requireContext(),
            requireContext().getString(R.string.error_check_connection_and_try_again),
            Toast.LENGTH_SHORT
        ).show()
        eventAnalytics.logStartSessionPopupBalanceFetchException(exception)
    }

    private fun showInsufficientFundsDialog() {
        eventAnalytics.logAddFundsStart()
        // Requires the host context to be an AppCompatActivity. Nothing is launched while the
        // activity is finishing.
        if (!(requireContext() as AppCompatActivity).isFinishing) {
            addFundsFlowLauncher.launch(Unit)
        }
    }

    /**
     * Mirrors loadUserBalance, but it ignores costNotFree, never reopens add funds and logs no
     * analytics. A balance below the minimum leaves the colors unchanged.
     */
    private suspend fun recheckBalance() {
        val result = withContext(Dispatchers.IO) {
            val token = getSessionTokenUseCase.fetch()
            return@withContext getBalanceUseCase.fetch(token ?: "")
        }
        if (result.isSuccess) {
            val balance = result.getOrThrow()
            currentBalance = balance.balance
            currency = balance.currency
            binding.balance.text = requireContext().getString(
                R.string.monetary_value_v1, toDecimals(balance.balance / 100, 2)
            )
            if (balance.balance >= minBalance) {
                binding.startChargingBtn.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.chargehub_button_color
                    )
                )
                binding.startChargingBtn.setTextColor(Color.parseColor("#052A23"))
                binding.balance.setTextColor(
                    greenColor
                )
            }
        }

        if (result.exceptionOrNull() != null) {
            binding.balance.text = "---"
            Toast.makeText(
                requireContext(),
                requireContext().getString(R.string.error_check_connection_and_try_again),
                Toast.LENGTH_SHORT
            ).show()
        }

        binding.startChargingBtn.isEnabled = true
    }

    override fun onStart() {
        super.onStart()

        // Set the dialog window background to transparent after it's created
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog?.window?.let { window ->
            window.attributes = window.attributes?.apply {
                // The popup spans the screen width, and its height follows the content.
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }
    }

    override fun onDestroy() {
        progressDialog?.dismiss()
        // Cancelling stops pending fetches from updating views after destruction. The separate
        // scope used by populateUI is not cancelled here.
        scope.cancel()
        super.onDestroy()
    }
}
