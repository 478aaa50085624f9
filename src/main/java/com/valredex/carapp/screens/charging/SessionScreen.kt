/*
 * Shows live charging-session figures as a five-tile grid on a car screen. The screen observes its
 * own lifecycle: onCreate builds a SessionSocketViewModel, subscribes it and observes its session
 * LiveData, and onDestroy unsubscribes. Each new session value is kept in recentSession, and
 * invalidate() asks the host for a fresh template. onGetTemplate then rebuilds every tile from
 * that stored value, and any missing field shows as "---".
 */
package com.valredex.carapp.screens.charging

import android.graphics.Color
import android.text.format.DateUtils
import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.car.app.model.GridItem
import androidx.car.app.model.GridTemplate
import androidx.car.app.model.Item
import androidx.car.app.model.ItemList
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.valredex.carapp.R
import com.valredex.foundation.misc.SessionSocketViewModel
import com.valredex.foundation.models.Session
import com.valredex.foundation.utils.toDecimals

class SessionScreen(carContext: CarContext) : Screen(carContext), DefaultLifecycleObserver {
    init {
        // Registering in init lets the screen receive its own lifecycle callbacks, which create
        // and release the view model.
        lifecycle.addObserver(this)
    }

    /**
     * Assigned only in onCreate, and onDestroy relies on it having been set.
     */
    private lateinit var viewModel: SessionSocketViewModel
    /**
     * Latest value from the view model. It stays null until the first emission, so until then
     * every tile shows "---".
     */
    private var recentSession: Session? = null

    override fun onDestroy(owner: LifecycleOwner) {
        viewModel.unsubscribe()
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Order matters: viewModel is lateinit, so it must be assigned before subscribe and the
        // observer setup touch it.
        initViewModel()
        viewModel.subscribe()
        setupObservers()
    }

    override fun onGetTemplate(): Template {
        // Rebuilt from recentSession every time invalidate is called.
        return GridTemplate.Builder()
            .setHeaderAction(Action.BACK)
            .setTitle(carContext.getString(R.string.android_auto_session_header))
            .setSingleList(createActionsItemList())
            .build()
    }

    private fun setupObservers() {
        // Passing this screen as the owner ties the observer to the screen's lifecycle. invalidate
        // makes the host call onGetTemplate again, which picks up the new value.
        viewModel.session.observe(this) {
            recentSession = it
            invalidate()
        }
    }

    private fun initViewModel() {
        viewModel = SessionSocketViewModel()
    }

    private fun createActionsItemList(): ItemList {
        // Each field falls back to "---" on its own, so a session with only some values still
        // shows the rest as placeholders.
        val status = recentSession?.status ?: "---"
        // formatElapsedTime reads the value as seconds, so 3725 becomes "1:02:05".
        val duration = recentSession?.duration?.let { DateUtils.formatElapsedTime(it.toLong()) } ?: "---"
        val cost = recentSession?.cost?.let {
            carContext.getString(R.string.monetary_value_v2, it.toDecimals(2))
        } ?: "---"
        val energy = recentSession?.energy?.let {
            carContext.getString(R.string.energy_value, it)
        } ?: "---"
        val power = recentSession?.power?.let {
            carContext.getString(R.string.power_value, it)
        } ?: "---"

        // The order of addItem calls sets the tile order in the grid: status, duration, cost,
        // energy, power.
        return ItemList.Builder()
            .addItem(createCurrentStatusItem(status))
            .addItem(createDurationItem(duration))
            .addItem(createCostItem(cost))
            .addItem(createEnergyItem(energy))
            .addItem(createPowerItem(power))
            .build()
    }

    @Suppress("SameParameterValue")
    private fun createCurrentStatusItem(status: String): Item {
        // The icon is tinted white in both the light and the dark color slots of createCustom.
        val icon  = CarIcon.Builder(
            IconCompat.createWithResource(carContext, R.drawable.ic_plug_24dp)
        ).setTint(CarColor.createCustom(Color.WHITE, Color.WHITE)).build()

        return GridItem.Builder()
            .setTitle(carContext.getString(R.string.android_auto_session_status))
            .setImage(icon)
            .setText(status)
            .build()
    }

    @Suppress("SameParameterValue")
    private fun createDurationItem(duration: String): Item {
        val icon  = CarIcon.Builder(
            IconCompat.createWithResource(carContext, R.drawable.session_duration)
        ).setTint(CarColor.createCustom(Color.WHITE, Color.WHITE)).build()

        return GridItem.Builder()
            .setTitle(carContext.getString(R.string.android_auto_session_duration))
            .setImage(icon)
            .setText(duration)
            .build()
    }

    private fun createCostItem(cost: String): Item {
        val icon  = CarIcon.Builder(
            IconCompat.createWithResource(carContext, R.drawable.ic_dollar_sign_16dp)
        ).setTint(CarColor.createCustom(Color.WHITE, Color.WHITE)).build()

        return GridItem.Builder()
            .setTitle(carContext.getString(R.string.android_auto_session_cost))
            .setImage(icon)
            .setText(cost)
            .build()
    }

    private fun createEnergyItem(energy: String): Item {
        val icon  = CarIcon.Builder(
            IconCompat.createWithResource(carContext, R.drawable.ic_battery_three_quarters)
        ).setTint(CarColor.createCustom(Color.WHITE, Color.WHITE)).build()

        return GridItem.Builder()
            .setTitle(carContext.getString(R.string.android_auto_session_energy))
            .setImage(icon)
            .setText(energy)
            .build()
    }

    /**
     * This is the last tile in the grid. It has the same layout as the others, using the bolt
     * drawable and the power title.
     */
    private fun createPowerItem(power: String): Item {
        val icon  = CarIcon.Builder(
            IconCompat.createWithResource(carContext, R.drawable.ic_bolt)
        ).setTint(CarColor.createCustom(Color.WHITE, Color.WHITE)).build()

        return GridItem.Builder()
            .setTitle(carContext.getString(R.string.android_auto_session_power))
            .setImage(icon)
            .setText(power)
            .build()
    }
}
