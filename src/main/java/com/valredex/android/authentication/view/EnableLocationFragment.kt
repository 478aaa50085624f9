/*
 * Shows an onboarding screen that asks for fine location access and then moves on to the community
 * screen. The enable button, through the permission result callback, and the later link both lead
 * into one navigation helper. That helper forwards the three flags received in this fragment's own
 * arguments. Hardware back cancels the whole authentication flow through the base class broadcast.
 */
package com.valredex.android.authentication.view

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.valredex.android.authentication.R
import com.valredex.android.authentication.databinding.FragmentEnableLocationBinding
import com.valredex.foundation.services.Analytics
import com.valredex.foundation.utils.overrideBackButton

class EnableLocationFragment : BaseAuthenticationFragment() {

    /**
     * Carries isOnBoarding, isUiTest and showBottomNav, which are passed unchanged to the next
     * destination.
     */
    private val args: EnableLocationFragmentArgs by navArgs()
    private lateinit var binding: FragmentEnableLocationBinding
    private lateinit var analytics: Analytics

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        analytics = Analytics(requireContext(), this::class.java, "OnBoarding Enable Location")

        binding = FragmentEnableLocationBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Intercept Hardware Back Key
        overrideBackButton(this, {
            // Back does not return to a previous screen; it finishes the host activity and
            // broadcasts cancellation.
            sendLoginCancelledBroadcast()
        }, null)

        binding.buttonEnableLocation.setOnClickListener {
            log("AuthFlow", "buttonEnableLocation : Pressed")
            // Request code 0 is not checked later; whatever the user chooses, the answer arrives
            // in onRequestPermissionsResult.
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 0)
        }

        binding.textViewLater.setOnClickListener {
            log("AuthFlow", "textViewLater : Pressed")

            analytics.logEvent("enable_location_page_later", null)

            navigateToCommunityFragment()
        }
    }

    private fun navigateToCommunityFragment() {
        // Guards against navigating twice, for example after a second tap on later or a permission
        // result that arrives once the screen has moved on; the mismatch is logged instead.
        if (findNavController().currentDestination?.id != R.id.enableLocationFragment) {
            analytics.logException(RuntimeException("Tried navigateToCommunityFragment but current destination is: ${findNavController().currentDestination?.id}"))
            return
        }
        log("AuthFlow", "navigateToCommunityFragment")
        val action = EnableLocationFragmentDirections.actionEnableLocationFragmentToCommunityFragment().also {
            it.setIsOnBoarding(args.isOnBoarding)
            it.setIsUiTest(args.isUiTest)
            it.setShowBottomNav(args.showBottomNav)
        }
        findNavController().navigate(action)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        log("AuthFlow", "onRequestPermissionsResult")

        // grantResults is not inspected, so a denial navigates exactly like a grant, and the
        // enabled event below is logged in both cases.
        navigateToCommunityFragment()

        analytics.logEvent("enable_location_page_enabled", null)
    }
}
