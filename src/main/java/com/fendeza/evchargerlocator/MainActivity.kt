/*
 * Sets up the main screen: it inflates the view binding, stores a version string in preferences,
 * loads the main navigation graph, registers a receiver for the POPUP_LOGIN broadcast and attaches
 * lifecycle trackers. The receiver is assigned in onCreate and unregistered in onDestroy, so those
 * two calls form a pair. When POPUP_LOGIN arrives and isAppInForeground() is true, the screen
 * shows a session-expired toast, logs out and opens the authentication screen.
 */
package com.fendeza.evchargerlocator

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.fendeza.evchargerlocator.authentication.AuthenticationBuilder
import com.fendeza.evchargerlocator.databinding.ActivityMainBinding
import com.fendeza.evchargerlocator.ui.activity.BaseActivity
import com.fendeza.evchargerlocator.utils.ChargingExperienceTracker
import com.valredex.foundation.usecases.AppLifecycleSubscriptionManager
import com.valredex.foundation.usecases.JourneyToStationTracker
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.usecases.user.LogoutUseCase
import com.valredex.foundation.utils.isAppInForeground
import com.valredex.foundation.utils.setAppLifecycleSubscriptionManager

class MainActivity : BaseActivity() {
    private lateinit var binding: ActivityMainBinding
    private lateinit var receiver: BroadcastReceiver

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The binding must be set as content before setupNavigationGraph, which looks up the
        // NavHostFragment by the binding's view id.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        recordAppVersion()
        setupNavigationGraph()
        setupCrossModuleNavigation()
        setupBehaviorAnalytics()
    }

    private fun setupBehaviorAnalytics() {
        // Both trackers are added before subscribe() is called, and the configured manager is then
        // handed to setAppLifecycleSubscriptionManager.
        AppLifecycleSubscriptionManager().apply {
            // journey
            addTracker(JourneyToStationTracker(this@MainActivity))

            // charging experience
            addTracker(ChargingExperienceTracker())

            // behavior analysis subscription
            subscribe()
        }.also {
            setAppLifecycleSubscriptionManager(it)
        }
    }

    private fun setupNavigationGraph() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(binding.navHostFragment.id) as NavHostFragment

        val inflater = navHostFragment.navController.navInflater
        val graph = inflater.inflate(R.navigation.nav_graph_main)
        // The start destination is set in code on the inflated graph. setGraph installs the graph
        // with a "splashTime" argument of 4000, which the start destination receives.
        graph.setStartDestination(R.id.splashFragment)
        val args = bundleOf(Pair("splashTime", 4000))
        navHostFragment.navController.setGraph(graph, args)
    }

    private fun recordAppVersion() {
        PreferencesManager.putObject(
            "APP_VERSION_CODE",
            "12.137.0"
        )
    }

    private fun setupCrossModuleNavigation() {

        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Broadcasts that arrive while isAppInForeground() returns false are dropped, and
                // only the POPUP_LOGIN action is handled.
                if (isAppInForeground()) {
                    when (intent?.action) {
                        "POPUP_LOGIN" -> {
                            Toast.makeText(
                                this@MainActivity,
                                R.string.session_expired_msg,
                                Toast.LENGTH_SHORT
                            ).show()
                            // The authentication screen opens from the logout callback with no
                            // builder flags set, so neither the onboarding extra nor the
                            // account-page extra is sent.
                            LogoutUseCase().logout {
                                AuthenticationBuilder(this@MainActivity).start()
                            }
                        }
                    }
                }
            }
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction("POPUP_LOGIN")

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(
            this@MainActivity,
            receiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onDestroy() {
        // A recreated activity registers its own receiver.
        unregisterReceiver(receiver)
        super.onDestroy()
    }

}
