/*
 * Collects callbacks for an authentication screen, launches AuthActivity and waits for one in-app
 * broadcast that reports how the screen ended or where to navigate. The setters return the builder
 * so calls can be chained. The onboarding flag and bottom-nav callbacks must be set before start,
 * because start builds the launch intent from them then. The receiver reads the stored callbacks
 * only when a broadcast arrives.
 */
package com.valredex.android.authentication

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.valredex.android.authentication.view.AuthActivity

class AuthenticationBuilder(private val context: Context) {

    /**
     * When true, start adds ARG_IS_ON_BOARDING to the launch intent; when false, the extra is left
     * out entirely.
     */
    private var isOnBoarding: Boolean = false
    private var postExecutable: (() -> Unit)? = null
    private var cancelledExecutable: (() -> Unit)? = null

    private var mapExecutable: (() -> Unit)? = null
    private var tripExecutable: (() -> Unit)? = null
    private var communityExecutable: (() -> Unit)? = null
    private var infoExecutable: (() -> Unit)? = null

    fun setIsOnBoarding(isOnBoarding: Boolean): AuthenticationBuilder {
        this.isOnBoarding = isOnBoarding
        return this
    }

    fun setCancelledExecutable(function: () -> Unit): AuthenticationBuilder {
        this.cancelledExecutable = function
        return this
    }

    fun setInfoBtnCallback(callback: () -> Unit): AuthenticationBuilder {
        this.infoExecutable = callback
        return this
    }

    /**
     * Start requests a bottom nav only when all three of these callbacks are set. The info
     * callback plays no part in that check.
     */
    fun setBottomNav(
        map: () -> Unit,
        trip: () -> Unit,
        community: () -> Unit,
    ): AuthenticationBuilder {
        this.mapExecutable = map
        this.tripExecutable = trip
        this.communityExecutable = community
        return this
    }

    fun setPostSuccessExecutable(function: () -> Unit): AuthenticationBuilder {
        this.postExecutable = function
        return this
    }

    /**
     * The receiver is registered before the activity launches, so a broadcast sent soon after
     * launch is not missed.
     */
    fun start() {
        setupReceiver()
        startAuthActivity()
    }

    private fun startAuthActivity() {
        val intent = Intent(context, AuthActivity::class.java)
        if (isOnBoarding) intent.putExtra("ARG_IS_ON_BOARDING", true)
        if (mapExecutable != null && tripExecutable != null && communityExecutable != null) {
            intent.putExtra("ARG_SHOW_BOTTOM_NAV", true)
        }
        context.startActivity(intent)
    }

    private fun setupReceiver() {
        val filter = IntentFilter()
        filter.addAction("AUTH_SUCCEED")
        filter.addAction("AUTH_CANCELLED")
        filter.addAction("NAVIGATE_EXPLORE")
        filter.addAction("NAVIGATE_MAP")
        filter.addAction("NAVIGATE_TRIP")
        filter.addAction("NAVIGATE_COMMUNITY")
        filter.addAction("NAVIGATE_INFO")

        // The receiver removes itself on the first matching broadcast, so each start delivers at
        // most one outcome. Calling start again registers a fresh receiver.
        val br = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                // Unregistering uses the builder's context, which is the one the receiver was
                // registered with, not the context passed into onReceive.
                this@AuthenticationBuilder.context.unregisterReceiver(this)
                when (intent?.action) {
                    "AUTH_SUCCEED" -> {
                        postExecutable?.invoke()
                    }

                    "AUTH_CANCELLED" -> cancelledExecutable?.invoke()

                    "NAVIGATE_MAP" -> mapExecutable?.invoke()
                    "NAVIGATE_TRIP" -> tripExecutable?.invoke()
                    "NAVIGATE_COMMUNITY" -> communityExecutable?.invoke()
                    "NAVIGATE_INFO" -> infoExecutable?.invoke()
                }
            }
        }
        // RECEIVER_NOT_EXPORTED stops other apps from sending these actions to this receiver.
        ContextCompat.registerReceiver(
            context,
            br,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }


}
