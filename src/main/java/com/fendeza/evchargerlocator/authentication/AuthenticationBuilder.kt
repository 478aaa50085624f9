/*
 * Builds and launches the intent for AuthActivity. Both setters return the builder, so calls can
 * be chained. start() adds each flag as an extra only when it is true, so a missing extra stands
 * for false. For example, setIsOnBoarding(true).start() sends only ARG_IS_ON_BOARDING.
 */
package com.fendeza.evchargerlocator.authentication

import android.content.Context
import android.content.Intent
import com.fendeza.evchargerlocator.authentication.view.AuthActivity

class AuthenticationBuilder(private val context: Context) {
    private var isOnBoarding = false
    private var isFromAccountPage = false

    fun setIsOnBoarding(isOnBoarding: Boolean): AuthenticationBuilder {
        this.isOnBoarding = isOnBoarding
        return this
    }

    fun setIsFromAccountPage(isFromAccountPage: Boolean): AuthenticationBuilder {
        this.isFromAccountPage = isFromAccountPage
        return this
    }

    fun start() {
        Intent(context, AuthActivity::class.java).apply {
            if (isOnBoarding) {
                putExtra("ARG_IS_ON_BOARDING", true)
            }
            if (isFromAccountPage) {
                putExtra("ARG_IS_FROM_ACCOUNT_PAGE", true)
            }
            context.startActivity(this)
        }
    }
}
