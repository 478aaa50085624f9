/*
 * Shows one charging station's detail page and routes its user actions. On every resume the
 * station sid from the arguments is loaded through StationViewModel, and LiveData observers
 * registered in onViewCreated then fill the banner, plug, detail, photo, comment, bookmark and
 * start-charging views. mStation stays uninitialised until the first successful result, so most
 * handlers check isStationInitialized first. Comment, gallery and web screens are pushed as child
 * fragments into the station container, and the back-stack listener reloads comments and photos
 * when they close. A SessionSocketViewModel, subscribed after each station load, drives the
 * Compose session card and the session state shown in the plug list.
 */
package com.fendeza.evchargerlocator.ui.station

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.fendeza.evchargerlocator.EVCLApp
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.authentication.AuthenticationBuilder
import com.fendeza.evchargerlocator.compose.components.ChargeHubDialog
import com.fendeza.evchargerlocator.databinding.FragmentStationBinding
import com.fendeza.evchargerlocator.databinding.ItemStationAnnouncementBinding
import com.fendeza.evchargerlocator.databinding.LoginRequestDialogBinding
import com.fendeza.evchargerlocator.ui.activity.PublicProfileActivity
import com.fendeza.evchargerlocator.ui.adapter.station.CommentRecyclerAdapter
import com.fendeza.evchargerlocator.ui.adapter.station.DetailRecyclerAdapter
import com.fendeza.evchargerlocator.ui.adapter.station.PlugRecyclerAdapter
import com.fendeza.evchargerlocator.ui.advertisement.PromotionFragment
import com.fendeza.evchargerlocator.ui.comment.CommentFragment
import com.fendeza.evchargerlocator.ui.comment.CommentListFragment
import com.fendeza.evchargerlocator.ui.map.MapHolderActivity
import com.fendeza.evchargerlocator.ui.menu.CustomMenu
import com.fendeza.evchargerlocator.ui.menu.SlideUpMenuDialog
import com.fendeza.evchargerlocator.ui.passport.PassportActivity
import com.fendeza.evchargerlocator.ui.passport.plug.ChargingConfirmationDialog
import com.fendeza.evchargerlocator.ui.photos.GetPhotoFromDeviceDialog
import com.fendeza.evchargerlocator.ui.trip.tripmap.TripMapActivity
import com.fendeza.evchargerlocator.utils.SurveyManager
import com.fendeza.evchargerlocator.utils.checkUserLoggedIn
import com.fendeza.evchargerlocator.utils.showDialogPassportSupport
import com.fendeza.evchargerlocator.view.BaseFragment
import com.fendeza.evchargerlocator.view.WebFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valredex.foundation.misc.SessionSocketViewModel
import com.valredex.foundation.models.Announcement
import com.valredex.foundation.models.Comment
import com.valredex.foundation.models.CommentType
import com.valredex.foundation.models.DetailItem
import com.valredex.foundation.models.Photo
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.models.Session
import com.valredex.foundation.models.Station
import com.valredex.foundation.models.StationReport
import com.valredex.foundation.models.routing.RouteSegment
import com.valredex.foundation.networking.Server
import com.valredex.foundation.repositories.StationRepository
import com.valredex.foundation.services.Analytics
import com.valredex.foundation.services.IStationApi
import com.valredex.foundation.services.RemoteConfig
import com.valredex.foundation.usecases.AddStationPhotoUseCase
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.usecases.UserSupport
import com.valredex.foundation.usecases.station.AddBookmarkedLocationUseCase
import com.valredex.foundation.usecases.station.DeleteBookmarkedLocationUseCase
import com.valredex.foundation.usecases.station.GetBookmarkedLocationsUseCase
import com.valredex.foundation.usecases.user.GetUserUseCase
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.MapUtils
import com.valredex.foundation.utils.PerformanceAnalytics
import com.valredex.foundation.utils.argumentDelegate
import com.valredex.foundation.utils.PermissionUtils
import com.valredex.foundation.utils.Permissions
import com.valredex.foundation.utils.PermissionsStatusManager
import com.valredex.foundation.utils.PermissionsTextProvider
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.isInt
import com.valredex.foundation.utils.isNetworkAvailable
import com.valredex.foundation.utils.overrideBackButton
import com.valredex.foundation.utils.provideApi
import com.valredex.foundation.utils.show
import com.valredex.foundation.utils.toSecureUrl
import com.valredex.foundation.utils.toSimpleTravelTime
import com.valredex.foundation.utils.toast
import java.text.DecimalFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Passed as the log origin to both EventAnalytics and Analytics, so events from this page share
 * one label.
 */
private const val TAG = "Station Details Page"

/**
 * Implements IStationEvent, so adapters and menus can call the click handlers below. The view
 * model and analytics helpers are built in onCreate, views and listeners are wired in
 * onViewCreated, and data is requested again in onResume.
 */
class StationFragment : BaseFragment(), IStationEvent {

    /**
     * Assigned in onCreateView; every view access goes through it, so the setup methods can only
     * run after that point.
     */
    internal lateinit var binding: FragmentStationBinding
    /**
     * Station id text read from the fragment arguments; newInstance and inTripMode both store the
     * integer id's decimal string under stationSid.
     */
    private val stationSid: String by argumentDelegate()
    @JvmName("readStationSid") private fun getStationSid() = stationSid

