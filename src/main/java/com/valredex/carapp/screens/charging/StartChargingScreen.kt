/*
 * Shows a car screen that checks the charging details for one plug and port and lets the driver
 * start a session. onCreate first shows a progress list, then builds the view model, attaches the
 * observers and calls refresh. That order matters because viewModel is lateinit and must exist
 * before anything reads it. Each observed value replaces the whole displayed template. Depending
 * on which value emits, the screen shows an error, an alert, a progress message or the details
 * list. When a session starts, the screen shows a toast and returns to the root screen.
 */
package com.valredex.carapp.screens.charging

import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.car.app.model.ItemList
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.Row
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.LifecycleOwner

import com.valredex.carapp.R
import com.valredex.carapp.components.LifecycleScreen
import com.valredex.carapp.components.Templates
import com.valredex.foundation.models.Plug
import com.valredex.foundation.models.Port
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.usecases.passport.GetBalanceUseCase
import com.valredex.foundation.usecases.passport.GetPassportMembershipUseCase
import com.valredex.foundation.usecases.passport.StartChargingUseCase

class StartChargingScreen(
    carContext: CarContext,
    private val plug: Plug,
    private val port: Port
) : LifecycleScreen(carContext) {

    /**
     * Set only in initViewmodel; reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: StartChargingScreenViewModel

    init {
        // Runs at construction, before the lifecycle reaches onCreate.
        subscribe()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // This placeholder stays until the first observed value arrives.
        setView(Templates.ProgressListTemplate(carContext, R.string.android_auto_start_charging_title).build())
        initViewmodel()
        setupObservers()
        // Refresh runs after the observers are attached, so its results reach a screen that is
        // already listening.
        viewModel.refresh()
    }

    private fun initViewmodel() {
        viewModel = StartChargingScreenViewModel(
            UserManager(),
            GetBalanceUseCase(),
            GetPassportMembershipUseCase(),
            StartChargingUseCase(),
            plug,
            port
        )
    }

    private fun setupObservers() {
        // The error value itself is not read; any emission shows the same generic error template.
        viewModel.error.observe(this) {
            setView(Templates.ErrorTemplate(carContext).build())
        }
        viewModel.message.observe(this) {
            // The emitted message text becomes the alert body, under the start-charging title.
            setView(Templates.AlertTemplate(carContext, R.string.android_auto_start_charging_title, it).build())
        }
        viewModel.details.observe(this) { displayDetails(it) }
        // The emitted value is not read, so every emission shows the connecting progress message.
        viewModel.isLoading.observe(this) {
            setView(Templates.ProgressMessageTemplate(carContext, R.string.charging_confirmation_popup_msg_connecting).build())
        }
        viewModel.sessionStarted.observe(this) { onSessionStarted() }
    }

    private fun onSessionStarted() {
        // The long toast tells the driver the session started while the stack is being cleared.
        CarToast.makeText(carContext, R.string.android_auto_msg_session_started, CarToast.LENGTH_LONG).show()
        // Removes this screen and every other screen above the root.
        screenManager.popToRoot()
    }

    /**
     * Rebuilds the full list on each details emission. The list has a plug row, a balance row, a
     * network fee row and an optional flex fee row. When selectedPort is null, the plug row falls
     * back to the port label followed by ": ---".
     */
    private fun displayDetails(details: StartChargingScreenViewModel.Details) {
        val sections = ItemList.Builder()
            .addItem(
                Row.Builder()
                    .setTitle(details.selectedPlug)
                    .setImage(CarIcon.Builder(IconCompat.createWithResource(carContext, R.drawable.ic_charging_station_45dp))
                        .setTint(CarColor.createCustom(carContext.getColor(R.color.white), carContext.getColor(R.color.white))).build())
                    .addText(details.selectedPort ?: "${carContext.getString(R.string.port)}: ---")
                    .addText(details.power)
                    .build()
            )
            .addItem(
                Row.Builder()
                    .setTitle(carContext.getString(R.string.charging_confirmation_popup_balance_header))
                    .setImage(CarIcon.Builder(IconCompat.createWithResource(carContext, R.drawable.profile_balance))
                        .setTint(CarColor.createCustom(carContext.getColor(R.color.white), carContext.getColor(R.color.white))).build())
                    .addText(carContext.getString(R.string.monetary_value_v1, details.balance))
                    .build()
            ).addItem(
                Row.Builder()
                    .setTitle(carContext.getString(R.string.charging_confirmation_popup_network_fee_header))
                    .setImage(CarIcon.Builder(IconCompat.createWithResource(carContext, R.drawable.session_cost))
                        .setTint(CarColor.YELLOW).build())
                    .addText(details.networkFee)
                    .build()
            )
        // The flex fee row is added only when flexFee is non-null, so the list has either three
        // rows or four.
        details.flexFee?.let { flexFee ->
            sections.addItem(
                Row.Builder()
                    .setTitle(carContext.getString(R.string.charging_confirmation_popup_flex_fee_header))
                    .setImage(CarIcon.Builder(IconCompat.createWithResource(carContext, R.drawable.session_cost))
                        .setTint(CarColor.YELLOW).build())
                    .addText(carContext.getString(R.string.monetary_value_v1, flexFee))
                    .build()
            )
        }

        val startChargingAction = Action.Builder()
            .setTitle(carContext.getString(R.string.confirm))
            .setIcon(CarIcon.Builder(IconCompat.createWithResource(carContext, R.drawable.ic_plug_24dp))
                .setTint(CarColor.createCustom(carContext.getColor(R.color.chargehub_button_color), carContext.getColor(R.color.chargehub_button_color)))
                .build()
            )
            .setOnClickListener {
                // The click only forwards to the view model; the screen changes only when one of
                // the observed values emits.
                viewModel.startCharging()
            }
            .build()

        val actionStripContents = ActionStrip.Builder().addAction(
            startChargingAction
        )

        // The back header action lets the driver leave without starting a session.
        setView(
            ListTemplate.Builder()
                .setHeaderAction(Action.BACK)
                .setTitle(carContext.getString(R.string.android_auto_start_charging_title))
                .setSingleList(
                    sections.build()
                ).setActionStrip(actionStripContents.build())
                .build()
        )
    }
}
