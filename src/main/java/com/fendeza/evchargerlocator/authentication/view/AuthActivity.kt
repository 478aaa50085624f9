/*
 * Hosts the authentication navigation graph, always starting at the welcome screen and passing it
 * three boolean flags read from the launching intent, each false when absent. When the UI-test
 * flag is set, it initializes Parse, preferences and Firebase itself before the graph is
 * installed. It also forwards activity results to the Parse Facebook helper.
 */
package com.fendeza.evchargerlocator.authentication.view

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.ActivityAuthBinding
import com.fendeza.evchargerlocator.ui.activity.BaseActivity
import com.fendeza.evchargerlocator.utils.applyWindowInsets
import com.google.firebase.FirebaseApp
import com.valredex.foundation.usecases.ParseManager
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.utils.ternary
import com.parse.facebook.ParseFacebookUtils

class AuthActivity : BaseActivity() {

    companion object {
        const val ARG_IS_UI_TEST = "ARG_IS_UI_TEST"
        const val ARG_IS_ON_BOARDING = "ARG_IS_ON_BOARDING"
        const val ARG_IS_FROM_ACCOUNT_PAGE = "ARG_IS_FROM_ACCOUNT_PAGE"
    }

    // region Properties
    
    lateinit var binding: ActivityAuthBinding
    
    // endregion Properties

    // region Behavior Params
    
    private val isUiTest get() = intent.getBooleanExtra(ARG_IS_UI_TEST, false)
    private val isOnBoarding get() = intent.getBooleanExtra(ARG_IS_ON_BOARDING, false)
    private val isFromAccountPage get() = intent.getBooleanExtra(ARG_IS_FROM_ACCOUNT_PAGE, false)
    
    // endregion Behavior Params

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.applyWindowInsets()
        // Runs before the navigation setup so these services exist by the time the graph is set
        // and its start fragment is created.
        makeTestable()
        setupNavigationController()
    }

    // region Setup 

    private fun setupNavigationController() {
        // The cast throws if the container in the layout is not a NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(binding.navHostFragment.id) as NavHostFragment
        val navInflater = navHostFragment.navController.navInflater
        val graph = navInflater.inflate(R.navigation.authentication_nav_graph)
        val startDestinationArgs = bundleOf(
                "isUiTest" to isUiTest,
                "isOnBoarding" to isOnBoarding,
                "isFromAccountPage" to isFromAccountPage
        )
        // Overrides whatever start destination the graph declares, so these bundle values always
        // reach the welcome fragment as its arguments.
        graph.setStartDestination(R.id.welcomeFragment)
        navHostFragment.navController.setGraph(graph, startDestinationArgs)
    }

    private fun makeTestable() {
        if (isUiTest) {
            ParseManager.init(this, false.ternary(1, 0))
            PreferencesManager.init(this)
            FirebaseApp.initializeApp(this)
        }
    }

    // endregion Setup

    // region Activity Events

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Needed so a Facebook login started through ParseFacebookUtils receives its result and
        // can complete.
        ParseFacebookUtils.onActivityResult(requestCode, resultCode, data)
    }

    // endregion Activity Events
}
