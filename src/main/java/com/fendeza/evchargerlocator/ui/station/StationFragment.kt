package com.fendeza.evchargerlocator.ui.station

import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.fendeza.evchargerlocator.databinding.FragmentStationBinding
import com.fendeza.evchargerlocator.ui.adapter.station.CommentRecyclerAdapter
import com.fendeza.evchargerlocator.view.BaseFragment
import com.valredex.foundation.misc.SessionSocketViewModel
import com.valredex.foundation.models.Comment
import com.valredex.foundation.models.Photo
import com.valredex.foundation.models.Station
import com.valredex.foundation.models.routing.RouteSegment
import com.valredex.foundation.networking.Server
import com.valredex.foundation.repositories.StationRepository
import com.valredex.foundation.services.Analytics
import com.valredex.foundation.services.IStationApi
import com.valredex.foundation.services.RemoteConfig
import com.valredex.foundation.usecases.AddStationPhotoUseCase
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.usecases.station.AddBookmarkedLocationUseCase
import com.valredex.foundation.usecases.station.DeleteBookmarkedLocationUseCase
import com.valredex.foundation.usecases.station.GetBookmarkedLocationsUseCase
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.PerformanceAnalytics
import com.valredex.foundation.utils.PermissionUtils
import com.valredex.foundation.utils.Permissions
import com.valredex.foundation.utils.PermissionsStatusManager
import com.valredex.foundation.utils.PermissionsTextProvider
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.provideApi
import com.valredex.foundation.utils.show

private const val tagStation = "StationFragment"
private const val tagComment = "CommentFragment"
private const val TAG = "Station Details Page"

class StationFragment : BaseFragment(), IStationEvent {


    internal lateinit var binding: FragmentStationBinding
    private val stationSid: String by argumentDelegate()

    /**
     * API 33+ uses the typed getParcelable; older versions use the untyped get with a safe cast,
     * so a non-Location value yields null instead of throwing.
     */
    private var myLocation: Location? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arguments?.getParcelable("myLocation", Location::class.java)
    } else {
        arguments?.get("myLocation") as? Location
    }

    private lateinit var mStation: Station
    private var isFromNotification = false
    private lateinit var stationViewModel: StationViewModel
    private lateinit var sessionViewModel: SessionSocketViewModel
    private lateinit var analytics: Analytics
    private lateinit var eventAnalytics: EventAnalytics
    private lateinit var permissionUtils: PermissionUtils
    private lateinit var mComments: List<Comment>
    private lateinit var mStationPhotos: List<Photo>
    private var mCommentAdapter: CommentRecyclerAdapter? = null
    private var notificationDialog: StationNotificationDialog? = null
    private val performanceAnalytics = PerformanceAnalytics()
    private var route: RouteSegment? = null
    private var tabSelectionShouldScroll = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        performanceAnalytics.traceStationDetailWholeDataLoadingPerformance(true)
        // eventAnalytics must exist before initViewModel(), which passes it into StationViewModel;
        // a lateinit read before this assignment would throw.
        eventAnalytics = EventAnalytics(
            context = requireContext(),
            className = this::class.java,
            screenName = TAG
        )
        initViewModel()
        // Must follow initViewModel(), which assigns stationViewModel.
        stationViewModel.onDetailsPageCreated()
        analytics = Analytics(
            context = requireContext(),
            className = this::class.java,
            screenName = TAG
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentStationBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        scrollToTop()
        setupObservers()
        setupQuickLinks()
        setupScrollBehavior()
        setupContactUs()
        toggleCommentButtonVisibility()
        loadPromotionCard()
        // Reloads only when this page is back on top: the parent back stack holds one entry when
        // opened normally and none when opened from a notification. The initialization check keeps
        // mStation.id from throwing before the station has loaded.
        childFragmentManager.addOnBackStackChangedListener {
            try {
                // Reload comments and photos once this page is back on top of the stack
                if (this.isStationInitialized()
                    && parentFragmentManager.backStackEntryCount == 1 && !isFromNotification
                    || this.isStationInitialized()
                    && parentFragmentManager.backStackEntryCount == 0 && isFromNotification
                ) {
                    loadStationComments(mStation.id)
                    loadStationPhotos(mStation.id)
                }
                // The static addPhotoClicked flag is cleared before performClick() so the
                // add-photo action fires once per back-stack change, not on every later change.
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
        initializePermissionUtils()
        setupSessionCardComposable()
    }

    private fun initializePermissionUtils() {
        permissionUtils = PermissionUtils(
            fragment = this,
            permissions = Permissions.photoPermissions,
            permissionTextProvider = PermissionsTextProvider(requireContext()),
            androidPermissionsManager = PermissionsStatusManager(),
            onRequiredPermsStatus = { permissionCallback() }
        )
    }

    private fun initViewModel() {
        // Read before StationViewModel is built, since the view model receives it; a missing
        // argument bundle counts as false.
        isFromNotification = arguments?.getBoolean("isFromNotification", false) ?: false

        stationViewModel = StationViewModel(
            stationRepository = StationRepository(
                provideApi(
                    clazz = IStationApi::class.java,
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
        sessionViewModel = SessionSocketViewModel()
    }

    private fun toggleCommentButtonVisibility() {
        // The remote flag is read on view creation and again on every swipe refresh, so a changed
        // value takes effect without reopening the page.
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

    private fun setupSwipeRefresh() {
        binding.stationSwipeRefresh.setOnRefreshListener {
            // The spinner is dismissed at once, and onResume() is called directly, so a refresh
            // reruns the same loading as returning to the page.
            binding.stationSwipeRefresh.isRefreshing = false
            onResume()
            loadPromotionCard()
            toggleCommentButtonVisibility()
        }
    }

    private fun setupContactUs() {
        binding.stationDetailsContactSupport.setOnClickListener {
            // mStation is lateinit, so clicks before the station loads do nothing rather than
            // throw.
            if (!this.isStationInitialized()) return@setOnClickListener
            showFAQPage("Get help button in station details page")
            analytics.logEvent(
                "station_contact_support_clicked",
                if (isStationInitialized()) bundleOf("networks" to mStation.networkName) else null
            )
        }
    }

}
