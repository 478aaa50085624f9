/*
 * Hosts the profile screen: after laying out and insetting the root view it checks synchronously
 * for a signed-in user, then either swaps ProfileFragment into the profile container or starts the
 * login flow flagged as coming from the account page.
 */
package com.fendeza.evchargerlocator.ui.authentication

import android.os.Bundle
import android.view.View
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.authentication.AuthenticationBuilder
import com.fendeza.evchargerlocator.ui.activity.BaseActivity
import com.fendeza.evchargerlocator.ui.user.views.ProfileFragment
import com.fendeza.evchargerlocator.utils.applyWindowInsets
import com.valredex.foundation.usecases.user.GetUserUseCase

class NewProfileActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_profile)
        
        val root = findViewById<View>(R.id.new_profile_rootView)
        applyWindowInsets(root)
        
        // Set on this activity's own intent before either branch runs, so anything reading the
        // intent afterwards sees the flag.
        intent.putExtra("isProfile", true)
        
        // Show the profile when a user is signed in, otherwise start the login flow
        val user = GetUserUseCase().fetchBlocking()
        if (user != null) {
            openProfile()
        } else {
            openLogin()
        }
    }

    private fun openProfile() {
        // commitAllowingStateLoss lets the replace go through even after state is saved, at the
        // cost that the fragment may be missing if the activity is later restored.
        supportFragmentManager.beginTransaction().replace(
            R.id.nav_host_fragment_profile,
            ProfileFragment()
        ).commitAllowingStateLoss()
    }

    private fun openLogin() {
        AuthenticationBuilder(this)
            .setIsFromAccountPage(true)
            .start()
    }
}
