package com.fendeza.evchargerlocator.ui.station

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.FragmentStationBinding
import com.fendeza.evchargerlocator.ui.trip.tripmap.TripMapActivity
import com.fendeza.evchargerlocator.view.BaseFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.valredex.foundation.models.Station
import com.valredex.foundation.services.Analytics
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show
import java.text.DecimalFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StationFragment : BaseFragment(), IStationEvent {

    private lateinit var analytics : Analytics
    internal lateinit var binding: FragmentStationBinding
    private lateinit var mStation : Station
    private var tabSelectionShouldScroll: Boolean = false

    /**
     * These indices must match the tab order of both quickLinksLayout and stickyQuickLinksLayout.
     */
    private enum class TabIndex(val index: Int) {
        PLUGS(0),
        DETAILS(1),
        ACTIVITIES(2)
    }

    private fun setupTripDetails() {
        // Check if trip planner is enabled
        if (arguments?.getBoolean("enableTripMode") == false){
            binding.rootTripDetails.hide()
            return
        }
        // Set the starting location of the trip
        val sLatLng: LatLng? = arguments?.getParcelable("tripStartingPoint")
            // Without a starting point the section is neither shown nor hidden here.
            if (sLatLng != null) {
                // Set the destination point from station's lat and lng
                // Convert lat and lng into LatLng object
                val dLatLng = LatLng(mStation.latitude, mStation.longitude)
                // Check if distance to marker was passed as a parameter
                val mDistanceToMarker = if (arguments != null) requireArguments().getLong("startDist") else 0L
                // Bundle.getLong returns 0 for a missing key, so a missing distance and a distance
                // of 0 both lead to the distance being computed from the two points.
                if (mDistanceToMarker == 0.toLong()){
                    // Trip details are loaded in a coroutine on the main thread
                    CoroutineScope(Dispatchers.Main).launch {
                        runTripDetailsSetup(sLatLng, dLatLng, this@StationFragment)
                    }
                } else {
                    // The distance is in metres. For example, 2500 shows as "2.5 Km" when metric,
                    // or 2500 / 1609.34 ≈ 1.55, shown as "1.6 Mi".
                    binding.cardTripDetails.TripDetailDistance.text = when (PreferencesManager.isMetric()){
                        // Return distance in KM if metric is selected
                        true -> "${DecimalFormat("0.0").format(mDistanceToMarker / 1000.0)} Km"
                        // Convert distance to miles if imperial units were selected
                        false -> "${DecimalFormat("0.0").format(mDistanceToMarker / 1609.34)} Mi"
                    }
                }
                // Change the button text and color according to the passed boolean
                var mIsClicked = arguments?.getBoolean("tripMarkerClicked") ?: false
                if (mIsClicked) {
                    binding.cardTripDetails.TripDetailAddButton.run {
                        setCardBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.chargehub_minidetails_red
                            )
                        )
                    }
                    binding.cardTripDetails.TripDetailAddText.run {
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.Text_White))
                        text = getString(R.string.add_to_trip_btn_remove)
                    }
                } else {
                    binding.cardTripDetails.TripDetailAddButton.run {
                        setCardBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.chargehub_button_color
                            )
                        )
                    }
                    binding.cardTripDetails.TripDetailAddText.run {
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.Text_Black))
                        text = getString(R.string.add_to_trip_btn_add)
                    }
                }
                // Setup the click listener for the Add/Remove button
                binding.cardTripDetails.TripDetailAddLayout.setOnClickListener {
                    // mIsClicked is captured by the listener, so each tap flips the state left by
                    // the previous tap. The new state is published to
                    // TripMapActivity.addToTripClicked.
                    mIsClicked = !mIsClicked
                    TripMapActivity.addToTripClicked.value = mIsClicked
                    if (mIsClicked) {
                        binding.cardTripDetails.TripDetailAddButton.run {
                            setCardBackgroundColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.chargehub_minidetails_red
                                )
                            )
                        }
                        binding.cardTripDetails.TripDetailAddText.run {
                            setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.Text_White
                                )
                            )
                            text = getString(R.string.add_to_trip_btn_remove)
                        }
                        showTripSnackbar(this@StationFragment.getString(R.string.trip_map_msg_station_added_to_trip))
                        // Analytics
                        analytics.logEvent(
                            "tripplanner_station_added", bundleOf(
                                Pair(
                                    "page",
                                    "details"
                                )
                            )
                        )
                    } else {
                        binding.cardTripDetails.TripDetailAddButton.run {
                            setCardBackgroundColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.chargehub_button_color
                                )
                            )
                        }
                        binding.cardTripDetails.TripDetailAddText.run {
                            setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.Text_Black
                                )
                            )
                            text = getString(R.string.add_to_trip_btn_add)
                        }
                        showTripSnackbar(this@StationFragment.getString(R.string.trip_map_mag_station_removed_from_trip))
                        // Analytics
                        analytics.logEvent("tripplanner_station_removed", null)
                    }
                }
                binding.rootTripDetails.show()
            }
    }

    private fun showTripSnackbar(text: String) {
        // Shows a custom design of a snackbar at the top of the screen
        val snackbar: Snackbar = Snackbar.make(binding.cardTripDetails.TripDetailAddLayout, text, Snackbar.LENGTH_SHORT)
        snackbar.view.layoutParams =
            (snackbar.view.layoutParams as FrameLayout.LayoutParams).apply {
                gravity = Gravity.TOP
            }
        // Any failure while centering the message text is ignored, so the snackbar is still shown.
        try {
            (snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView).textAlignment =
                View.TEXT_ALIGNMENT_CENTER
        } catch (ignored : Exception){}
        snackbar.animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE
        snackbar.show()
    }

    private fun setupScrollBehavior() {
        binding.scrollViewStation.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY > 0) {
                binding.primaryHeader.hide()
                binding.stickyHeader.show()
            } else {
                binding.primaryHeader.show()
                binding.stickyHeader.hide()
            }

            // Show quick links if they're after sticky header
            val quickLinksBottomLoc =
                scrollY + binding.stickyHeader.measuredHeight - if (binding.stickyQuickLinksLayout.visibility == View.VISIBLE) binding.stickyQuickLinksLayout.measuredHeight else 0
            if (quickLinksBottomLoc >= binding.quickLinksLayout.top) {
                binding.stickyQuickLinksLayout.show()
            } else {
                binding.stickyQuickLinksLayout.hide()
            }

            // The flag stays false while the tabs below are selected from scroll position and
            // turns true afterwards, so anything reading it during these select() calls can tell a
            // scroll-driven selection from a user tap.
            tabSelectionShouldScroll = false
            // The bottom edge is checked before the top edge because bottom >= top. With an offset
            // of 40, point is 45, so DETAILS is selected from top - 45 and ACTIVITIES from bottom
            // - 45.
            val point = 5 + getQuickLinksScrollOffset()
            when {
                scrollY >= binding.linearLayoutStationCardDetails.bottom - point -> {
                    binding.quickLinksLayout.getTabAt(TabIndex.ACTIVITIES.index)?.select()
                    binding.stickyQuickLinksLayout.getTabAt(TabIndex.ACTIVITIES.index)?.select()
                }
                scrollY >= binding.linearLayoutStationCardDetails.top - point -> {
                    binding.quickLinksLayout.getTabAt(TabIndex.DETAILS.index)?.select()
                    binding.stickyQuickLinksLayout.getTabAt(TabIndex.DETAILS.index)?.select()
                }
                else -> {
                    binding.quickLinksLayout.getTabAt(TabIndex.PLUGS.index)?.select()
                    binding.stickyQuickLinksLayout.getTabAt(TabIndex.PLUGS.index)?.select()
                }
            }
            tabSelectionShouldScroll = true
        }
    }

    private fun setupQuickLinks() {
        val listener = getQuickLinksTabSelectedListener()
        // Both tab rows share one listener, so a tap in either row is handled the same way.
        binding.quickLinksLayout.addOnTabSelectedListener(listener)
        binding.stickyQuickLinksLayout.addOnTabSelectedListener(listener)
    }

}
