/*
 * Builds the profile screen. When the view is created, it wires the bottom navigation, the
 * LiveData observers, the action lists, pull-to-refresh, the photo permissions and a Compose
 * session card. On each resume it fetches the current user, asks UserViewModel for profile stats
 * and notifications, and loads the payment and promotion child fragments. Results come back
 * through the observers, which fill the header and counters. progressBarProfile works as a
 * counter: it goes up before each request and down when that request's LiveData answers. Lifecycle
 * calls come in pairs: the messaging receiver is registered in onStart and unregistered in onStop,
 * and the session socket is subscribed in onResume and unsubscribed in onPause.
 */
package com.fendeza.evchargerlocator.ui.user.views

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.FragmentProfileBinding
import com.fendeza.evchargerlocator.receivers.IMessagingBroadcastListener
import com.fendeza.evchargerlocator.receivers.MessagingBroadcastReceiver
import com.fendeza.evchargerlocator.ui.about.AboutFragment
import com.fendeza.evchargerlocator.ui.activity.CommunityActivity
import com.fendeza.evchargerlocator.ui.activity.ProfileSettingsActivity
import com.fendeza.evchargerlocator.ui.activity.PublicProfileActivity
import com.fendeza.evchargerlocator.ui.adapter.profile.ActionRecyclerAdapter
import com.fendeza.evchargerlocator.ui.advertisement.PromotionFragment
import com.fendeza.evchargerlocator.ui.bugreport.BugReport
import com.fendeza.evchargerlocator.ui.map.MapHolderActivity
import com.fendeza.evchargerlocator.ui.passport.PassportActivity
import com.fendeza.evchargerlocator.ui.passport.payment.PaymentFragment
import com.fendeza.evchargerlocator.ui.photos.GetPhotoFromDeviceDialog
import com.fendeza.evchargerlocator.ui.station.SessionStatusCardComposable
import com.fendeza.evchargerlocator.ui.station.StationFragment
import com.fendeza.evchargerlocator.ui.trip.SavedTripsComposableActivity
import com.fendeza.evchargerlocator.ui.trip.TripActivity
import com.fendeza.evchargerlocator.ui.user.NotificationsActivity
import com.fendeza.evchargerlocator.ui.user.viewmodels.ProfileViewModel
import com.fendeza.evchargerlocator.ui.user.viewmodels.UserViewModel
import com.fendeza.evchargerlocator.ui.user.viewmodels.UserViewModelFactory
import com.fendeza.evchargerlocator.utils.registerMessagingReceiver
import com.fendeza.evchargerlocator.utils.QRCodeScanner
import com.fendeza.evchargerlocator.utils.authentication.CarAppLoginAuthenticator
import com.fendeza.evchargerlocator.view.BaseFragment
import com.fendeza.evchargerlocator.view.WebFragment
import com.valredex.foundation.misc.SessionSocketViewModel
import com.valredex.foundation.models.Action
import com.valredex.foundation.models.GenericNotification
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.models.Session
import com.valredex.foundation.networking.Server
import com.valredex.foundation.repositories.UserRepository
import com.valredex.foundation.services.Analytics
import com.valredex.foundation.services.IUserApi
import com.valredex.foundation.usecases.CustomerSupport
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.usecases.UserSupport
import com.valredex.foundation.usecases.user.GetUserUseCase
import com.valredex.foundation.utils.describeNetworkTransportTypes
import com.valredex.foundation.utils.isNetworkAvailable
import com.valredex.foundation.utils.provideApi
import com.valredex.foundation.utils.toast
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.PermissionUtils
import com.valredex.foundation.utils.Permissions
import com.valredex.foundation.utils.PermissionsStatusManager
import com.valredex.foundation.utils.PermissionsTextProvider
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.Locale

/**
 * The suppression covers the deprecated calls used below, such as
 * setOnNavigationItemSelectedListener and overridePendingTransition; the class is a BaseFragment
 * that also gets messaging broadcasts through IMessagingBroadcastListener.
 */
