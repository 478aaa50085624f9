/*
 * Shows an animated logo while a view model decides where startup should lead, then acts on the
 * navigation events it emits. Dependencies are built in onCreateView: a link navigator feeds an
 * AppLinkRouter, which a notification handler and NotificationRouter reuse, alongside the view
 * model. onViewCreated registers every observer before calling initialize with the host activity's
 * intent, so the observers are in place when it starts emitting. Once the view model reports that
 * splash is done, a version check runs, and its acknowledgement asks the view model for
 * navigation. Links or notification routes that end in failure, STATION_DETAILS or UNKNOWN fall
 * back to that same default navigation request.
 */
package com.fendeza.evchargerlocator.ui.splash

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.bumptech.glide.Glide
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.authentication.AuthenticationBuilder
import com.fendeza.evchargerlocator.databinding.FragmentSplashBinding
import com.fendeza.evchargerlocator.ui.authentication.NewProfileActivity
import com.fendeza.evchargerlocator.ui.map.MapHolderActivity
import com.fendeza.evchargerlocator.utils.AppEntryPointNotificationHandler
import com.fendeza.evchargerlocator.utils.AppLinkRouter
import com.fendeza.evchargerlocator.utils.InstallCampaignExtractor
import com.fendeza.evchargerlocator.utils.NotificationRouter
import com.fendeza.evchargerlocator.utils.UniversalLinkNavigator
import com.fendeza.evchargerlocator.utils.applyWindowInsets
import com.fendeza.evchargerlocator.utils.authentication.CarAppLoginAuthenticator
import com.fendeza.evchargerlocator.utils.versionchecker.VersionChecker
import com.fendeza.evchargerlocator.view.BaseFragment
import com.valredex.foundation.services.Analytics
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.PerformanceAnalytics

class SplashFragment : BaseFragment() {
    private lateinit var binding: FragmentSplashBinding
    private lateinit var viewModel: SplashViewModel
    private lateinit var appLinkRouter: AppLinkRouter
    private lateinit var notificationRouter: NotificationRouter
    /**
     * One instance is shared with the view model, so the trace started in onViewCreated and
     * stopped in the splash-done observer is the same trace.
     */
    private val performanceAnalytics = PerformanceAnalytics()
    private lateinit var analytics: Analytics


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Must be assigned before initDependencies, which wraps it in EventAnalytics; reading the
        // lateinit field earlier would throw.
        analytics = Analytics(requireContext(), this.javaClass, "Startup CH Logo Animation")
        binding = FragmentSplashBinding.inflate(layoutInflater)
        initDependencies()
        binding.root.applyWindowInsets()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Glide.with(this)
            .load(R.raw.chargehub_loading_white)
            .into(binding.imageViewSplashLogo)
        setupObservers()
        performanceAnalytics.traceSplashViewModelInitializationPerformance(isActionStart = true)
        viewModel.initialize(activity?.intent)
    }

    /**
     * The navigator's close callback finishes the host activity, so a routed link can dismiss the
     * splash screen itself.
     */
    private fun initDependencies() {
        val uriNavigator = UniversalLinkNavigator(
            context = requireContext(),
            onRequestCloseParent = { activity?.finish() }
        )
        appLinkRouter = AppLinkRouter(uriNavigator, EventAnalytics(analytics))
        val notificationHandler = AppEntryPointNotificationHandler(
            context = requireContext(),
            appLinkRouter = appLinkRouter
        )
        notificationRouter = NotificationRouter(notificationHandler)
        viewModel = SplashViewModel(
            analytics = EventAnalytics(analytics),
            performanceAnalytics = performanceAnalytics,
            installCampaignExtractor = InstallCampaignExtractor(requireContext())
        )
    }

    private fun setupObservers() {
        // Only a true value ends the initialization trace and starts the version check; false is
        // ignored.
        viewModel.splashIsDoneState.observe(viewLifecycleOwner) { isDone ->
            if (isDone) {
                performanceAnalytics.traceSplashViewModelInitializationPerformance(isActionStart = false)
                VersionChecker(
                    context = requireContext(),
                    lifecycleOwner = viewLifecycleOwner,
                    onMessageAcknowledged = { viewModel.requestNavigation() }
                ).start()
            }
        }

        viewModel.triggerNavigationToOnboarding.observe(viewLifecycleOwner) { navigateToOnBoarding() }

        viewModel.triggerNavigationToMap.observe(viewLifecycleOwner) { navigateToMapActivity() }

        // The session-expired toast is shown before leaving, because the activity finishes right
        // after starting the profile screen.
        viewModel.triggerNavigationToLogin.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), R.string.session_expired_msg, Toast.LENGTH_SHORT)
                .show()
            navigateToLogin()
        }

        // The emitted email is handed to the authenticator as its token, and the map opens only
        // once it completes.
        viewModel.triggerCarAppAuthentication.observe(viewLifecycleOwner) { emailId ->
            CarAppLoginAuthenticator(
                context = requireContext(),
                token = emailId,
                lifecycleOwner = viewLifecycleOwner,
                onComplete = { navigateToMapActivity() }
            ).start()
        }

        viewModel.triggerNavigationWithNotification.observe(viewLifecycleOwner) {
            notificationRouter.process(it) }

        // A successful route is left to the link navigator, which may finish the activity through
        // its close callback.
        viewModel.triggerNavigationWithUri.observe(viewLifecycleOwner) { uri ->
            // Fall back to the default navigation when the link can't be routed
            appLinkRouter.process(uri).onFailure {
                viewModel.requestNavigation()
            }
        }

        // Both routes resume the default navigation path rather than opening a specific screen
        // here.
        notificationRouter.subscribeToRoute(NotificationRouter.Route.STATION_DETAILS) {
            viewModel.requestNavigation() }

        notificationRouter.subscribeToRoute(NotificationRouter.Route.UNKNOWN) {
            viewModel.requestNavigation()
        }
    }

    override fun onResume() {
        super.onResume()
        // Forwards resume so the view model can react each time the screen returns to the
        // foreground.
        viewModel.onResume()
    }

    private fun navigateToOnBoarding() {
        AuthenticationBuilder(requireContext())
            .setIsOnBoarding(true)
            .start()
    }

    /**
     * With no host activity, the exception is logged and the method returns before any transition
     * or finish call; otherwise the map starts, the transition animation is disabled with zero
     * resources, and the splash activity finishes so Back does not return to it.
     */
    private fun navigateToMapActivity() {
        activity?.let {
            log("alex",  "Navigating to MapActivity")
            startActivity(Intent(it, MapHolderActivity::class.java))
        } ?: run {
            analytics.logException(NullPointerException("requireActivity() is null"))
            return
        }
        requireActivity().overridePendingTransition(0, 0)
        requireActivity().finish()
    }

    /**
     * Same pattern as map navigation: log and return without an activity, otherwise open the
     * profile screen without animation and finish the splash activity.
     */
    private fun navigateToLogin() {
        activity?.let {
            startActivity(Intent(it, NewProfileActivity::class.java))
        } ?: run {
            analytics.logException(NullPointerException("requireActivity() is null"))
            return
        }
        requireActivity().overridePendingTransition(0, 0)
        requireActivity().finish()
    }
}