    /**
     * Overwritten whenever the view model publishes a new userLocation. On Android 13 and later
     * the typed getParcelable overload is used, because the untyped Bundle lookup is deprecated
     * there.
     */
    private var myLocation: Location? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arguments?.getParcelable("myLocation", Location::class.java)
    } else {
        arguments?.get("myLocation") as? Location
    }

    /**
     * Set only by the station observer on a successful load. Being lateinit, it throws if read
     * earlier, which is why isStationInitialized guards most handlers and menus.
     */
    private lateinit var mStation: Station
    /**
     * Read from the isFromNotification argument in initViewModel; it also decides which parent
     * back-stack depth counts as this page being on top.
     */
    private var isFromNotification = false
    private lateinit var stationViewModel: StationViewModel
    private lateinit var sessionViewModel: SessionSocketViewModel
    private lateinit var analytics: Analytics
    private lateinit var eventAnalytics: EventAnalytics
    private lateinit var permissionUtils: PermissionUtils
    /**
     * Full list from the latest comments emission; the card shows at most five, while the
     * comment-list screen receives all of them.
     */
    private lateinit var mComments: List<Comment>
    /**
     * Photos handed to the gallery screens. A failed load sets it to an empty list, and a
     * successful load with no photos leaves it unchanged.
     */
    private lateinit var mStationPhotos: List<Photo>
    private lateinit var mCommentAdapter: CommentRecyclerAdapter
    /**
     * Kept so onResume can refresh the plug list of a notification dialog that is still open.
     */
    private var notificationDialog: StationNotificationDialog? = null
    private val performanceAnalytics = PerformanceAnalytics()
    /**
     * Latest route to the station; the detail card adds distance and driving-time rows only while
     * this is non-null.
     */
    private var route: RouteSegment? = null
    /**
     * Set to false while the scroll listener selects tabs itself, so that selection does not start
     * a smooth scroll back to a section.
     */
    private var tabSelectionShouldScroll = true

    /**
     * Builds the non-view helpers before any view exists; the whole-page loading trace started
     * here is ended by the first photos result.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        performanceAnalytics.traceStationDetailWholeDataLoadingPerformance(true)
        // Created before initViewModel because the view model receives it as a constructor
        // argument.
        eventAnalytics = EventAnalytics(
            context = requireContext(),
            logOriginClass = this::class.java,
            logOrigin = TAG
        )
        initViewModel()
        // Signals page creation to the view model before any view observer is registered.
        stationViewModel.onDetailsPageCreated()
        analytics = Analytics(
            context = requireContext(),
            logOriginClass = this::class.java,
            logOrigin = TAG
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentStationBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Wires listeners and observers once per view; the station data itself is requested from
     * onResume, which runs after this.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        scrollToTop()
        // Observers must exist before onResume triggers the first load, since their callbacks are
        // what fill every card.
        setupObservers()
        setupQuickLinks()
        setupScrollBehavior()
        setupContactUs()
        toggleCommentButtonVisibility()
        // Inserts the promotion card; its callbacks later decide through displayPromotion whether
        // the card's container is visible.
        loadPromotionCard()
        // Fires whenever a child screen, such as a comment, photo or web page, is pushed onto or
        // popped off the child back stack.
        childFragmentManager.addOnBackStackChangedListener {
            // Any exception in here is logged through eventAnalytics instead of crashing the page.
            try {
                // Reload comments and photos once this page is back on top of the stack
                if (this.isStationInitialized()
                    && parentFragmentManager.backStackEntryCount == 1 && !isFromNotification
                    || this.isStationInitialized()
                    && parentFragmentManager.backStackEntryCount == 0 && isFromNotification
                ) {
                    // Pages opened normally expect a parent back-stack depth of 1, and pages
                    // opened from a notification a depth of 0; only at that depth are comments and
                    // photos fetched again.
                    loadStationComments(mStation.id)
                    loadStationPhotos(mStation.id)
                }
                // StationPhotoFragment raises this static flag from its own add button. Once that
                // screen is popped, the flag is cleared and this page's add-photo button is
                // clicked, which runs the usual permission and picker flow.
                if (StationPhotoFragment.addPhotoClicked && isStationInitialized()
                    && parentFragmentManager.backStackEntryCount == 1
                ) {
                    StationPhotoFragment.addPhotoClicked = false
                    binding.buttonStationAddPhoto.performClick()
                }
            } catch (e: Exception) {
                eventAnalytics.logStationDetailsBackStackListenerException(e)
            }
        }
        setupSwipeRefresh()
        // Must be ready before any add-photo tap, since onClickAddPhotoToStation calls
        // checkPermissions on it.
        initializePermissionUtils()
        // Compose content reads the session LiveData, so it is set up after both view models
        // exist.
        setupSessionCardComposable()
    }

    /**
     * Only once the photo permissions are granted does the device-photo picker open;
     * onClickAddPhotoToStation starts the check.
     */
    private fun initializePermissionUtils() {
        permissionUtils = PermissionUtils(
            fragment = this,
            permissions = Permissions.photoPermissions,
            permissionsTextProvider = PermissionsTextProvider(requireContext()),
            permissionsStatusManager = PermissionsStatusManager(),
            permissionsGrantedCallback = { openGetPhotoFromDeviceDialog() }
        )
    }

    /**
     * The notification flag is read first because the view model takes it as a constructor
     * argument.
     */
    private fun initViewModel() {
        isFromNotification = arguments?.getBoolean("isFromNotification", false) ?: false

        // Every dependency is created by hand here, and init receives the context before any
        // observer is registered.
        stationViewModel = StationViewModel(
            repository = StationRepository(
                provideApi(
                    serviceApi = IStationApi::class.java,
                    server = Server.ChargeHub
                )
            ),
            addStationPhotoUseCase = AddStationPhotoUseCase(),
            isFromNotification = isFromNotification,
            userManager = UserManager(),
            getBookmarkedLocationsUseCase = GetBookmarkedLocationsUseCase(),
            addBookmarkedLocationUseCase = AddBookmarkedLocationUseCase(),
            deleteBookmarkedLocationUseCase = DeleteBookmarkedLocationUseCase(),
            eventAnalytics = eventAnalytics
        ).apply { init(requireContext()) }
        // Subscribed from the station observer after each successful load and unsubscribed in
        // onDestroyView.
        sessionViewModel = SessionSocketViewModel()
    }

    /**
     * A remote-config flag decides whether the add-comment button shows; it is read again on every
     * swipe refresh.
     */
    private fun toggleCommentButtonVisibility() {
        RemoteConfig.getInstance()
            .getBoolean("experiment_comment_action_btn_enabled").let { enable ->
                binding.buttonStationAddComments.let { button ->
                    if (enable) {
                        button.show()
                    } else {
                        button.hide()
                    }
                }
            }
    }

    /**
     * The spinner stops at once, then the refresh reruns the onResume work, which reloads details
     * and announcements and consumes the session flag, and finally reloads the promotion card and
     * the comment-button flag.
     */
    private fun setupSwipeRefresh() {
        binding.stationSwipeRefresh.setOnRefreshListener {
            binding.stationSwipeRefresh.isRefreshing = false
            onResume()
            loadPromotionCard()
            toggleCommentButtonVisibility()
        }
    }

    /**
     * Ignored until the station has loaded, since the FAQ page reads mStation's name, network and
     * address.
     */
    private fun setupContactUs() {
        binding.stationDetailsContactSupport.setOnClickListener {
            if (!this.isStationInitialized()) return@setOnClickListener
            showFAQPage("Get help button in station details page")
            analytics.logEvent(
                "station_contact_support_clicked",
                if (isStationInitialized()) bundleOf("networks" to mStation.networkName) else null
            )
        }
    }

    /**
     * Positions must match the tab order in both quick-link layouts; the scroll and tab listeners
     * convert between tabs and sections through these indices.
     */
    private enum class TabIndex(val index: Int) {
        PLUGS(0),
        DETAILS(1),
        ACTIVITIES(2)
    }

    /**
     * Called from the station observer after mStation is set; shows the add-to-trip card only in
     * trip mode and only when a starting point was passed.
     */
    private fun setupTripDetails() {
        // Check if trip planner is enabled
        if (arguments?.getBoolean("enableTripMode") == false){
            binding.rootTripDetails.hide()
            return
        }
        // Set the starting location of the trip
        val sLatLng: LatLng? = arguments?.getParcelable("tripStartingPoint")
            if (sLatLng != null) {
                // Set the destination point from station's lat and lng
                // Convert lat and lng into LatLng object
                val dLatLng = LatLng(mStation.latitude, mStation.longitude)
                // Check if distance to marker was passed as a parameter
                val mDistanceToMarker = if (arguments != null) requireArguments().getLong("startDist") else 0L
                // Zero means no precomputed distance, so loadTripDetails works out the trip
                // details from the two points instead.
                if (mDistanceToMarker == 0.toLong()){
                    // Trip details are loaded in a coroutine on the main thread
                    CoroutineScope(Dispatchers.Main).launch {
                        loadTripDetails(sLatLng, dLatLng)
                    }
                } else {
                    // Example: 2500 gives 2.5 Km when metric, or 2500 / 1609.34 ≈ 1.55, shown as
                    // 1.6 Mi, when imperial.
                    binding.cardTripDetails.TripDetailDistance.text = when (PreferencesManager.isMetric()){
                        // Return distance in KM if metric is selected
                        true -> "${DecimalFormat("0.0").format(mDistanceToMarker / 1000.0)} Km"
                        // Convert distance to miles if imperial units were selected
                        false -> "${DecimalFormat("0.0").format(mDistanceToMarker / 1609.34)} Mi"
                    }
                }
                // Change the button text and color according to the passed boolean
                var mIsClicked = arguments?.getBoolean("tripMarkerClicked") ?: false
                // mIsClicked is a local var captured by the click listener below, so later taps
                // toggle from the last shown state instead of the original argument.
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
                    // The new state goes to TripMapActivity.addToTripClicked; the button colour,
                    // label, snackbar and analytics event then all follow that same state.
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

    /**
     * Anchored on the add button so the snackbar has a view to attach to; the message shows only
     * briefly.
     */
    private fun showTripSnackbar(text: String) {
        // Shows a custom design of a snackbar at the top of the screen
        val snackbar: Snackbar = Snackbar.make(binding.cardTripDetails.TripDetailAddLayout, text, Snackbar.LENGTH_SHORT)
        // Setting gravity to TOP moves the bar from its default bottom position to the top of its
        // parent.
        snackbar.view.layoutParams =
            (snackbar.view.layoutParams as FrameLayout.LayoutParams).apply {
                gravity = Gravity.TOP
            }
        // Centering the message is best effort; a missing or differently typed text view just
        // leaves the default alignment.
        try {
            (snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView).textAlignment =
                View.TEXT_ALIGNMENT_CENTER
        } catch (ignored : Exception){}
        snackbar.animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE
        snackbar.show()
    }

    /**
     * Keeps the headers, the sticky quick links and the selected tab in line with the scroll
     * position on every scroll change.
     */
    private fun setupScrollBehavior() {
        binding.scrollViewStation.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY > 0) {
                // Any scroll away from the very top swaps the full header for the compact sticky
                // one.
                binding.primaryHeader.hide()
                binding.stickyHeader.show()
            } else {
                binding.primaryHeader.show()
                binding.stickyHeader.hide()
            }

            // Show quick links if they're after sticky header
            val quickLinksBottomLoc =
                scrollY + binding.stickyHeader.measuredHeight - if (binding.stickyQuickLinksLayout.visibility == View.VISIBLE) binding.stickyQuickLinksLayout.measuredHeight else 0
            // Shows the sticky tabs once the inline tabs reach the sticky area. The sticky tabs'
            // own height is taken off while they are visible. Example: scrollY 400, sticky header
            // 150 and visible sticky tabs 100 give 450, so they stay shown while the inline tabs'
            // top is at or above 450.
            if (quickLinksBottomLoc >= binding.quickLinksLayout.top) {
                binding.stickyQuickLinksLayout.show()
            } else {
                binding.stickyQuickLinksLayout.hide()
            }

            // Stops the tab listener's smooth scroll while the selections below run; it is turned
            // back on at the end.
            tabSelectionShouldScroll = false
            // Same offset the tab listener scrolls by, plus 5 px of slack, so a tab-driven scroll
            // that stops exactly at top minus offset still selects that section.
            val point = 5 + getQuickLinksScrollOffset()
            // Sections are tested from the bottom up: past the details card's bottom selects
            // Activities, past its top selects Details, and anything above selects Plugs.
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

    /**
     * One shared listener serves both the inline and sticky tabs, so tapping either one scrolls
     * the page.
     */
    private fun setupQuickLinks() {
        val listener = getQuickLinksTabSelectedListener()
        binding.quickLinksLayout.addOnTabSelectedListener(listener)
        binding.stickyQuickLinksLayout.addOnTabSelectedListener(listener)
    }

    private fun getQuickLinksTabSelectedListener(): TabLayout.OnTabSelectedListener {
        return object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                performScroll(tab)
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            /**
             * Reselecting a tab scrolls again, so tapping the current tab returns to the start of
             * its section after the user has scrolled inside it.
             */
            override fun onTabReselected(tab: TabLayout.Tab?) {
                performScroll(tab)
            }
            /**
             * Scrolls so that the section's top lands just below the headers; Activities has no
             * anchor of its own and uses the details card's bottom.
             */
            private fun performScroll(tab: TabLayout.Tab?) {
                val scrollOffset = getQuickLinksScrollOffset()
                when (tab?.position) {
                    TabIndex.PLUGS.index -> {
                        if (tabSelectionShouldScroll) binding.scrollViewStation.smoothScrollTo(0, binding.linearLayoutStationCardPlugs.top - scrollOffset)
                    }
                    TabIndex.DETAILS.index -> {
                        if (tabSelectionShouldScroll) binding.scrollViewStation.smoothScrollTo(0, binding.linearLayoutStationCardDetails.top - scrollOffset)
                    }
                    TabIndex.ACTIVITIES.index -> {
                        if (tabSelectionShouldScroll) binding.scrollViewStation.smoothScrollTo(0, binding.linearLayoutStationCardDetails.bottom - scrollOffset)
                    }
                }
            }
        }
    }

    /**
     * Height covered by the headers above a section. Example: primary header 200 and inline tabs
     * 100 give 200 + 100 + 70 = 370; against a sticky header of 300 the larger value, 370, is
     * returned.
     */
    private fun getQuickLinksScrollOffset(): Int {

        val topOffset = binding.primaryHeader.measuredHeight + binding.quickLinksLayout.measuredHeight + 70

        return if (topOffset > binding.stickyHeader.measuredHeight) topOffset else binding.stickyHeader.measuredHeight
    }

    /**
     * Stops the session updates that the station observer subscribed to before the view is torn
     * down.
     */
    override fun onDestroyView() {
        sessionViewModel.unsubscribe()
        super.onDestroyView()
    }

    /**
     * Reloads the station on every resume, so returning from any pushed screen or activity
     * refreshes the page.
     */
    override fun onResume() {
        super.onResume()
        loadStationDetails(getStationSid())
        // ChargingConfirmationDialog sets this static flag when a session starts; here it is
        // consumed once and handed on to the view model.
        if (ChargingConfirmationDialog.sessionStarted) {
            scrollToTop()
            ChargingConfirmationDialog.sessionStarted = false
            stationViewModel.sessionStarted = true
        }
        if (StationNotificationDialog.isDialogOpen) {
            notificationDialog?.refreshPlugList()
        }
        // Each resume asks the host activity for portrait orientation.
        requireActivity().requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        // Announcements and the function buttons need a numeric id; any other sid skips both.
        if (getStationSid().isInt()) {
            setupAnnouncements(getStationSid().toInt())
            binding.constraintLayoutStationFunctionButtons.show()
        }
    }

    private fun setupToolbar() {
        binding.btnBack.setOnClickListener { actionBack() }
        binding.stickyBtnBack.setOnClickListener { actionBack() }
        binding.btnNotify.setOnClickListener { onClickNotify() }
        binding.btnShare.setOnClickListener { onClickStationShare() }
        binding.stickyBtnMenu.setOnClickListener {
            stationViewModel.onMenuOpen()
            // The menu is built only after the station has loaded, because options such as the
            // heart icon and directions read mStation.
            if (isStationInitialized()) {
                SlideUpMenuDialog(requireContext(), listOf(
                        CustomMenu.MenuOption(R.drawable.ic_check, getString(R.string.station_details_checkin_menu_title)) {
                            stationViewModel.onMenuCheckin()
                            onClickCheckIn(true)
                        },
                        CustomMenu.MenuOption(R.drawable.ic_directions_arrow, getString(R.string.station_details_directions_menu_title)) {
                            onClickOpenDirection(mStation)
                        },
                        CustomMenu.MenuOption(R.drawable.ic_edit, getString(R.string.station_details_edit_menu_title)) {
                            onClickEditStation()
                        },
                        CustomMenu.MenuOption(if (mStation.isBookmarked) R.drawable.heart_icon else R.drawable.ic_heart_hollow, getString(R.string.station_details_favorite_menu_title)) {
                            onClickBookmarkStation()
                        },
                        CustomMenu.MenuOption(R.drawable.ic_bell_hollow, getString(R.string.station_details_notifications_menu_title)) {
                            onClickNotify()
                        },
                        CustomMenu.MenuOption(R.drawable.ic_exclamation_triangle, getString(R.string.station_details_report_menu_title)) {
                            stationViewModel.onMenuReportBtnClick()
                            onClickReportStation()
                        },
                        CustomMenu.MenuOption(R.drawable.ic_share_alt_45dp, getString(R.string.station_details_share_menu_title)) {
                            onClickStationShare()
                        },
                        CustomMenu.MenuOption(R.drawable.ic_camera_alt_20dp, getString(R.string.station_details_add_a_photo_menu_title)) {
                            stationViewModel.onMenuAddPhoto()
                            onClickAddPhotoToStation()
                        })
                ).show()
            }
        }

        // The system back action takes the same path as both toolbar back buttons.
        overrideBackButton({ actionBack() }, null)
    }

    /**
     * When "replaceRootOnClose" is set, restart the map screen as the task root instead of popping the back stack.
     */
    private fun actionBack() {
        if (arguments?.getBoolean("replaceRootOnClose", false) == true) {
            // CLEAR_TASK together with NEW_TASK starts the map as a fresh task, and the loaded
            // station, if there is one, goes along as focusStation.
            startActivity(Intent(requireContext(), MapHolderActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP).apply { if (isStationInitialized()) putExtra("focusStation", mStation) })
            activity?.finishAndRemoveTask()
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_help, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {

            // The help item opens the passport support dialog for the details page; any other item
            // falls through to the default handling.
            R.id.menu_item_help -> {

                Timber.d("Passport Menu Item [ ${item.itemId} ] is tapped. ---------> [ Sam Rivera ] <---------")
                showDialogPassportSupport(requireContext(), requireActivity(), "details")
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * The trace ends when photoViewpagerFragments delivers the pager pages; the photos observer
     * deals with the list itself.
     */
    private fun loadStationPhotos(stationId: Int) {

        performanceAnalytics.traceStationDetailPhotosRenderingPerformance(true)

        stationViewModel.getStationPhotos(stationId)
    }

    /**
     * Builds a new adapter on every call; the mediator creates one untitled indicator tab per
     * page.
     */
    private fun setupPhotosViewpager(stationPhotoFragments: List<Fragment>) {

        binding.imageViewStationPhoto.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = stationPhotoFragments.size

            override fun createFragment(position: Int): Fragment = stationPhotoFragments[position]
        }

        TabLayoutMediator(binding.stationPhotoTablayout, binding.imageViewStationPhoto) { _, _ -> }.attach()
        // Pull-to-refresh is turned off while the pager is dragged or settling and back on once it
        // is idle, so horizontal swipes are not taken as refresh gestures.
        binding.imageViewStationPhoto.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                setSwipeRefresh(state == ViewPager2.SCROLL_STATE_IDLE)
            }
        })
    }

    private fun setSwipeRefresh(isEnabled: Boolean) {
        // Changes nothing while a refresh is already running.
        if (!binding.stationSwipeRefresh.isRefreshing) {
            binding.stationSwipeRefresh.isEnabled = isEnabled
        }
    }

    /**
     * A null position opens the first photo. The screen goes on the child back stack, so back
     * returns to this page and fires the reload listener.
     */
    private fun openFullPageGallery(stationPhotos: List<Photo>, photoPosition: Int? = null) {
        val stationPhotoFragment = StationPhotoFragment()
        stationPhotoFragment.arguments = bundleOf("photos" to stationPhotos, "photoPosition" to (photoPosition ?: 0))
        childFragmentManager
                .beginTransaction()
                .replace(R.id.frame_layout_station_container, stationPhotoFragment)
                .addToBackStack(null)
                .commit()
    }

    /**
     * The answer arrives through the bookmarkedLocations observer, which ends this trace.
     */
    private fun checkStationBookmarked() {

        performanceAnalytics.traceStationDetailBookmarkPerformance(true)

        stationViewModel.fetchBookmarkedLocations()
    }

    private fun updateButtonBookmark(isBookmarked: Boolean) {

        binding.btnFavouriteIcon.setImageResource(if (isBookmarked) R.drawable.heart_icon else R.drawable.ic_heart_hollow)
    }

    /**
     * Optimistic update: the button flips at once, but mStation.isBookmarked only changes when
     * updatedBookmarkSucceeded reports true. Example: a bookmarked station shows the hollow heart
     * straight away and requests false; if that fails, the observer restores the filled heart from
     * the unchanged flag.
     */
    private fun toggleBookmarkedStation() {

        // Immediately update bookmarked button using current bookmark status.
        updateButtonBookmark(!mStation.isBookmarked)

        val stationId = mStation.id

        // Toggle Bookmark for this station.
        stationViewModel.updateUserBookmark(stationId,!mStation.isBookmarked)
    }

    // Main UI binding and view model

    // ─────── ACTION BUTTONS & UI SETUP ───────
    private fun scrollToTop() {
        binding.scrollViewStation.smoothScrollTo(0, 0)
    }

    /**
     * Runs only after a station with a numeric sid has loaded, and re-enables the edit and report
     * buttons that loadStationDetails disabled.
     */
    private fun setupActionButtons() {
        binding.buttonStationEdit.isEnabled = true
        binding.buttonStationReport.isEnabled = true
        binding.buttonStationEdit.setOnClickListener { onClickEditStation() }
        binding.buttonStationReport.setOnClickListener {
            stationViewModel.onReportBtnClick()
            onClickReportStation()
        }
        binding.buttonStationFavorite.setOnClickListener { onClickBookmarkStation() }
        binding.buttonStationAddPhoto.setOnClickListener {
            stationViewModel.onAddPhoto()
            onClickAddPhotoToStation()
        }
        binding.root.findViewById<View>(R.id.text_view_station_gallery).setOnClickListener { onClickOpenStationGallery() }
        binding.buttonStationAddComments.setOnClickListener {
            stationViewModel.onCommentBtnClicked()
            // First argument keeps its default value
            onClickCheckIn(fromComment = true)
        }
    }

    // ─────── ANNOUNCEMENTS ───────
    private fun setupAnnouncements(stationId: Int) {
        stationViewModel.getStationAnnouncements(stationId)
        stationViewModel.stationAnnouncements.observe(viewLifecycleOwner) { result ->
            result.handle(
                { list ->
                    if (list.isNotEmpty()) {
                        binding.customViewAnnouncement.layoutManager =
                            LinearLayoutManager(requireContext())
                        binding.customViewAnnouncement.isNestedScrollingEnabled = false
                        binding.customViewAnnouncement.adapter = StationAnnouncementsAdapter(list)
                    }
                },
                { },
                { }
            )
        }
    }

    /** Setup live data observers */
    private fun setupObservers() {
        // On success this sets mStation, subscribes to session updates, and fills the page in
        // order: banner, detail card, bookmark check, plug card and trip card. Photos, action
        // buttons and comments follow only for numeric sids. Any other result shows just an error
        // toast.
        stationViewModel.station.observe(viewLifecycleOwner, { result ->
            performanceAnalytics.traceStationDetailInitialDataAvailablePerformance(isActionStart = false)
            Timber.d("Station Observer gets called! SYM: \ufe0f\u2734\ufe0f ---------> [ Sam Roe ] <---------")
            when (result) {
                is ResultWrapperV2.Success -> {
                    mStation = result.value.station
                    performanceAnalytics.traceStationDetailPassportLoadingPerformance(isActionStart = true)

                    // subscribe for websocket status updates
                    sessionViewModel.subscribe()

                    updateStationBanner(mStation)
                    updateDetailCard(getStationDetailItems(mStation))
                    // The bookmark request is made only after mStation exists, because its
                    // observer compares the returned ids against mStation.id.
                    checkStationBookmarked()
                    updatePlugCard(mStation)
                    setupTripDetails()
                    if (getStationSid().isInt()) {
                        loadStationPhotos(getStationSid().toInt())
                        setupActionButtons()
                        loadStationComments(getStationSid().toInt())
                    } else {
                        binding.progressBarStationPhoto.hide()
                    }
                }
                else -> {
                    requireContext().toast(R.string.station_details_error_station_details)
                }
            }
        })

        // Ends the whole-page trace started in onCreate. On success the gallery link follows
        // whether any photos came back; on failure mStationPhotos is emptied and the error or
        // network exception is logged.
        stationViewModel.photos.observe(viewLifecycleOwner, { result ->
            performanceAnalytics.traceStationDetailWholeDataLoadingPerformance(isActionStart = false)
            when (result) {
                is ResultWrapperV2.Success -> {
                    binding.progressBarStationPhoto.hide()
                    if (result.value.isNotEmpty()) {
                                result.value.forEach {
                                    Timber.d("PhotoURL from API: [ ${it.imageUrl} ] ---------> [ Sam Roe ] <---------")
                                }
                        mStationPhotos = result.value
                        Timber.d("mStationPhotos Size: [ ${mStationPhotos.size} ]---------> [ Sam Roe ] <---------")
                    }
                    // The photo card's gallery link shows only while there are photos to list.
                    binding.root.findViewById<View>(R.id.text_view_station_gallery).isVisible = result.value.isNotEmpty()
                }
                else -> {
                    binding.progressBarStationPhoto.hide()
                    mStationPhotos = emptyList()
                    requireActivity().toast(R.string.station_details_error_station_photos)
                    when (result) {
                        is ResultWrapperV2.Error -> {
                            analytics.logException(Exception("getStationPhotos: " + result.error))
                        }
                        is ResultWrapperV2.NetworkError -> {
                            analytics.logException(Exception("getStationPhotos: " + result.exception))
                        }
                        else -> {
                            // no-op
                        }
                    }
                }
            }
        })

        // Fires after addStationPhoto finishes. The saved photo path is cleared and the photo list
        // reloaded, so the new picture appears in the pager.
        stationViewModel.photo.observe(viewLifecycleOwner, { result ->
            Timber.d("Photo [ ${result?.imageUrl} ] is added!")
            PreferencesManager.setPhotoPath("") // clear photo path
            binding.progressBarStationPhoto.hide()

            requireContext().toast(R.string.station_details_photo_added)

            loadStationPhotos(mStation.id)
        })

        // Keeps the full list in mComments for the comment-list screen before the card redraws.
        stationViewModel.comments.observe(viewLifecycleOwner, { commentsResult ->
            mComments = commentsResult
            updateCommentCard(commentsResult)
        })

        stationViewModel.isCommentsLoading.observe(viewLifecycleOwner, { isLoading ->
            if (isLoading) {
                binding.includeStationCardComments.progressBarStationComment.show()
            } else {
                binding.includeStationCardComments.progressBarStationComment.hide()
            }
        })

        stationViewModel.commentsError.observe(viewLifecycleOwner, {
            // Tell user we have problem with loading comments
            Toast.makeText(requireContext(), R.string.station_details_error_station_comments, Toast.LENGTH_SHORT).show()
        })

        // Only marks the station as bookmarked when its id is in the list; an absent id leaves
        // both the flag and the icon as they were.
        stationViewModel.bookmarkedLocations.observe(viewLifecycleOwner, { bookmarks ->
            // find favorite station
            if (isStationInitialized() && bookmarks != null) {
                bookmarks.find { it == mStation.id }?.let {
                    // it is favorite
                    mStation.isBookmarked = true
                    updateButtonBookmark(true)
                }
            }
            performanceAnalytics.traceStationDetailBookmarkPerformance(isActionStart = false)
        })

        // On true the value is reset to null first, so LiveData redelivering the last value to a
        // new observer cannot flip the flag a second time. The event reads the flag before it
        // flips. Example: isBookmarked true logs removed, then becomes false.
        stationViewModel.updatedBookmarkSucceeded.observe(viewLifecycleOwner, { success ->
            if (isStationInitialized()) {
                if (success == false) {
                    requireContext().toast(R.string.error_check_connection_and_try_again)

                    // update button to prev state
                    updateButtonBookmark(mStation.isBookmarked)
                } else if (success == true) {
                    stationViewModel.updatedBookmarkSucceeded.value = null

                    val action = if (mStation.isBookmarked) "removed" else "added"
                    val params = bundleOf(action to "${mStation.id} : ${mStation.name}")
                    analytics.logEvent("station_favorite_action", params)
                    mStation.isBookmarked = !mStation.isBookmarked
                }
            }
        })

        // Checking station's session status
        sessionViewModel.isActive.observe(viewLifecycleOwner, {
            // Session status changes reach the view model only once the station has loaded; the
            // passport trace ends either way.
            if (isStationInitialized()) {
                stationViewModel.notifySessionStatusChanged()
            }
            performanceAnalytics.traceStationDetailPassportLoadingPerformance(false)
        })

        // setup start charging button

        stationViewModel.startChargingButtonInfo.observe(viewLifecycleOwner, {
            updateStartChargingButton(it)
        })

        // show error notification
        stationViewModel.showErrorNotification.observe(viewLifecycleOwner, {
            requireContext().toast(R.string.error_check_connection_and_try_again)
            analytics.logException(Exception(it))
        })

        stationViewModel.triggerShowAddPhotoDialog.observe(viewLifecycleOwner, {
            onClickAddPhotoToStation()
        })

        stationViewModel.triggerDisplayFullGallery.observe(viewLifecycleOwner, {
            // The emitted value is the start position passed on to openFullPageGallery.
            openFullPageGallery(mStationPhotos, it)
        })

        stationViewModel.photoViewpagerFragments.observe(viewLifecycleOwner, {
            setupPhotosViewpager(it)
            performanceAnalytics.traceStationDetailPhotosRenderingPerformance(false)
        })

        // Survey launch failures are reported back to the view model together with their status.
        stationViewModel.promptSurvey.observe(viewLifecycleOwner, {
            val surveyManager = SurveyManager()
            surveyManager.launch(it.survey, it.arguments) { status ->
                stationViewModel.onSurveyLaunchError(status)
            }
        })

        // Bound to the view lifecycle; a finished survey tells the view model and shows a short
        // snackbar.
        SurveyManager.registerOnSurveyFinishedCallback(viewLifecycleOwner) {
            stationViewModel.onAddCommentSurveyFinished()

            Snackbar.make(binding.root, R.string.station_details_survey_finished_msg, Snackbar.LENGTH_SHORT).show()
        }

        stationViewModel.userLocation.observe(viewLifecycleOwner, { userLocation ->
            myLocation = userLocation
        })

        // Stores the route, updates the banner, and rebuilds the detail card so that the distance
        // and driving-time rows appear.
        stationViewModel.route.observe(viewLifecycleOwner, { travelRoute ->
            route = travelRoute
            updateBannerTravelTimeToStation(travelRoute)
            if (isStationInitialized()) updateDetailCard(getStationDetailItems(mStation))
        })

        stationViewModel.triggerOpenComment.observe(viewLifecycleOwner, {
            openCommentFromNotification()
        })

        stationViewModel.displayPromotion.observe(viewLifecycleOwner, { promoAvailable ->
            if (promoAvailable) {
                binding.linearLayoutStationCardPromotion.visibility = View.VISIBLE
            } else {
                binding.linearLayoutStationCardPromotion.visibility = View.GONE
            }
        })
    }


    private fun openCommentFromNotification() {
        // Bundle.getInt returns 0 for a missing key, so the Neutral fallback applies only when
        // there are no arguments at all; the notification id is read the same way.
        val commentScore =
            arguments?.getInt("commentScore")
                ?: CommentType.Neutral.score

        val notificationId = arguments?.getInt("notificationId")

        val args = bundleOf(
            "currentStation" to mStation,
            "fromNotification" to isFromNotification,
            "commentScore" to commentScore,
            "notificationId" to notificationId
        )

        // The submit callback lets the view model react once the comment is posted, and the screen
        // is pushed under tagComment like the other comment flows.
        val fragment = CommentFragment()
        fragment.registerOnCommentSubmittedCallback { stationViewModel.onPostCommentSubmission() }
        fragment.arguments = args

        childFragmentManager
            .beginTransaction()
            .replace(R.id.frame_layout_station_container, fragment, tagComment)
            .addToBackStack(tagComment)
            .commit()
    }

    /**
     * Puts the page into its loading state before the request: edit and report are disabled, and
     * the main button gets a loading animation and label and stays unclickable until
     * startChargingButtonInfo arrives.
     */
    private fun loadStationDetails(stationSid: String) {
        performanceAnalytics.traceStationDetailInitialDataAvailablePerformance(true)

        binding.buttonStationEdit.isEnabled = false
        binding.buttonStationReport.isEnabled = false

        Glide.with(this).load(R.raw.circle_loading_grey)
            .into(binding.imvStationMainButtonIcon)

        with(binding) {
            txvStationMainButtonText.text = getString(R.string.station_details_btn_loading)
        }

        setLoadingStartChargingButtonStatus()

        stationViewModel.getStationDetails(stationSid)
    }

    private fun loadStationComments(stationId: Int) {
        stationViewModel.getStationComments(stationId)
    }

    /**
     * Replaces any earlier promotion card. Its two callbacks tell the view model whether a
     * promotion exists, and a thrown exception is logged rather than crashing the page.
     */
    private fun loadPromotionCard() {
        try {
            val fragment = PromotionFragment.newInstance(
                binding.frameLayoutPromotionContainer.id,
                tagStation,
                { stationViewModel.notifyPromotionAvailable() },
                { stationViewModel.notifyPromotionUnavailable() })

            childFragmentManager
                .beginTransaction()
                .replace(binding.frameLayoutPromotionContainer.id, fragment)
                .commit()
        } catch (e: Exception) {
            analytics.logException(e)
        }
    }

    /**
     * Fills both header copies and the activation badge from isPassportEnabled; the direction link
     * starts navigation to this station.
     */
    private fun updateStationBanner(station: Station) {
        Timber.d("Station Banner: [ ${station.name} ] ---------> [ Jordan Smith ] <---------")

        with(binding) {
            textViewStationName.text = station.name
            stickyStationName.text = station.name

            stationActivableIcon.visibility = View.VISIBLE
            stationActivableText.visibility = View.VISIBLE

            if (station.isPassportEnabled) {
                stationActivableIcon.setImageResource(R.drawable.ic_bolt_yellow)
                stationActivableText.text =
                    getString(R.string.map_legend_item_can_be_activated_via_chargehub)
            } else {
                stationActivableIcon.setImageResource(R.drawable.ic_bolt_gray)
                stationActivableText.text =
                    getString(R.string.map_legend_item_can_not_be_activated_via_chargehub)
            }

            linearLayoutStationDirection.setOnClickListener { onClickOpenDirection(station) }

            stationHeaderAddress.text = station.address
        }
    }

    /**
     * START_CHARGING styles the button as enabled and opens the plug list. Every other state
     * styles it as disabled but still sets a listener, so taps reach onClickDisabledStartCharging.
     */
    private fun updateStartChargingButton(startChargingButtonInfo: StationViewModel.StartChargingButtonInfo) {
        binding.txvStationMainButtonText.text = getString(startChargingButtonInfo.buttonText)
        binding.imvStationMainButtonIcon.setImageResource(startChargingButtonInfo.icon)
        binding.imvStationMainButtonIcon.show()

        when (startChargingButtonInfo.buttonState) {
            StationViewModel.StartChargingButtonState.START_CHARGING -> {
                setEnabledStartChargingButtonStatus()

                binding.lltStationMainButton.setOnClickListener {
                    stationViewModel.onClickStartCharging()
                    onClickOpenPlugList(false)
                }
            }

            else -> {
                setDisabledStartChargingButtonStatus()

                binding.lltStationMainButton.setOnClickListener {
                    stationViewModel.onClickDisabledStartCharging()
                }
            }
        }
    }

    /**
     * isEnabled stays true here, so the listener set for the disabled state still fires while the
     * colours look disabled.
     */
    private fun setDisabledStartChargingButtonStatus() {
        with(binding) {
            with(lltStationMainButton) {
                isEnabled = true
                setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.disabledButtonBackground
                    )
                )
            }

            txvStationMainButtonText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.disabledButtonTextColor
                )
            )
            imvStationMainButtonIcon.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.disabledButtonTextColor
                )
            )
        }
    }

    private fun setEnabledStartChargingButtonStatus() {
        with(binding) {
            with(lltStationMainButton) {
                isEnabled = true
                setBackgroundResource(R.drawable.button_oval_green)
            }

            txvStationMainButtonText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.enabledButtonTextColor
                )
            )
            imvStationMainButtonIcon.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.enabledButtonTextColor
                )
            )
        }
    }

    /**
     * Unlike the other two states the button is really disabled here, and the icon tint is cleared
     * so the loading animation keeps its own colours.
     */
    private fun setLoadingStartChargingButtonStatus() {
        with(binding) {
            with(lltStationMainButton) {
                isEnabled = false
                setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.disabledButtonBackground
                    )
                )
            }

            txvStationMainButtonText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.disabledButtonTextColor
                )
            )
            imvStationMainButtonIcon.clearColorFilter()
        }
    }

    /**
     * Recomposes whenever the session LiveData changes. When a session exists,
     * updateChargingStatus draws the card and the plug list with it; if the session is inactive or
     * belongs to another station, the plug list is then redrawn without it.
     */
    private fun setupSessionCardComposable() {
        binding.stationDetailsSessionStatusComposeView.setContent {
            val session = sessionViewModel.session.observeAsState().value
            if(isStationInitialized()) {
                session?.let { session ->
                    updateChargingStatus(session)

                    if(!session.isActive || mStation.id != session.stationId){
                        updatePlugCard(mStation, null)
                    }
                }
            }
        }


        binding.disabledStartChargingBtnPopupComposeView.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so it
            // follows the fragment's view rather than the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The dialog shows only while popup info is present; both the positive button and
                // dismissal call the same view-model method.
                stationViewModel.disabledStartChargingPopupInfo.value?.let { info ->
                    ChargeHubDialog(
                        iconResId = info.icon,
                        title = stringResource(id = info.title),
                        message = stringResource(id = info.message),
                        positiveButtonText = stringResource(id = info.positiveButtonText),
                        onPositiveButtonClick = { stationViewModel.disabledStartChargingPopupOnDismissRequest() },
                        onDismissRequest = { stationViewModel.disabledStartChargingPopupOnDismissRequest() },
                    )
                }
            }
        }
    }

    /**
     * Shows the session card only when the session belongs to this station,
     * then refreshes the plug list with the session.
     */
    @Composable
    private fun updateChargingStatus(session: Session) {
        if (mStation.id == session.stationId) {
            SessionStatusCardComposable().inflate(
                session,
                false,
                false,
                onHelpBtnClick = {
                    showFAQPage("Help button on session card in station details page")
                }
            )
            binding.stationDetailsSessionStatusComposeView.visibility = View.VISIBLE
        }else{
            binding.stationDetailsSessionStatusComposeView.visibility = View.GONE
        }
        // Runs in both branches, so the plug list always receives the current session.
        updatePlugCard(mStation, session)
    }

    // Opens user support with this station's details
    private fun showFAQPage(userContactPoint: String) = CoroutineScope(Dispatchers.Main).launch {
        // Runs on the main dispatcher while the user fetch suspends; any null station field is
        // sent as Unknown.
        val user = GetUserUseCase().fetch()
        // The page may have been left while the user was being fetched; nothing is shown then.
        if (!isResumed) return@launch
        val context = requireContext()
        UserSupport(
            context = context,
            user = user,
            arguments = mapOf(
                "locationId" to getStationSid(),
                "stationName" to (mStation.name ?: "Unknown"),
                "network" to (mStation.networkName ?: "Unknown"),
                "address" to (mStation.address ?: "Unknown"),
                "userContactPoint" to userContactPoint
            )
        ).show()
    }

    /**
     * Finds the list through the root view and builds a new adapter on each call; a null session
     * draws the plugs without session state. A plug-card tap is reported to the view model and
     * opens the plug list.
     */
    private fun updatePlugCard(station : Station, session: Session? = null)= with(requireView()) {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view_station_plug_list)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter =
            PlugRecyclerAdapter(station.plugs, session) {
                stationViewModel.onClickPlugCard()
                onClickOpenPlugList()
            }
        recyclerView.isNestedScrollingEnabled = false
    }

    /**
     * A missing travel time hides the time label. Failures while formatting the distance are
     * swallowed, and a blank result hides the distance label as well.
     */
    private fun updateBannerTravelTimeToStation(route: RouteSegment) {
        route.travelTime?.let { travelTime ->
            binding.textViewStationDistanceTime.text = travelTime.toSimpleTravelTime()
            binding.textViewStationDistanceTime.show()
        } ?: run {
            binding.textViewStationDistanceTime.text = ""
            binding.textViewStationDistanceTime.hide()
        }

        var distance = ""
        try {
            distance = getDistance(requireContext(), route)
        }catch (e: Exception){
        }
        if (distance.isNotBlank()) {
            binding.stationHeaderDistance.text = getDistance(requireContext(), route)
            binding.stationHeaderDistance.show()
        } else binding.stationHeaderDistance.hide()
    }

    /**
     * Builds the rows in a fixed order and drops any whose content is null or blank, so a station
     * without a phone or website just has fewer rows. Only the address, phone and website rows
     * carry tap handlers.
     */
    private fun getStationDetailItems(station: Station): List<DetailItem> {
        return listOf(
            DetailItem(R.drawable.ic_list_45dp, getString(R.string.station_details_description_header), station.description),
            DetailItem(
                R.drawable.marker_hollow,
                getString(R.string.station_details_address_header),
                station.address
            ) { onClickOpenDirection(station, true) },
            DetailItem(
                R.drawable.ic_phone_regular,
                getString(R.string.station_details_phone_header),
                station.phone
            ) { onClickCallPhoneNumber() },
            DetailItem(
                R.drawable.chargehub_website,
                getString(R.string.station_details_website_header),
                station.website
            ) { station.website?.let { onClickOpenWebsite(it) } },
            DetailItem(
                R.drawable.ic_charging_station_45dp,
                getString(R.string.station_details_access_header),
                station.accessType
            ),
            DetailItem(
                R.drawable.ic_clock_45dp,
                getString(R.string.station_details_open_hours_header),
                station.accessTime
            ),
            DetailItem(
                R.drawable.ic_payment_black,
                getString(R.string.station_details_payment_methods_header),
                station.paymentMethods
            ),
            DetailItem(
                R.drawable.ic_route,
                getString(R.string.station_details_distance_header),
                route?.let { getDistance(requireContext(), it) }
            ),
            DetailItem(
                R.drawable.ic_car_regular,
                getString(R.string.station_details_driving_time_header),
                route?.travelTime
            ),
        ).filter { !it.content.isNullOrBlank() }
    }

    /**
     * The adapter is replaced as a whole on every station or route update.
     */
    private fun updateDetailCard(detailItems: List<DetailItem>) {
        val recyclerView = binding.includeStationCardDetails.recyclerViewStationDetailsList
        with(recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
            adapter = DetailRecyclerAdapter(detailItems)
        }
    }

    /**
     * Hides the comments card when the list is empty. When comments exist and more than three
     * quick-link tabs are visible, both tab layouts switch to scrollable mode; nothing here
     * switches them back.
     */
    private fun updateCommentCard(comments: List<Comment>) {

        if (comments.isNotEmpty()) {
            binding.linearLayoutStationCardComments.show()

            // The tab layout's first child holds the tab views, so counting its visible children
            // counts the visible tabs.
            val childTabCount = (binding.quickLinksLayout.getChildAt(0) as? ViewGroup)?.children?.count { it.visibility == View.VISIBLE } ?: 0
            if (childTabCount > 3) {
                binding.quickLinksLayout.tabMode = TabLayout.MODE_SCROLLABLE
                binding.stickyQuickLinksLayout.tabMode = TabLayout.MODE_SCROLLABLE
            }

        } else {
            binding.linearLayoutStationCardComments.hide()
        }

        // The listener is set again on every update and opens the comment screen through
        // onClickCheckIn called without arguments.
        binding.leaveCommentBtn.setOnClickListener{
            analytics.logEvent(
                "station_details_button_clicked",
                bundleOf("name" to "card_comments_add_comment")
            )
            stationViewModel.onLeaveCommentBtnClick()
            onClickCheckIn()
        }

        addCommentsToRecyclerView(comments)
    }

    /**
     * Example: eight comments show the first five plus the more link, while five or fewer show
     * them all. Every rebuild creates a new adapter whose item taps go to onClickCommentItem.
     */
    private fun addCommentsToRecyclerView(comments: List<Comment>) {
        val commentsToAdd: List<Comment>
        val recyclerView = binding.includeStationCardComments.recyclerViewStationComments
        val textViewMore = binding.includeStationCardComments.textViewStationCommentsMore

        with(recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)

            // Only the first five comments are shown; the rest open from the "more" link
            if (comments.size > 5) {
                commentsToAdd = comments.subList(0, 5)
                textViewMore.show()
                textViewMore.setOnClickListener {
                    onClickOpenCommentList()
                }
            } else {
                commentsToAdd = comments
            }

            mCommentAdapter =
                CommentRecyclerAdapter(commentsToAdd) { comment ->
                    onClickCommentItem(comment)
                }

            mCommentAdapter.notifyDataSetChanged()

            adapter = mCommentAdapter
        }
    }

    /**
     * Pushes the edit-station web page into the station container on the child back stack.
     */
    private fun openWebView(url: String) {
        val fragment = WebFragment.newInstance("Edit Station", url)
        childFragmentManager.beginTransaction().replace(R.id.frame_layout_station_container, fragment)
            .addToBackStack(null).commit()
    }

    /**
     * Opens the passport screen with the loaded station and no transition animation.
     */
    private fun openPlugList() {
        Timber.d("Plug Card [ Item ] is tapped ---------> [ Sam Rivers ] <---------")
        val intent = Intent(context, PassportActivity::class.java)
        intent.putExtra("currentStation", mStation)
        startActivity(intent)
        requireActivity().overridePendingTransition(0,0)
    }

    /**
     * Logs the tap, then opens the author's public profile by user id.
     */
    private fun openUserPublicProfile(comment: Comment) {
        analytics.logEvent(
            "station_details_button_clicked",
            bundleOf("name" to "card_comments_profile")
        )
        val intent = Intent(context, PublicProfileActivity::class.java)
        intent.putExtra("userid", comment.userId)
        activity?.startActivity(intent)
    }

    /**
     * A null variant sends only the report type; the comment screen is pushed under tagComment and
     * reports back when a comment is submitted.
     */
    private fun openCommentWithReport(reportVariant: StationReport? = null) {
        analytics.logEvent(
            "station_details_button_clicked",
            bundleOf(
                "name" to "button_report",
                "locId" to mStation.id
            )
        )
        val bundle =  bundleOf(
            "currentStation" to mStation,
            "report" to CommentType.Report,
            "reportVariant" to reportVariant,
            "fromAction" to "report"
        )

        val commentFragment = CommentFragment().apply {
            registerOnCommentSubmittedCallback {
                stationViewModel.onPostCommentSubmission()
            }
        }
        commentFragment.arguments = bundle
        childFragmentManager.beginTransaction().replace(R.id.frame_layout_station_container, commentFragment, tagComment)
            .addToBackStack(tagComment).commit()
    }

    /**
     * Opens the comment screen on an existing comment so its author can edit it.
     */
    private fun openEditingComment(comment: Comment) {
        Timber.d("Editing Comment Item [ ${comment.userId} ] is tapped ---------> [ Sam Rivers ] <---------")
        val bundle =  bundleOf(
            "currentStation" to mStation,
            "comment" to comment
        )
        val commentFragment = CommentFragment().apply {
            registerOnCommentSubmittedCallback {
                stationViewModel.onPostCommentSubmission()
            }
        }

        commentFragment.arguments = bundle
        childFragmentManager.beginTransaction().replace(R.id.frame_layout_station_container, commentFragment, tagComment)
            .addToBackStack(tagComment).commit()
    }

    /**
     * Needs both a loaded station and a signed-in user. The dialog is kept so onResume can refresh
     * its plug list.
     */
    fun onClickNotify() {
        if (!isStationInitialized()) return

        val context = requireContext()
        if (!checkUserLoggedIn(context)) return

        StationNotificationDialog(requireContext(), mStation).also { notificationDialog = it }.show()
    }

    /**
     * The shared link depends on the device language: French gets the French-language page, any
     * other language the English one, and both carry the station id.
     */
    fun onClickStationShare() {
        if (!isStationInitialized()) return

        // Share Station Link
        val link = if (Locale.getDefault().language == Locale.FRENCH.language) {
            "https://stations.example/fr/bornes-de-recharge?locId=${mStation.id}"
        } else {
            "https://stations.example/en/ev-charging-stations?locId=${mStation.id}"
        }
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            putExtra(Intent.EXTRA_TEXT, link)
        }
        startActivity(Intent.createChooser(intent, getString(R.string.station_details_share_station)))
        analytics.logEvent("station_details_button_clicked", bundleOf("name" to "button_share"))
        Timber.d("DEBUG: Station Link: $link")
    }

    /**
     * Pushed through the activity's fragment manager rather than the child one; a missing name
     * becomes Unknown Station.
     */
    override fun onClickOpenStationGallery() {
        val fragment = StationGalleryFragment.newInstance(
            mStation.name ?: "Unknown Station",
            mStationPhotos
        )
        requireActivity().supportFragmentManager
            .beginTransaction()
            .replace(R.id.frame_layout_station_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Logs which control was used, then asks MapUtils for directions to the station's
     * latitude,longitude text.
     */
    override fun onClickOpenDirection(station: Station, isStationAddress: Boolean) {
        Timber.d("Direction is tapped ---------> [ Sam Rivers ] <---------")
        if (isStationAddress)
            analytics.logEvent(
                "station_details_button_clicked",
                bundleOf("name" to "card_details_address")
            )
        else
            analytics.logEvent(
                "station_details_button_clicked",
                bundleOf("name" to "button_directions")
            )
        val location = "${station.latitude},${station.longitude}"
        MapUtils.directionsTo(requireContext(), location)
    }

    companion object {
        /**
         * Class names used as fragment transaction tags, for this page's promotion card and for
         * comment screens.
         */
        val tagStation: String = StationFragment::class.java.simpleName
        val tagComment: String = CommentFragment::class.java.simpleName

        /**
         * Stores the id both as an Int and as its decimal text; stationSid is the one the page
         * loads.
         */
        fun newInstance(stationId: Int) = StationFragment().apply {
            this.arguments = bundleOf(
                "isCheckingDetails" to false,
                "stationId" to stationId,
                "stationSid" to stationId.toString()
            )
        }

        /**
         * Adds trip mode, the route's starting point and whether the station is already in the
         * trip. No startDist is stored, so trip details are computed from the points.
         */
        fun inTripMode(stationId: Int, startingPoint: LatLng, isAddedToTrip: Boolean) = StationFragment().apply {
            this.arguments = bundleOf(
                "isCheckingDetails" to false,
                "stationId" to stationId,
                "stationSid" to stationId.toString(),
                "enableTripMode" to true,
                "tripStartingPoint" to startingPoint,
                "tripMarkerClicked" to isAddedToTrip
            )
        }
    }


    // Click Handlers of IStationEvent
    override fun onClickCheckIn(fromCheckIn: Boolean, fromComment: Boolean) {
        // fromCheckIn picks the fromAction label, checkIn or leaveComment; every flag and the
        // passport capability go to the comment screen.
        if (!isStationInitialized()) return

        analytics.logEvent("station_details_button_clicked", bundleOf("name" to "button_checkin"))

        // Construct params
        val fromAction = if (fromCheckIn) "checkIn" else "leaveComment"
        val bundle = bundleOf("currentStation" to mStation,
            "fromCheckIn" to fromCheckIn,
            "fromAction" to fromAction,
            "fromComment" to fromComment,
            "isPassportEnabled" to mStation.isPassportEnabled)
        val fragment = CommentFragment().apply {
            registerOnCommentSubmittedCallback {
                this@StationFragment.stationViewModel.onPostCommentSubmission()
            }
            arguments = bundle
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.frame_layout_station_container, fragment, tagComment)
            .addToBackStack(tagComment)
            .commit()
    }

    /**
     * The user id comes from a blocking fetch and is empty when nobody is signed in; the language,
     * station id and coordinates go into the query string.
     */
    override fun onClickEditStation() {
        Timber.d("Button [ Edit ] is tapped ---------> [ Kai Rowe ] <---------")
        analytics.logEvent("station_details_button_clicked", bundleOf("name" to "button_edit"))
        analytics.logEvent("edit_public_station_action", bundleOf("action" to "started"))

        val userId = GetUserUseCase().fetchBlocking()?.id ?: ""

        val language = EVCLApp.appLanguage()
        // create the url
        val botUrl = "https://evstations.example/" +
                "$language/add-station-android.html?&locID=${mStation.id}&lat=${mStation.latitude}&lon=${mStation.longitude}&userID=$userId"

        Timber.d("URL to Edit Station: [ $botUrl ] ---------> [ Kai Rowe ] <---------")

        openWebView(botUrl)
    }

    override fun onClickReportStation() {
        Timber.d("Button [ Report ] is tapped ---------> [ Kai Rowe ] <---------")
        showDialogReportStation()
    }

    /**
     * A signed-out user gets the login prompt and an offline device only a toast; the bookmark
     * toggles only when both checks pass.
     */
    override fun onClickBookmarkStation() {
        if (GetUserUseCase().fetchBlocking() == null) {
            promptLogin()
            return
        }

        if (!isNetworkAvailable(requireContext())) {
            Toast.makeText(requireContext(), R.string.error_check_connection_and_try_again, Toast.LENGTH_SHORT).show()
            return
        }

        toggleBookmarkedStation()
    }

    /**
     * Login starts the authentication flow; cancel only closes the dialog.
     */
    private fun promptLogin() {
        val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogRounded)
            .setView(LoginRequestDialogBinding.inflate(LayoutInflater.from(context)).root)
            .setPositiveButton(R.string.login) { _, _ -> AuthenticationBuilder(requireContext()).start() }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .create()
        dialog.show()
    }

    /**
     * Logs the attempt; the permission helper opens the picker once photo access is granted.
     */
    override fun onClickAddPhotoToStation() {
        stationViewModel.logStationAddPhotoClicked(requireContext(), javaClass, "Station Details Page", mStation.id.toString())
        permissionUtils.checkPermissions()
    }

    /**
     * The picker reports a path: null shows an error toast, the selection_aborted marker ends
     * quietly, and any other value is uploaded, with the photo observer handling the result.
     */
    internal fun openGetPhotoFromDeviceDialog() {
        GetPhotoFromDeviceDialog(GetPhotoFromDeviceDialog.RequestOriginPage.DETAILS) { imagePath ->
            Timber.d("DEBUG: photopath -> $imagePath")
            when (imagePath) {
                null -> Toast.makeText(requireContext(), R.string.error_check_connection_and_try_again, Toast.LENGTH_SHORT).show()
                "selection_aborted" -> return@GetPhotoFromDeviceDialog
                else -> {
                    stationViewModel.addStationPhoto(mStation.id, imagePath)
                }
            }
        }.show(requireActivity().supportFragmentManager, null)
    }

    /**
     * The plug list always opens. The passport analytics and onPlugListOpen run only for
     * passport-enabled stations, and the action label separates a plug-card tap from the
     * start-charging button.
     */
    override fun onClickOpenPlugList(isFromPlugCard: Boolean) {
        if (isFromPlugCard) {
            analytics.logEvent("station_details_button_clicked", bundleOf("name" to "card_plugs_details"))

            if (mStation.isPassportEnabled) {
                analytics.logEvent("passport_details_page_start_charging", bundleOf("action" to "tapped_plugs"))
                stationViewModel.onPlugListOpen()
            }

        } else if (mStation.isPassportEnabled) {
            analytics.logEvent("passport_details_page_start_charging", bundleOf("action" to "start_charging"))
            stationViewModel.onPlugListOpen()
        }

        openPlugList()
    }

    override fun onClickCallPhoneNumber() {
        Timber.d("Details Card Item [ ${mStation.phone ?: "Not Provided"} ] is tapped ---------> [ Kai Rowe ] <---------")
        analytics.logEvent("station_details_button_clicked", bundleOf("name" to "card_details_phone"))

        // ACTION_DIAL only fills in the dialer, so no call permission is needed; without a phone
        // number nothing happens.
        if (mStation.phone != null) {
            val callIntent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", mStation.phone, null))
            startActivity(callIntent)
        }
    }

    /**
     * The url passes through toSecureUrl before the web screen opens under the website header.
     */
    override fun onClickOpenWebsite(url: String) {
        Timber.d("Details Card Item [ Open Website: ${mStation.website?.toSecureUrl()} ] is tapped ---------> [ Kai Rowe ] <---------")
        analytics.logEvent("station_details_button_clicked", bundleOf("name" to "button_add_website"))
        val header = getString(R.string.station_details_website_header)
        val fragment = WebFragment.newInstance(header, url.toSecureUrl())
        childFragmentManager.beginTransaction()
            .replace(R.id.frame_layout_station_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Passes the full mComments list, not just the five shown on the card.
     */
    override fun onClickOpenCommentList() {
        Timber.d("Comments Card [ See More ] is tapped ---------> [ Kai Rowe ] <---------")
        Timber.d("Number of Comments by Passing: [ ${mComments.size} ] ---------> [ Kai Rowe ] <---------")

        analytics.logEvent("station_details_button_clicked", bundleOf("name" to "card_comments_see_more"))

        // Construct params
        val bundle = bundleOf("commentList" to mComments, "currentStation" to mStation)
        val fragment = CommentListFragment().apply {
            arguments = bundle
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.frame_layout_station_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    override fun onClickCommentItem(comment: Comment) {
        // A comment counts as the user's own only when it has an alias and its user id matches the
        // signed-in user from a blocking fetch.
        Timber.d("Comment Item [ ${comment.userId} ] is tapped ---------> [ Kai Rowe ] <---------")
        // Own comments open for editing, others open the author's public profile
        if (comment.alias != null && comment.userId == GetUserUseCase().fetchBlocking()?.id) {
            openEditingComment(comment)
            return
        }
        openUserPublicProfile(comment)
    }


    // Helper functions
    private fun getDistance(context: Context, route: RouteSegment) =
        if (PreferencesManager.isMetric()) {
            // The unit preference picks both the string resource and the matching route field.
            context.getString(R.string.distance_value_metric, route.distanceInKM)
        } else {
            context.getString(R.string.distance_value_imperial, route.distanceInMi)
        }

    /**
     * Option order must match StationReport's declaration order, since the chosen index selects
     * the enum value; an index past the end of the enum gives a null variant.
     */
    private fun showDialogReportStation() {
        val options = arrayOf(
            getString(R.string.station_details_btn_report_defective),
            getString(R.string.station_details_btn_report_unaccessible),
            getString(R.string.station_details_btn_report_cannot_find),
            getString(R.string.station_details_btn_report_other)
        )

        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.station_details_report_title))
            .setItems(options) { _, index ->
                openCommentWithReport(StationReport.values().getOrNull(index))
            }
            .show()
    }

    /**
     * Reports whether the station observer has set mStation yet.
     */
    private fun isStationInitialized() = ::mStation.isInitialized

    /**
     * Binds each announcement into its row's announcement view; the list is fixed when the adapter
     * is built, and the announcements observer installs a new adapter for each non-empty result.
     */
    private class StationAnnouncementsAdapter(
        private val announcements: List<Announcement>
    ) : RecyclerView.Adapter<StationAnnouncementsAdapter.AnnouncementViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnnouncementViewHolder {
            val binding = ItemStationAnnouncementBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return AnnouncementViewHolder(binding)
        }

        override fun onBindViewHolder(holder: AnnouncementViewHolder, position: Int) {
            holder.bind(announcements[position])
        }

        override fun getItemCount() = announcements.size

        inner class AnnouncementViewHolder(private val binding: ItemStationAnnouncementBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(announcement: Announcement) {
                binding.viewAnnouncement.setAnnouncement(announcement)
            }
        }
    }
}