@Suppress("DEPRECATION")
class ProfileFragment() : BaseFragment(),
    IMessagingBroadcastListener {
    private lateinit var binding: FragmentProfileBinding
    /**
     * Built lazily on first access, which happens when the viewModels factory below first creates
     * UserViewModel.
     */
    private val repository by lazy {
        UserRepository(provideApi(IUserApi::class.java, Server.ChargeHub))
    }
    /**
     * Scoped to this fragment by viewModels, so it outlives view recreation, unlike
     * profileViewModel and sessionViewModel, which initViewModel builds anew for each view.
     */
    private val viewModel: UserViewModel by viewModels {
        UserViewModelFactory(repository)
    }

    /**
     * One instance is shared by the resume load, the header click, the support actions and the
     * photo observer; initViewModel and showFAQPage build their own GetUserUseCase instead.
     */
    private val getUserUseCase = GetUserUseCase()
    private lateinit var profileViewModel: ProfileViewModel
    /**
     * Passed to the payment and promotion fragments as the name of the page that hosts them.
     */
    private val tagProfile = "ProfileFragment"
    /**
     * Set only when onCreateView receives a non-null container; every method that uses
     * mContainer.id to host another fragment throws UninitializedPropertyAccessException if that
     * never happened.
     */
    private lateinit var mContainer: ViewGroup
    private lateinit var analytics: Analytics
    private lateinit var eventAnalytics: EventAnalytics
    private lateinit var sessionViewModel: SessionSocketViewModel
    private lateinit var permissionUtils: PermissionUtils

    /**
     * Created in onCreate with this fragment as its listener, then registered and unregistered
     * along with the start and stop lifecycle.
     */
    private lateinit var mMessagingReceiver: MessagingBroadcastReceiver

    companion object {
        private const val REQUEST_PHOTO_FROM_CAMERA = 201
        private const val REQUEST_PHOTO_FROM_GALLERY = 202
    }

    /**
     * The explicit super<IMessagingBroadcastListener> selects the interface's default
     * implementation, so notifications get exactly the interface's handling.
     */
    override fun onNotificationSend(context: Context, notification: GenericNotification) {
        super<IMessagingBroadcastListener>.onNotificationSend(context, notification)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both loggers need a context, which onCreate has because the fragment is attached by
        // then; they must exist before onViewCreated, since initViewModel passes eventAnalytics
        // on.
        analytics = Analytics(requireContext(), javaClass, "Profile Page")
        eventAnalytics = EventAnalytics(requireContext(), javaClass, "Profile Page")
        mMessagingReceiver = MessagingBroadcastReceiver(this)
        // Logged once per fragment creation, not on every resume.
        eventAnalytics.logProfilePageOpened()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        container?.let { mContainer = it }
        // Inflated with attachToParent false; the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentProfileBinding.inflate(inflater, container, false)

        // Setup the ComposeView for BugReport
        binding.bugReportComposeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBottomNavigation() // Setup bottom navigation
        // Must run before setupObservers and setupSessionCardComposable, which read the lateinit
        // profileViewModel and sessionViewModel.
        initViewModel()
        setupObservers()
        // setupOnClicks runs before initializePermissionUtils, and that order is fine: the picture
        // click only reaches permissionUtils when tapped, after onViewCreated has finished.
        setupOnClicks()
        setupSwipeRefresh()
        initializePermissionUtils()
        setupSessionCardComposable()
    }

    private fun initViewModel() {
        // Built directly rather than through a ViewModel provider, so each view gets a fresh
        // instance with fresh LiveData, and the observers in setupObservers attach to that
        // instance.
        profileViewModel = ProfileViewModel(GetUserUseCase(), eventAnalytics)
        sessionViewModel = SessionSocketViewModel()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so the receiver is only active between start and
        // stop.
        registerMessagingReceiver(requireContext(), mMessagingReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and on each pull-to-refresh, so the profile reloads whenever the
        // screen comes back.
        setupUserInfo()
        // Paired with unsubscribe in onPause, so session updates are only listened to while the
        // fragment is in the foreground.
        sessionViewModel.subscribe()
        binding.bottomNavigationViewProfile.show()
    }

    override fun onPause() {
        super.onPause()
        sessionViewModel.unsubscribe()
    }

    override fun onStop() {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so this relies on onStart having registered this same receiver.
        requireContext().unregisterReceiver(mMessagingReceiver)
        super.onStop()
        binding.bottomNavigationViewProfile.hide()
    }

    private fun setupBottomNavigation() {
        binding.bottomNavigationViewProfile.apply {
            // Clearing first keeps items from being added twice if the menu already held entries.
            menu.clear()
            inflateMenu(R.menu.bottom_nav_main)
            // Set before the listener is attached, so marking the profile tab selected does not
            // trigger any navigation.
            selectedItemId = R.id.action_profile // Set the selected item

            // Set OnNavigationItemSelectedListener to handle tab selection
            setOnNavigationItemSelectedListener { item ->
                when (item.itemId) {
                    R.id.action_community -> {
                        navigateToCommunity()
                    }
                    R.id.action_trip -> {
                        navigateToTrips()
                    }
                    R.id.action_map -> {
                        navigateToMap()
                    }
                }
                // True is returned for every item, so the tapped item becomes selected; the
                // profile item has no branch and just stays on this page.
                true
            }
        }
    }

    private fun setupObservers() {
        viewModel.profileStats.observe(viewLifecycleOwner) { response ->
            // decrement progress bar
            binding.progressBarProfile.decrement()
            // Each of the three result types ends one request, so the counter drops for success
            // and failure alike.
            when (response) {
                is ResultWrapperV2.Success -> {
                    val defaultPicture = ContextCompat.getDrawable(requireContext(), R.drawable.default_avatar)
                    // When profilePicture is null, Glide gets the default avatar drawable instead
                    // of a URL; circleCrop applies in both cases.
                    Glide.with(requireContext()).load(response.value.data.profilePicture ?: defaultPicture).circleCrop().into(binding.imageViewProfilePicture)
                    binding.textViewProfileUserAlias.text = response.value.data.userAlias ?: "Anonymous"
                    val userVehicle = response.value.data.userVehicle
                    // A null vehicle hides the vehicle line instead of leaving earlier text
                    // showing, just as a null alias falls back to "Anonymous".
                    if (userVehicle != null) {
                        binding.textViewProfileUserVehicle.text = userVehicle
                        binding.textViewProfileUserVehicle.show()
                    } else {
                        binding.textViewProfileUserVehicle.hide()
                    }
                    // Both counters are list sizes: a user with 3 comments and no station photos
                    // shows "3" and "0".
                    binding.textViewProfileCheckInsValue.text = response.value.data.comments.size.toString()
                    binding.textViewProfileStationPhotosValue.text = response.value.data.stationPhotos.size.toString()
                }
                is ResultWrapperV2.Error -> {
                    // The error carries no throwable of its own, so it is wrapped in an Exception
                    // whose message holds the error before logging.
                    val exception = Exception("getProfileStats: ${response.error}")
                    analytics.logException(exception)
                    Toast.makeText(
                        requireContext(),
                        R.string.error_check_connection_and_try_again,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                is ResultWrapperV2.NetworkError -> {
                    analytics.logException(response.exception)
                    Toast.makeText(
                        requireContext(),
                        R.string.error_check_connection_and_try_again,
                        Toast.LENGTH_SHORT
                    ).show()
                    // Besides the exception log, a "network_exception" event records the transport
                    // description and the connectivity flag for each network failure.
                    val networkType = describeNetworkTransportTypes(requireActivity())
                    val isConnected = isNetworkAvailable(requireActivity())
                    val params = bundleOf("type" to networkType, "isConnected" to isConnected )
                    analytics.logEvent("network_exception", params)
                }
            }
        }

        // The count is shown as it arrives; this observer does not touch the progress counter,
        // since no increment is made for it.
        viewModel.completedSessionsCount.observe(viewLifecycleOwner) { count ->
            binding.textViewProfileSessionsCountValue.text = count
        }

        viewModel.notifications.observe(viewLifecycleOwner) { response ->
            // decrement progress bar
            binding.progressBarProfile.decrement()
            when (response) {
                is ResultWrapperV2.Success -> {
                    // Shows the indicator when there are new notifications and hides it otherwise;
                    // any other result leaves it as it is.
                    if (response.value.newStationNotifications.isNotEmpty()) {
                        binding.textViewNotifications.show()
                    } else {
                        binding.textViewNotifications.hide()
                    }
                }
                else -> {}
            }
        }

        viewModel.photo.observe(viewLifecycleOwner) { response ->
            // decrement progress bar
            binding.progressBarProfile.decrement()
            // This decrement matches the increment made in openGetPhotoFromDeviceDialog before the
            // upload.
            when (response) {
                is ResultWrapperV2.Success -> {
                    Timber.d("Profile Picture [ ${response.value.imageUrl} ] is added! ---------> [ Sam Doe ] <---------")
                    // The stored photo path is reset once the upload succeeds.
                    PreferencesManager.setPhotoPath("")
                    Glide.with(requireContext()).load(response.value.imageUrl).circleCrop().into(binding.imageViewProfilePicture)
                    binding.progressBarProfile.hide()
                    // A success with no image URL counts as a new request: the counter goes up
                    // again and the stats reload for the user from fetchBlocking, whose observer
                    // then sets the picture or the default avatar. fetchBlocking reads the user
                    // synchronously on the main thread.
                    if (response.value.imageUrl == null) {
                        binding.progressBarProfile.increment() // increment progress bar
                        viewModel.getUserProfileStats(getUserUseCase.fetchBlocking()?.id ?: "")
                    }
                }
                else -> {}
            }
        }

        // Observe the authentication data
        profileViewModel.loginRequestToken.observe(viewLifecycleOwner) { token ->
            // Use the server response to authenticate with CarApp Login
            val authenticator = CarAppLoginAuthenticator(requireContext(), token ?: return@observe, viewLifecycleOwner)
            authenticator.start()
        }

        // Driven by the promotion callbacks wired in loadPromotionCard.
        profileViewModel.displayPromotion.observe(viewLifecycleOwner) { isDisplay ->
            binding.frameLayoutProfilePromotionContainer.isVisible = isDisplay
        }

        // A null value is ignored; otherwise the add-station web page opens in the outer
        // container.
        profileViewModel.triggerNavigationToAddStation.observe(viewLifecycleOwner) { urlInfo ->
            openAddStationPage(urlInfo ?: return@observe)
        }

        // This bar is separate from progressBarProfile: it follows profileViewModel's loading
        // flag, and the scanner and station-detail flows also show and hide it directly.
        profileViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                binding.progressBar.show()
            } else {
                binding.progressBar.hide()
            }
        }
    }

    private fun setupSwipeRefresh() {
        binding.profileSwipeRefresh.setOnRefreshListener {
            // The swipe spinner is dismissed at once; progressBarProfile shows progress while the
            // reload runs.
            binding.profileSwipeRefresh.isRefreshing = false
            // Calling onResume directly repeats its work: the user info reloads, the session
            // socket is subscribed again and the bottom bar is shown.
            onResume()
        }
    }

    private fun initializePermissionUtils() {
        // The callback runs only once the photo permissions are granted, so the picker dialog
        // opens only then; onClickEditProfilePicture starts the check.
        permissionUtils = PermissionUtils(
            fragment = this,
            permissions = Permissions.photoPermissions,
            permissionsTextProvider = PermissionsTextProvider(requireContext()),
            permissionsStatusManager = PermissionsStatusManager(),
            permissionsGrantedCallback = { openGetPhotoFromDeviceDialog() }
        )
    }

    private fun setupSessionCardComposable() {
        // observeAsState turns the session LiveData into Compose state, so the content recomposes
        // whenever a new session is posted.
        binding.profileSessionStatusComposeView.setContent {
            val session = sessionViewModel.session.observeAsState().value
            // With no session nothing is composed and the view's visibility is left as it was; a
            // session makes the view visible and draws the card.
            if (session != null) {
                binding.profileSessionStatusComposeView.isVisible = true
                val sessionStatusCard = SessionStatusCardComposable()
                sessionStatusCard.inflate(
                    session = session, showTitle = true,
                    onCardClick = {
                        val isActive = sessionViewModel.isActive.value
                        if (isActive != null) {
                            openStationDetails(session.stationId, isActive)
                        }
                    },
                    onHelpBtnClick = {
                        showFAQPage(session)
                    }
                )
            }
        }
    }

    private fun showFAQPage(session: Session) {
        // This scope is not tied to the fragment's lifecycle, so requireContext throws
        // IllegalStateException if the fragment is detached by the time the coroutine runs.
        CoroutineScope(Dispatchers.Main).launch {
            val context = requireContext()
            // fetch suspends, so the user is looked up before the support view is built; the user
            // may be null.
            val user = GetUserUseCase().fetch()
            // A missing station or network name falls back to "Unknown", the address is always
            // "Unknown", and the contact point names the session card on this page as the origin.
            val supportData = mapOf(
                "locationId" to session.stationId.toString(),
                "stationName" to (session.stationName ?: "Unknown"),
                "network" to (session.networkName ?: "Unknown"),
                "address" to "Unknown",
                "userContactPoint" to "Help button on session card in profile page"
            )
            UserSupport(context, user, supportData).show()
        }
    }

    /**
     * This scope is tied to the view lifecycle, and nothing loads unless the fragment is still
     * resumed when fetch() returns. With no user, nothing loads and the progress counter is
     * left untouched.
     */
    private fun setupUserInfo() = viewLifecycleOwner.lifecycleScope.launch {
        val user = getUserUseCase.fetch()
        if (user != null && isResumed) {
            // Two increments for two requests; the stats and notifications observers each
            // decrement once, which brings the counter back to where it started.
            binding.progressBarProfile.increment() // increment progress bar
            viewModel.getUserProfileStats(user.id)
            binding.progressBarProfile.increment() // increment progress bar
            viewModel.getUserNotifications(user.sessionToken ?: "")
            // Both child fragments are replaced on every resume, so each reload brings a fresh
            // payment and promotion card.
            loadPaymentCard()
            loadPromotionCard()
        }
    }

    private fun loadPaymentCard() {
        // The payment card receives the outer container id and this page's tag.
        val paymentFragment = PaymentFragment.newInstance(mContainer.id, tagProfile)
        // Uses this fragment's child manager, since the container belongs to this fragment's view.
        childFragmentManager
            .beginTransaction()
            .replace(binding.passportCardContainer.id, paymentFragment)
            .commit()
        // setPadding takes pixels in left, top, right, bottom order, here 8, 32, 8 and 8 px.
        binding.passportCardContainer.setPadding(8, 32, 8, 8)
    }

    private fun setupOnClicks() {
        setupActions()
        binding.imageViewProfilePicture.setOnClickListener{ onClickEditProfilePicture() }
        binding.layoutProfileNotifications.setOnClickListener{ onClickOpenNotifications() }
        binding.constraintLayoutProfileHeader.setOnClickListener { openPublicProfile() }
    }

    private fun setupActions() {
        // Each of the three action groups gets its own vertical list and ActionRecyclerAdapter;
        // every Action holds an icon, a localized title and the lambda run on tap.
        binding.recyclerViewProfileActions.layoutManager = LinearLayoutManager(requireContext())
        val actions = listOf(
            Action(
                drawableId = R.drawable.ic_profile,
                title = getString(R.string.profile_btn_profile),
                clickEvent = { openProfileSettings() }),
            Action(
                drawableId = R.drawable.ic_history,
                title = getString(R.string.profile_btn_transaction_history),
                clickEvent = { onClickOpenHistoryOfTransactions() }),
            Action(
                drawableId = R.drawable.ic_bell_hollow,
                title = getString(R.string.profile_btn_notifications),
                clickEvent = { onClickOpenNotifications() }),
            Action(
                drawableId = R.drawable.ic_heart_hollow,
                title = getString(R.string.profile_btn_favorites),
                clickEvent = { onClickOpenFavorites() }),
            Action(
                drawableId = R.drawable.ic_route_45dp,
                title = getString(R.string.profile_btn_saved_trips),
                clickEvent = { onClickOpenSavedTrips() }),
            Action(
                drawableId = R.drawable.ic_map_marker_plus,
                title = getString(R.string.profile_btn_contribute),
                clickEvent = {profileViewModel.onContributeButtonClick(requireContext())}
            ),
            Action(
                drawableId = R.drawable.ic_camera_alt_20dp,
                title = getString(R.string.profile_scan_qr_code_btn),
                clickEvent = { openScanner() }
            )
        )
        binding.recyclerViewProfileActions.adapter = ActionRecyclerAdapter(actions)

        binding.profileActions2.layoutManager = LinearLayoutManager(requireContext())
        val feedback = listOf(
            Action(
                drawableId = R.drawable.ic_bug,
                title = getString(R.string.profile_btn_report_bug),
                clickEvent = { onClickOpenBugReport() }
            ),
            Action(
                drawableId = R.drawable.ic_question_circle,
                title = getString(R.string.profile_btn_faq),
                clickEvent = { onClickOpenFeedback() }
            ),
            Action(
                drawableId = R.drawable.ic_chat,
                title = getString(R.string.profile_btn_support_chat),
                clickEvent = { onClickOpenChat() }
            ),
            Action(
                drawableId = R.drawable.ic_phone_regular,
                title = getString(R.string.profile_btn_call_us),
                clickEvent = {
                    val userSupport = UserSupport(requireContext(), getUserUseCase.fetchBlocking())
                    userSupport.callSupport(requireActivity())
                }
            ),
            Action(
                drawableId = R.drawable.ic_star,
                title = getString(R.string.profile_btn_rate_app),
                clickEvent = { openRateApp() }
            )
        )
        binding.profileActions2.adapter = ActionRecyclerAdapter(feedback)
        binding.profileActions3.layoutManager = LinearLayoutManager(requireContext())
        val options = listOf(
            Action(
                drawableId = R.drawable.ic_gear,
                title = getString(R.string.profile_btn_settings),
                clickEvent = { openUserSettings() }
            ),
            Action(
                drawableId = R.drawable.ic_circle_info,
                title = getString(R.string.profile_btn_about),
                clickEvent = { openAbout() }
            ),
            Action(
                drawableId = R.drawable.ic_graduation_cap,
                title = getString(R.string.profile_btn_charging_guide),
                clickEvent = { openChargingGuide() }
            ),
            Action(
                drawableId = R.drawable.ic_shop,
                title = getString(R.string.profile_btn_shop),
                clickEvent = { openShop() }
            )
        )
        binding.profileActions3.adapter = ActionRecyclerAdapter(options)
    }

    private fun onClickOpenHistoryOfTransactions() {
        val startTransactionActivity = Intent(requireActivity(), PassportActivity::class.java)
        requireActivity().startActivity(startTransactionActivity)
        // Passing 0 for both animations shows the new activity without a transition.
        requireActivity().overridePendingTransition(0, 0)
    }

    private fun openScanner() {
        // Shown before the scan starts and hidden by whichever of the two callbacks the scanner
        // invokes.
        binding.progressBar.show()
        QRCodeScanner(requireContext()).startScan(
            { result ->
                binding.progressBar.hide()
                // A scanned token goes to profileViewModel.claimToken; any failure shows the
                // unable-to-open-camera message instead.
                result.onSuccess { token ->
                    profileViewModel.claimToken(token)
                }
                result.onFailure {
                    Toast.makeText(requireContext(), R.string.photo_error_unable_to_open_camera, Toast.LENGTH_SHORT).show()
                }
            },
            { binding.progressBar.hide() }
        )
    }


    /**
     * The intent is built first, then the suspending fetch fills in the user id, so with no user
     * the "userid" extra is null; like showFAQPage, this scope is not bound to the fragment
     * lifecycle.
     */
    private fun openPublicProfile() = CoroutineScope(Dispatchers.Main).launch {
        val getUserActivitiesIntent = Intent(requireContext(), PublicProfileActivity::class.java)
        val user = getUserUseCase.fetch()
        getUserActivitiesIntent.putExtra("userid", user?.id)
        startActivity(getUserActivitiesIntent)
        analytics.logEvent("profile_open_activities", null)
    }

    private fun openChargingGuide() {
        // Only the language is compared, so any French locale, such as fr_CA, gets the French page
        // and every other language gets the English one.
        val url = if (Locale.getDefault().language == Locale.FRENCH.language) {
            "https://evstations.example/fr/guide-de-recharge-de-voiture-electrique.html?isApp=1"
        } else {
            "https://evstations.example/en/electric-car-charging-guide.html?isApp=1"
        }
        val webFragment = WebFragment.newInstance(getString(R.string.profile_btn_charging_guide), url)
        // parentFragmentManager swaps the web page into the outer container, and addToBackStack
        // lets Back return to the profile.
        parentFragmentManager.beginTransaction()
            .replace(mContainer.id, webFragment)
            .addToBackStack(null)
            .commit()
    }

    private fun openShop() {
        val url = if (Locale.getDefault().language == Locale.FRENCH.language) {
            "https://evstations.example/fr/boutique.html?isApp=1"
        } else {
            "https://evstations.example/en/store.html?isApp=1"
        }
        val webFragment = WebFragment.newInstance(getString(R.string.profile_btn_shop), url)
        parentFragmentManager.beginTransaction()
            .replace(mContainer.id, webFragment)
            .addToBackStack(null)
            .commit()
    }

    private fun openRateApp() {
        // The market scheme needs an installed store app to handle it; with none, startActivity
        // throws ActivityNotFoundException and a try-later toast is shown.
        val uri = "market://details?id=${requireContext().packageName}".toUri()
        val rateIntent = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(rateIntent)
        } catch (e: ActivityNotFoundException) {
            requireContext().toast(R.string.error_try_again_later)
        }
    }

    private fun openAbout() {
        parentFragmentManager.beginTransaction()
            .replace(mContainer.id, AboutFragment())
            .addToBackStack(null)
            .commit()
    }

    private fun openAddStationPage(urlInfo: ProfileViewModel.StationUrlInfo) {
        // The language, coordinates and user id from StationUrlInfo go straight into the path and
        // query of the add-station page.
        val url = "https://evstations.example/${urlInfo.appLanguage}/add-station-android.html?" +
                "&lat=${urlInfo.latitude}&lon=${urlInfo.longitude}&userID=${urlInfo.userId}"
        analytics.logEvent("addStation_profile", bundleOf("action" to "started"))
        val webFragment = WebFragment.newInstance(getString(R.string.map_add_public_station), url)
        parentFragmentManager.beginTransaction()
            .replace(mContainer.id, webFragment)
            .addToBackStack(null)
            .commit()
    }

    private fun loadPromotionCard() {
        // Shown up front. Afterwards, its visibility follows displayPromotion, which the
        // view-click and close callbacks drive through profileViewModel.
        binding.frameLayoutProfilePromotionContainer.show()
        // The promotion fragment reports through two callbacks, which forward to profileViewModel;
        // that in turn sets the container's visibility through displayPromotion.
        val promotionFragment = PromotionFragment.newInstance(
            containerViewId = mContainer.id,
            className = tagProfile,
            onPromotionAvailable = {
                profileViewModel.notifyPromotionAvailable()
            },
            onPromotionUnavailable = {
                profileViewModel.notifyPromotionUnavailable()
            }
        )

        childFragmentManager
            .beginTransaction()
            .replace(R.id.frame_layout_profile_promotion_container, promotionFragment)
            .commit()
    }

    private fun openProfileSettings() {
        val launchProfileIntent = Intent(requireActivity(), ProfileSettingsActivity::class.java)
        startActivity(launchProfileIntent)
        analytics.logEvent("profile_clicks", bundleOf("button" to "profile"))
    }

    private fun openUserSettings() {
        val launchUserSettingsIntent = Intent(requireActivity(), UserSettingsComposableActivity::class.java)
        startActivity(launchUserSettingsIntent)
        analytics.logEvent("profile_clicks", bundleOf("button" to "settings"))
    }

    private fun openStationDetails(stationId: Int, isCheckingDetails: Boolean) {
        // Not bound to the lifecycle; requireActivity and binding are used after the location
        // lookup finishes, so the fragment must still be attached then.
        CoroutineScope(Dispatchers.Main).launch {
            binding.progressBar.show()
            // A failed location lookup leaves the location out
            val currentLocation = withContext(Dispatchers.IO) {
                // getOrThrow turns a failed Result into an exception, so the outer runCatching
                // catches it along with anything else thrown, and getOrNull then gives null.
                runCatching { fetchStationLocation(this@ProfileFragment).getOrThrow() }
            }.getOrNull()
            Timber.d("Station ID: [ $stationId ] ---------> [ Sam Doe ] <---------")
            val stationDetailFragment = StationFragment()
            val bundle = Bundle().apply {
                // The station id is stored as a string under "stationSid"; a null location is
                // stored as null under "myLocation".
                putString("stationSid", stationId.toString())
                putParcelable("myLocation", currentLocation)
                putBoolean("isCheckingDetails", isCheckingDetails)
            }
            stationDetailFragment.arguments = bundle
            // Uses the activity's fragment manager, as onClickOpenFavorites does, rather than
            // parentFragmentManager as openAbout does.
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(mContainer.id, stationDetailFragment, stationDetailFragment.tag)
                .addToBackStack(null)
                .commit()
            // commit only schedules the transaction, so the bar is hidden before the station page
            // has actually appeared.
            binding.progressBar.hide()
        }
    }

    private fun onClickEditProfilePicture() {
        Timber.d("Edit Profile Picture is tapped. ---------> [ Sam Doe ] <---------")
        // A granted check leads to openGetPhotoFromDeviceDialog through the callback set in
        // initializePermissionUtils.
        permissionUtils.checkPermissions()
    }

    internal fun openGetPhotoFromDeviceDialog() {
        val uploadDialog =
            GetPhotoFromDeviceDialog(GetPhotoFromDeviceDialog.RequestOriginPage.PROFILE)
            { selectedImagePath ->
            selectedImagePath?.let {
                // A null path shows the connection error and the "selection_aborted" value does
                // nothing; any other path is uploaded, adding one to the progress counter, which
                // the photo observer takes off again.
                if (it != "selection_aborted") {
                    binding.progressBarProfile.increment() // increment progress bar
                    viewModel.addProfilePicture(it)
                }
            } ?: Toast.makeText(requireContext(), R.string.error_check_connection_and_try_again, Toast.LENGTH_SHORT).show()
        }
        // Shown on the activity's fragment manager with no tag.
        uploadDialog.show(requireActivity().supportFragmentManager, null)
    }

    private fun onClickOpenFavorites() {
        Timber.d("Option Item [ Favorites ] is tapped ---------> [ Sam Doe ] <---------")
        val bookmarkedStationFragment = BookmarkedStationFragment()
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(mContainer.id, bookmarkedStationFragment)
            .addToBackStack(null)
            .commit()
        analytics.logEvent("profile_clicks", bundleOf("button" to "favorites"))
    }

    private fun onClickOpenNotifications() {
        Timber.d("Option Item [ Notifications ] is tapped ---------> [ Sam Doe ] <---------")
        val notificationActivityIntent = Intent(requireContext(), NotificationsActivity::class.java)
        // With CLEAR_TOP, if the notifications activity is already in the task, the activities
        // above it are finished so no second copy is stacked on top.
        notificationActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(notificationActivityIntent)
        analytics.logEvent("profile_clicks", bundleOf("button" to "notifications"))
    }

    private fun onClickOpenSavedTrips() {
        Timber.d("Option Item [ Saved Trips ] is tapped ---------> [ Sam Doe ] <---------")
        val savedTripsActivity = Intent(requireContext(), SavedTripsComposableActivity::class.java)
        savedTripsActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(savedTripsActivity)
        analytics.logEvent("profile_clicks", bundleOf("button" to "saved_trips"))
    }

    /**
     * FAQ and chat follow one pattern: a suspending user fetch, then UserSupport shows either the
     * full support view or, for chat, messaging only, and then the click is logged.
     */
    private fun onClickOpenFeedback() = CoroutineScope(Dispatchers.Main).launch {
        val context = requireContext()
        val user = getUserUseCase.fetch()
        UserSupport(context, user).show()
        eventAnalytics.logProfileFAQClicked()
    }

    private fun onClickOpenChat() = CoroutineScope(Dispatchers.Main).launch {
        val context = requireContext()
        val user = getUserUseCase.fetch()
        UserSupport(context, user).show(CustomerSupport.DisplayOption.MESSAGING_ONLY)
        eventAnalytics.logProfileChatClicked()
    }

    // BottomNavigation
    private fun navigateToCommunity() {
        val communityIntent = Intent(requireActivity(), CommunityActivity::class.java)
        // NEW_TASK together with CLEAR_TASK clears the current task before Community starts, so it
        // becomes the root and Back does not return to the profile; Trips and Map use the same
        // flags.
        communityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(communityIntent)
        requireActivity().overridePendingTransition(0, 0)
        analytics.logEvent("tab_bar_tapped", bundleOf("page" to "community"))
    }
    private fun navigateToTrips() {
        val tripIntent = Intent(requireActivity(), TripActivity::class.java)
        tripIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(tripIntent)
        requireActivity().overridePendingTransition(0, 0)
        analytics.logEvent("tab_bar_tapped", bundleOf("page" to "trip_planner"))
    }
    private fun navigateToMap() {
        val intent = Intent(requireActivity(), MapHolderActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        requireActivity().overridePendingTransition(0, 0)
        analytics.logEvent("tab_bar_tapped", bundleOf("page" to "map"))
    }

    private fun onClickOpenBugReport() {
        // Each tap replaces the ComposeView's content with a new bug report; the composition is
        // disposed with the view tree lifecycle, as set up in onCreateView.
        binding.bugReportComposeView.setContent {
            // Initialize and inflate the BugReport Composable
            val bugReport = BugReport()
            bugReport.initialize(requireContext())
            bugReport.inflate() // Inflate the Composable UI
        }
    }

    private fun loadSessionCard() {}
}
