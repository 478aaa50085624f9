/*
 * Hosts the authentication navigation graph and picks its start screen and arguments from boolean
 * intent extras. onCreate sets the content view, runs test setup and only then builds the graph.
 * With ARG_IS_UI_TEST set, Parse, preferences and Firebase are therefore initialized before the
 * first fragment is created. Activity results are forwarded to ParseFacebookUtils.
 */
package com.valredex.android.authentication.view

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.FirebaseApp
import com.valredex.android.authentication.R
import com.valredex.android.authentication.databinding.ActivityAuthBinding
import com.valredex.foundation.usecases.ParseManager
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.utils.ternary
import com.valredex.sharedmobile.components.BaseActivity
import com.parse.facebook.ParseFacebookUtils

class AuthActivity : BaseActivity() {

    companion object {
        /**
         * Intent extra keys, and any extra that is absent reads as false.
         */
        const val ARG_IS_UI_TEST = "ARG_IS_UI_TEST"
        const val ARG_IS_ON_BOARDING = "ARG_IS_ON_BOARDING"
        const val ARG_SHOW_BOTTOM_NAV = "ARG_SHOW_BOTTOM_NAV"
    }

    private fun isUiTest(): Boolean {
        return intent.getBooleanExtra(ARG_IS_UI_TEST, false)
    }

    private fun isOnBoarding(): Boolean {
        return intent.getBooleanExtra(ARG_IS_ON_BOARDING, false)
    }

    private fun getShowBottomNav(): Boolean {
        return intent.getBooleanExtra(ARG_SHOW_BOTTOM_NAV, false)
    }

    lateinit var binding: ActivityAuthBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        makeTestable()
        setupNavigationController()
    }

    private fun setupNavigationController() {
        // This requires the navHostFragment container to hold a NavHostFragment, because the cast
        // fails for anything else.
        val navController = (this.supportFragmentManager.findFragmentById(binding.navHostFragment.id) as NavHostFragment).navController
        val inflater = navController.navInflater
        val graph = inflater.inflate(R.navigation.authentication_nav_graph)
        // Onboarding starts at enableLocationFragment, and any other launch starts at
        // communityFragment.
        if (isOnBoarding()) {
            // Both branches pass the same three flags, under the keys isUiTest, isOnBoarding and
            // showBottomNav, as the start destination's arguments.
            val bundle = bundleOf(
                    "isUiTest" to isUiTest(),
                    "isOnBoarding" to isOnBoarding(),
                    "showBottomNav" to getShowBottomNav(),
            )
            graph.setStartDestination(R.id.enableLocationFragment)
            // The graph is set only after its start destination is changed, so that this
            // destination is the one that gets the bundle.
            navController.setGraph(graph, bundle)
        } else {
            val bundle = bundleOf(
                    "isUiTest" to isUiTest(),
                    "isOnBoarding" to isOnBoarding(),
                    "showBottomNav" to getShowBottomNav(),
            )
            graph.setStartDestination(R.id.communityFragment)
            navController.setGraph(graph, bundle)
        }
    }

    /**
     * When launched for a UI test, initializes Parse, preferences and Firebase here.
     */
    private fun makeTestable() {
        if (isUiTest()) {
            ParseManager.init(this, false.ternary(1, 0))
            PreferencesManager.init(this)
            FirebaseApp.initializeApp(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands results on to ParseFacebookUtils, so that a Facebook login begun from this
        // activity can complete.
        ParseFacebookUtils.onActivityResult(requestCode, resultCode, data)
    }
}
