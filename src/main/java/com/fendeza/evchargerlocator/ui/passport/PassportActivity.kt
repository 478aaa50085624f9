/*
 * Hosts the passport navigation graph and picks its first screen from the launch intent. After the
 * window insets are applied to the root view, a Station stored under "currentStation" opens the
 * plug list with that station passed on, and any other launch opens the balance screen.
 */
package com.fendeza.evchargerlocator.ui.passport

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.ui.activity.BaseActivity
import com.fendeza.evchargerlocator.utils.applyWindowInsets
import com.valredex.foundation.models.Station

class PassportActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_passport)

        val rootView = findViewById<View>(R.id.passport_rootView)
        rootView.applyWindowInsets()

        // When launched with a station, show its plug list;
        // otherwise show the passport balance
        val bundle = intent?.extras
        // Extras are null when the activity is started with none, and that case falls through to
        // the balance screen.
        if (bundle != null) {
            @Suppress("DEPRECATION")
            val station = (bundle["currentStation"] as Station?)

            if (station != null) {
                bundleOf("currentStation" to station).let {
                    findNavController(R.id.nav_host_fragment_passport)
                        .navigate(R.id.passport_fragment_plug_list, it)
                    // Returning here stops the code below from also navigating to the balance
                    // screen.
                    return
                }
            }
        }
        findNavController(R.id.nav_host_fragment_passport)
            .navigate(R.id.passport_fragment_balance)
    }
}
