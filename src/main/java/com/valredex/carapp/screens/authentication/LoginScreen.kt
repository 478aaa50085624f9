/*
 * Shows the login flow on Android Auto as a SignInTemplate. onCreate shows a progress template,
 * creates the view model and observes its view, login and toast LiveData. onResume starts the
 * current login method and onPause stops it. Each emitted LoginViewBuilder becomes a template with
 * a strip action for switching the method, plus optional back and forward buttons that call into
 * the view model. A login signal replaces this screen with MapScreen.
 */
package com.valredex.carapp.screens.authentication

import android.graphics.Color
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.car.app.model.ParkedOnlyOnClickListener
import androidx.car.app.model.signin.SignInTemplate
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.LifecycleOwner
import com.valredex.carapp.R
import com.valredex.carapp.components.LifecycleScreen
import com.valredex.carapp.components.Templates
import com.valredex.carapp.screens.map.MapScreen

class LoginScreen(
    carContext: CarContext
): LifecycleScreen(carContext) {

    /**
     * Assigned in onCreate, which the lifecycle runs before onResume and onPause touch it.
     */
    private lateinit var viewModel: LoginScreenViewModel

    init {
        // Runs at construction, before any lifecycle callback.
        subscribe()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Placeholder shown until the first LoginViewBuilder arrives.
        setView(Templates.ProgressMessageTemplate(carContext).build())
        initViewModel()
        setupObservers()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Every resume builds a new controller, so after a pause the flow restarts at its first
        // step and earlier input is lost.
        viewModel.start(carContext)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        viewModel.onStop()
    }

    private fun initViewModel() {
        viewModel = LoginScreenViewModel()
    }

    private fun setupObservers() {
        viewModel.view.observe(this) { updateView(it) }
        // The emitted value is ignored; any emission leaves for the map.
        viewModel.loggedIn.observe(this) { replaceWithMap() }
        viewModel.toastMessage.observe(this) {
            CarToast.makeText(carContext, it, CarToast.LENGTH_SHORT).show()
        }
    }

    private fun replaceWithMap() {
        // The map is pushed first and this screen removed afterwards, so the login screen is not
        // left below the map on the stack.
        screenManager.push(MapScreen(carContext))
        screenManager.remove(this)
    }

    private fun updateView(viewBuilder: LoginViewBuilder) {
        val builder = SignInTemplate.Builder(viewBuilder.method)
            .setTitle(carContext.getText(R.string.android_auto_login_title))
            .setHeaderAction(Action.APP_ICON)
            .setActionStrip(
                ActionStrip.Builder()

                    .addAction(
                        Action.Builder()
                            .setTitle(carContext.getString(R.string.android_auto_change_login_method_btn))
                            .setIcon(
                                CarIcon.Builder(
                                    IconCompat.createWithResource(
                                        carContext,
                                        R.drawable.update
                                    )
                                ).build()
                            )
                            .setOnClickListener { viewModel.changeLoginMethod(carContext) }
                            .build()
                    )
                    .build()
            )
            .setLoading(viewBuilder.isLoading)
            .setInstructions(carContext.getText(viewBuilder.instructions))

        viewBuilder.additionalInfo?.let {
            builder.setAdditionalText(it)
        }
        // The back button appears only when the builder has a back label;
        // ParkedOnlyOnClickListener lets it fire only while the car is parked.
        viewBuilder.backwardsAction?.let {
            builder.addAction(
                Action.Builder()
                    .setTitle(carContext.getText(it))
                    .setBackgroundColor(CarColor.createCustom(Color.GRAY, Color.GRAY))
                    .setOnClickListener(ParkedOnlyOnClickListener.create {
                        viewModel.stepBackwards()
                    })
                    .build()
            )
        }
        // The forward button advances the controller and is also limited to a parked car.
        viewBuilder.forwardsAction?.let {
            builder.addAction(
                Action.Builder()
                    .setTitle(carContext.getText(it))
                    .setBackgroundColor(
                        CarColor.createCustom(
                            carContext.getColor(R.color.chargehub_button_color),
                            carContext.getColor(R.color.chargehub_button_color)
                        )
                    )
                    .setOnClickListener(ParkedOnlyOnClickListener.create {
                        viewModel.stepForward()
                    })
                    .build()
            )
        }
        val template = builder.build()
        // Each update replaces the whole template rather than editing the current one.
        setView(template)
    }


}
