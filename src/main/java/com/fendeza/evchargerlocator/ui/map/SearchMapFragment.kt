/*
 * Hosts the map tab and connects a Google map, the search bar and several Compose overlays to
 * SearchMapViewModel. The view model publishes LiveData events, such as markers to add, update or
 * remove, map clears, camera moves, loading flags, search results and the details card. The
 * observers apply each event to the map and the views. User input flows the other way: buttons,
 * text changes, marker taps and camera idle become view model calls. Every map-dependent call
 * waits for getMapAsync, and isMapInitialized guards the reloads triggered by filters, refresh and
 * resume. The markers list mirrors the markers this fragment put on the map.
 */
package com.fendeza.evchargerlocator.ui.map

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.components.ChargeHubButton
import com.fendeza.evchargerlocator.compose.components.ChargeHubDialog
import com.fendeza.evchargerlocator.compose.components.ChargeHubTheme
import com.fendeza.evchargerlocator.compose.components.OnboardingRenderer
import com.fendeza.evchargerlocator.compose.theme.Colors
import com.fendeza.evchargerlocator.databinding.FragmentSearchMapBinding
import com.fendeza.evchargerlocator.models.onboarding.HighlightOptions
import com.fendeza.evchargerlocator.models.onboarding.Placement
import com.fendeza.evchargerlocator.models.onboarding.TooltipOptions
import com.fendeza.evchargerlocator.ui.filter.MapFilterComposableActivity
import com.fendeza.evchargerlocator.ui.ratemyapp.RateMyAppViewModel
import com.fendeza.evchargerlocator.ui.station.StationFragment
import com.fendeza.evchargerlocator.utils.BitmapDescriptorUtilities
import com.fendeza.evchargerlocator.utils.SurveyManager
import com.fendeza.evchargerlocator.view.BaseFragment
import com.fendeza.evchargerlocator.view.WebFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.valredex.foundation.database.AppDatabase
import com.valredex.foundation.Keys
import com.valredex.foundation.database.LocationSearch
import com.valredex.foundation.models.MapBoxSearch
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.networking.Server
import com.valredex.foundation.repositories.MapRepository
import com.valredex.foundation.repositories.NetworkRepositoryImpl
import com.valredex.foundation.services.Analytics
import com.valredex.foundation.services.GmsLocationService
import com.valredex.foundation.services.IMapApi
import com.valredex.foundation.services.INetworkApi
import com.valredex.foundation.usecases.GetUserLocationUseCase
import com.valredex.foundation.usecases.MapFiltersManager
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.usecases.passport.GetRecentSessionsUseCase
import com.valredex.foundation.usecases.station.GetStationDetailsUseCase
import com.valredex.foundation.usecases.user.GetSessionTokenUseCase
import com.valredex.foundation.usecases.user.GetUserUseCase
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.MapUtils
import com.valredex.foundation.utils.provideApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * The map tab: stations of the visible region as markers, the device location, the mini details
 * card of the tapped station and the station page above the map.
 */
class SearchMapFragment : BaseFragment(), GoogleMap.OnMarkerClickListener {
    /**
     * Assigned in onCreateView; reading it before then throws, as with any lateinit property.
     */
    lateinit var binding: FragmentSearchMapBinding
    /**
     * Each marker created by the addMarkers observer is appended here with its tag set; the
     * clearMap observer empties it together with the map, so the two stay in step.
     */
    val markers = mutableListOf<Marker>()
    /**
     * Created in onCreateView and read by the view model factory, so the view model must not be
     * accessed before onCreateView has run.
     */
    private lateinit var analytics: Analytics
    /**
     * Built directly in setupRateMyApp rather than through a provider, so every new view gets a
     * fresh instance.
     */
    lateinit var rateMyAppViewModel: RateMyAppViewModel

    /**
     * Lazy: the factory lambda runs only on first access, and only if the fragment's view model
     * store holds no SearchMapViewModel yet.
     */
    private val viewModel: SearchMapViewModel by viewModels {
        val context = requireContext()
        // One network repository instance is shared by the filters manager and the view model.
        val networkRepository = NetworkRepositoryImpl(provideApi(INetworkApi::class.java, Server.ChargeHub), AppDatabase(context).networkDao())
        // Two location use cases are passed: the first wraps a high-accuracy service and the
        // second a low-accuracy one.
        SearchMapViewModelFactory(
            MapFiltersManager(context, networkRepository),
            MapRepository(AppDatabase(context).recentSearchesDao(), provideApi(IMapApi::class.java, Server.ChargeHub)),
            networkRepository,
            GetUserUseCase(),
            GetRecentSessionsUseCase(),
            GetSessionTokenUseCase(),
            GetUserLocationUseCase(GmsLocationService(context, GmsLocationService.Accuracy.HIGH)),
            GetUserLocationUseCase(GmsLocationService(context, GmsLocationService.Accuracy.LOW)),
            GetStationDetailsUseCase(),
            EventAnalytics(analytics)
        )
    }

    /**
     * Registered during construction, as the Activity Result API requires. Granting either fine or
     * coarse location counts as granted.
     */
    private val locationPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.values.any { it }) viewModel.onPermissionGranted() else viewModel.onPermissionRejected()
        }

    // The filters screen saves to the stored filters; on its return the map is cleared and reloaded.
    private val filtersRequest =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The lambda ignores the activity result, so this runs on every return, including a
            // cancel. The view model is told first, then the badge is refreshed, and markers
            // reload only once the map exists.
            viewModel.onActivityResult()
            showFilterCount()
            if (viewModel.isMapInitialized()) loadMarkers()
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Must precede the first view model access in onViewCreated, because the factory wraps
        // this analytics instance.
        analytics = Analytics(requireContext(), javaClass, "Map Page")
        binding = FragmentSearchMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hosting activity's intent, not a fragment argument, is handed to the view model.
        viewModel.handleIntent(requireActivity().intent)
        // Bound to the view lifecycle so the stored filters follow this view rather than the
        // fragment instance.
        viewModel.filtersManager.sync(viewLifecycleOwner)
        // Observers are attached before the map is ready; the ones that touch viewModel.googleMap
        // rely on the view model having a map when they fire.
        setupObservers()
        // The layout manager is set once here; the search observers replace only the adapter.
        binding.recyclerViewSearches.layoutManager = LinearLayoutManager(requireContext())
        binding.buttonCenterLocation.setOnClickListener { requestLocation() }
        binding.buttonRefresh.setOnClickListener {
            // The view model is told about the refresh first; the marker reload itself needs the
            // map's visible bounds.
            viewModel.requestRefresh()
            if (viewModel.isMapInitialized()) loadMarkers()
        }
        binding.buttonInfo.setOnClickListener { MapLegendDialog().show(parentFragmentManager, "map_legend") }
        binding.buttonFilters.setOnClickListener { filtersRequest.launch(MapFilterComposableActivity.generateIntent(requireContext())) }
        binding.buttonContribute.setOnClickListener { viewModel.onContributeButtonClick() }
        binding.textViewClearRecentSearches.setOnClickListener { viewModel.deleteAllRecentSearches() }
        binding.buttonClearText.setOnClickListener { binding.editTextSearchBar.setText("") }
        // Runs after every edit. A blank query, such as two spaces, hides the clear button,
        // cancels any running search and shows the recent searches. Any other text starts a
        // search.
        binding.editTextSearchBar.doAfterTextChanged { text ->
            val query = text?.toString().orEmpty()
            binding.buttonClearText.visibility = if (query.isBlank()) View.GONE else View.VISIBLE
            if (query.isBlank()) {
                viewModel.cancelSearchJob()
                viewModel.loadRecentSearches()
            } else {
                // The device's language code from the default locale goes along with the query and
                // the API key.
                viewModel.getSearchResults(query, Locale.getDefault().language, Keys.MAPBOX_API)
            }
        }
        showFilterCount()
        setupRateMyApp()
        setupOnboarding()
        (childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment).getMapAsync { googleMap ->
            viewModel.setupGoogleMap(this, googleMap)
            // Fires whenever the camera stops moving, including at the end of animateCamera, so
            // each pan, zoom or centring reloads the markers for the new bounds.
            googleMap.setOnCameraIdleListener { loadMarkers() }
            googleMap.setOnMapClickListener { viewModel.onMapClick() }
            // Location is first requested here, once the map exists. Auto refresh also starts here
            // for the first time; onResume restarts it only after the map is initialized.
            requestLocation()
            viewModel.initAutoRefresh(requireContext())
        }
        // Fills the list before the user types anything.
        viewModel.loadRecentSearches()
        // The station of a tapped station notification, left by the start (AppEntryPointNotificationHandler).
        PreferencesManager.getObject<String?>("notificationLocId", null)?.toIntOrNull()?.let {
            // Cleared before opening, so a new view does not reopen the same station. A value like
            // "42" opens station 42, while a non-numeric value yields null and is left stored.
            PreferencesManager.putObject("notificationLocId", null)
            openStationDetails(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Recent sessions are fetched on every resume; the session card observer shows or hides
        // the card from the result.
        viewModel.getRecentSessions()
        // On the first resume the map is not ready yet, so auto refresh is left to the getMapAsync
        // callback.
        if (viewModel.isMapInitialized()) viewModel.initAutoRefresh(requireContext())
    }

    override fun onPause() {
        super.onPause()
        // Pairs with initAutoRefresh in onResume.
        viewModel.onPause()
    }

    private fun setupObservers() {
        // Icon loading suspends, so markers are added inside a coroutine of the view lifecycle
        // scope. Each marker is placed only after its icon arrives, in list order, and the work
        // stops if the view is destroyed.
        viewModel.addMarkers.observe(viewLifecycleOwner) { builders ->
            viewLifecycleOwner.lifecycleScope.launch {
                builders.forEach { builder ->
                    viewModel.googleMap.addMarker(
                        MarkerOptions().position(LatLng(builder.latitude, builder.longitude)).title(builder.title)
                            .icon(getBitmapDescriptorFromUrl(builder.icon))
                    )?.apply {
                        // The builder's tag is what onMarkerClick later passes to onLocationClick.
                        tag = builder.tag
                        markers.add(this)
                    }
                }
            }
        }
        // Also launched in a coroutine, since updateMarkers suspends.
        viewModel.updateMarkers.observe(viewLifecycleOwner) { viewLifecycleOwner.lifecycleScope.launch { updateMarkers(it) } }
        viewModel.removeMarkers.observe(viewLifecycleOwner) { removeMarkers(it) }
        viewModel.clearMap.observe(viewLifecycleOwner) {
            // Clears the map and the markers list together, so the list never holds markers that
            // are gone from the map.
            viewModel.googleMap.clear()
            markers.clear()
        }
        // Each requested camera move is animated at the requested speed. The view model learns
        // whether the animation finished or was cancelled, for example by a user gesture or a
        // newer animation.
        viewModel.updateCameraPosition.observe(viewLifecycleOwner) { update ->
            viewModel.googleMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(LatLng(update.latitude, update.longitude), update.zoomLevel),
                update.cameraSpeed,
                object : GoogleMap.CancelableCallback {
                    override fun onFinish() { viewModel.onCenteringFinished() }
                    override fun onCancel() { viewModel.onCenteringCanceled() }
                }
            )
        }
        viewModel.isLoading.observe(viewLifecycleOwner) {
            // The progress bar follows the map loading flag, which is separate from the search
            // loading flag below.
            binding.progressBarMapPage.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.session.observe(viewLifecycleOwner) {
            // A non-null session shows the charging-session card; null hides it.
            binding.cardViewMapChargingStation.visibility = if (it == null) View.GONE else View.VISIBLE
        }
        // Only a true value opens the legend. Its ON_DESTROY observer reports the close however
        // the dialog is dismissed.
        viewModel.showMapLegend.observe(viewLifecycleOwner) { show ->
            if (show) MapLegendDialog().also { legend ->
                legend.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) viewModel.onCloseViewDefinitionsClicked()
                })
            }.show(parentFragmentManager, "map_legend")
        }
        // Each event launches a survey built from its own arguments.
        viewModel.promptSurvey.observe(viewLifecycleOwner) { SurveyManager().launch(it.survey, it.arguments) }
        // Each emission rebuilds the adapter with the current device location. An empty list hides
        // both the title and the list.
        viewModel.recentSearches.observe(viewLifecycleOwner) { searches ->
            binding.layoutRecentSearchesTitle.visibility = if (searches.isEmpty()) View.GONE else View.VISIBLE
            binding.recyclerViewSearches.visibility = if (searches.isEmpty()) View.GONE else View.VISIBLE
            binding.recyclerViewSearches.adapter =
                SearchLocationRecyclerAdapter(requireContext(), searches, viewModel.mDeviceLocation, ::onClickSearchItem)
        }
        viewModel.searchIsLoading.observe(viewLifecycleOwner) {
            binding.textViewIsSearching.visibility = if (it) View.VISIBLE else View.GONE
        }
        // Station matches first, then the geocoder's places; a source that fails adds nothing.
        viewModel.searchResults.observe(viewLifecycleOwner) { results ->
            val stations = (results.chapiSearches as? ResultWrapperV2.Success<List<LocationSearch>>)?.value.orEmpty()
            val places = (results.mapBoxSearches as? ResultWrapperV2.Success<MapBoxSearch>)?.value?.toLocationSearches().orEmpty()
            binding.layoutRecentSearchesTitle.visibility = View.GONE
            // The error text appears only when both sources failed. If the station search fails
            // but the place search succeeds, the text is empty and the label stays hidden.
            binding.textViewIsSearching.text = if (results.chapiSearches is ResultWrapperV2.Success || results.mapBoxSearches is ResultWrapperV2.Success) "" else getString(R.string.error_getting_search_result)
            // Visibility is keyed on the text just set, so a success hides the label and a double
            // failure shows the error.
            binding.textViewIsSearching.visibility = if (binding.textViewIsSearching.text.isEmpty()) View.GONE else View.VISIBLE
            // Station matches are listed before places, and the list is hidden when both are
            // empty.
            binding.recyclerViewSearches.visibility = if ((stations + places).isEmpty()) View.GONE else View.VISIBLE
            binding.recyclerViewSearches.adapter =
                SearchLocationRecyclerAdapter(requireContext(), stations + places, viewModel.mDeviceLocation, ::onClickSearchItem)
        }
        // Each event opens the add-station web page for the given position and user.
        viewModel.triggerNavigationToAddStation.observe(viewLifecycleOwner) { openAddStationPage(it) }
        viewModel.locationInfo.observe(viewLifecycleOwner) { info ->
            binding.searchMapMiniDetailsCardComposeView.visibility = if (info == null) View.GONE else View.VISIBLE
            binding.searchMapMiniDetailsCardComposeView.setContent {
                info?.let {
                    MiniDetailsCardComposable().inflate(
                        it,
                        onClickCardOrDetails = { id -> openStationDetails(id.toInt()) },
                        onClickDirection = { latitude, longitude -> MapUtils.directionsTo(requireContext(), "$latitude,$longitude") }
                    )
                }
            }
        }
    }

    private fun showFilterCount() {
        // The stored filter count drives the badge: 0 hides the dot, and 3 shows "3".
        val count = viewModel.filtersManager.getInt(MapFiltersManager.FilterKey.COUNT)
        binding.textViewFilterCount.text = count.toString()
        binding.chargerMapFilterNotification.visibility = if (count == 0) View.GONE else View.VISIBLE
    }

    // The first-use tour (the legend, then the filters) and the popup of a tapped marker's kind, over the map.
    private fun setupOnboarding() {
        binding.composableContainer.setContent {
            ChargeHubTheme {
                // Stays false until awaitViewLoaded sets it, so no overlay composes before the
                // view is ready.
                val onboardingVisible = remember { mutableStateOf(false) }
                LaunchedEffect(Unit) { awaitViewLoaded(onboardingVisible) }
                if (onboardingVisible.value) {
                    // The general tour step and the marker popup come from separate LiveData
                    // sources; the popup composes only when the guided step is a Marker.
                    viewModel.displayOnboarding.observeAsState().value?.let { OnboardingOverlay(it) }
                    (viewModel.guidedOnboardingStep.observeAsState().value as? SearchMapViewModel.GuidedOnBoardingStep.Marker)?.let { MarkerOnboardingOverlay(it) }
                }
            }
        }
        // The targets are measured once the map's buttons are laid out; the tour starts while the preference holds.
        binding.root.doOnLayout {
            // The root's on-screen position and the density are sent first, so the view model can
            // relate the targets' screen coordinates to this view.
            val root = IntArray(2).also { binding.root.getLocationOnScreen(it) }
            viewModel.notifyScreenProperties(root, resources.displayMetrics.density)
            mapOf(SearchMapViewModel.OnboardingTarget.LEGEND to binding.buttonInfo, SearchMapViewModel.OnboardingTarget.FILTERS to binding.buttonFilters)
                .forEach { (target, view) ->
                    val at = IntArray(2).also { view.getLocationOnScreen(it) }
                    // Screen x and y come first, then height and width, in that order.
                    viewModel.notifyOnboardingTargetProperties(target, SearchMapViewModel.OnboardingTargetProperties(at[0], at[1], view.height, view.width))
                }
            // The tour is requested only after both targets are reported. doOnLayout runs its
            // block once, on the next layout or immediately if the view is already laid out.
            viewModel.requestBeginOnboarding()
        }
    }

    @Composable
    private fun OnboardingOverlay(step: SearchMapViewModel.OnboardingStep) {
        OnboardingRenderer(
            highlightOptions = HighlightOptions(step.highlightX, step.highlightY, step.highlightHeight, step.highlightWidth, with(LocalDensity.current) { 8.dp.toPx() }),
            tooltipOptions = TooltipOptions(horizontalMargin = -step.highlightX, 0f, placement = step.tooltipPlacement),
            tooltip = {
                OnboardingTooltip(stringResource(step.description), onClose = { viewModel.requestDismissOnboarding() }) {
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Text(step.stepText, Modifier.weight(1f), style = MaterialTheme.typography.body1)
                        ChargeHubButton(
                            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 8.dp),
                            text = stringResource(step.navigationText),
                            textSize = 14.sp,
                            contentEnd = {
                                Spacer(Modifier.size(8.dp))
                                Image(painterResource(step.navigationIcon), null, Modifier.size(14.dp), colorFilter = ColorFilter.tint(Colors.textPrimary))
                            },
                            onClick = { viewModel.requestOnboardingNextStep() }
                        )
                    }
                }
            }
        )
    }

    // The tapped marker stands in a 48dp square above its point (the marker's anchor is its bottom centre).
    @Composable
    private fun MarkerOnboardingOverlay(step: SearchMapViewModel.GuidedOnBoardingStep.Marker) {
        // The station's point is converted to screen pixels through the map projection current
        // when this composes.
        val point = viewModel.googleMap.projection.toScreenLocation(LatLng(step.locationLatitude, step.locationLongitude))
        val size = with(LocalDensity.current) { 48.dp.toPx() }
        // With a density of 2, size is 96 px. For a point at (500, 800), the highlight's top-left
        // is (452, 704) and it is 96 by 96 with a 48 px corner radius, which makes it a circle.
        // The tooltip margin is 48 - 500 = -452.
        OnboardingRenderer(
            highlightOptions = HighlightOptions(point.x - size / 2, point.y - size, size, size, size / 2),
            tooltipOptions = TooltipOptions(horizontalMargin = size / 2 - point.x, 0f, placement = Placement.BOTTOM),
            tooltip = {
                OnboardingTooltip(stringResource(step.tooltipTitle)) {
                    // Adds one row per item of the marker's kind, each an icon followed by its
                    // label.
                    step.markerItems.forEach { item ->
                        Row(Modifier.padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                            Image(painterResource(item.icon), null, Modifier.size(20.dp))
                            Text(stringResource(item.text), Modifier.padding(start = 8.dp), style = MaterialTheme.typography.body2)
                        }
                    }
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                        // Opens the definitions legend; the button contents come from
                        // ComposableSingletonsSearchMapFragment.
                        TextButton(onClick = { viewModel.onViewDefinitionsClicked() }, content = ComposableSingletonsSearchMapFragment.viewDefinitionsButtonContent)
                        TextButton(onClick = { viewModel.dismissMarkerOnboardingPopup() }, content = ComposableSingletonsSearchMapFragment.closeButtonContent)
                    }
                }
            }
        )
    }

    @Composable
    private fun OnboardingTooltip(description: String, onClose: (() -> Unit)? = null, content: @Composable ColumnScope.() -> Unit) {
        Card(Modifier.padding(horizontal = 16.dp).fillMaxWidth(), shape = RoundedCornerShape(8.dp), elevation = 0.dp) {
            Column(Modifier.padding(16.dp)) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                    Text(description, Modifier.weight(1f), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.body1)
                    if (onClose != null) Image(painterResource(R.drawable.ic_close_black), stringResource(R.string.close), Modifier.padding(start = 16.dp).size(18.dp).clickable { onClose() })
                }
                Spacer(Modifier.size(8.dp))
                content()
            }
        }
    }

    // One launch of the map counts towards the prompt; the dialog shows when the counters say so.
    private fun setupRateMyApp() {
        rateMyAppViewModel = RateMyAppViewModel(EventAnalytics(analytics))
        // Called on each view creation; the counters decide whether the dialog is shown.
        rateMyAppViewModel.requestPrompt()
        binding.rateMyAppPopupComposeView.setContent {
            // Read as Compose state through delegation, so the dialog appears or disappears when
            // the view model changes the value.
            val show by rateMyAppViewModel.showRateMyAppDialog
            if (show) {
                ChargeHubDialog(
                    title = stringResource(R.string.rate_my_app_title),
                    message = stringResource(R.string.rate_my_app_msg),
                    positiveButtonText = stringResource(R.string.ok),
                    onPositiveButtonClick = { rateMyAppViewModel.onPositiveButtonClick(requireActivity()) },
                    negativeButtonText = stringResource(R.string.no),
                    onNegativeButtonClick = { rateMyAppViewModel.onNegativeButtonClick() },
                    onDismissRequest = { rateMyAppViewModel.onDismissRequest() }
                )
            }
        }
    }

    private fun openAddStationPage(urlInfo: SearchMapViewModel.StationUrlInfo) {
        // Builds the page address from the app language, the position and the user id.
        val url = "https://evstations.example/${urlInfo.appLanguage}/add-station-android.html?" +
                "&lat=${urlInfo.latitude}&lon=${urlInfo.longitude}&userID=${urlInfo.userId}"
        // Replaces the station container and joins the back stack, so Back returns to the map.
        parentFragmentManager.beginTransaction()
            .replace(binding.fragmentStationContainer.id, WebFragment.newInstance(getString(R.string.map_add_public_station), url))
            .addToBackStack(null)
            .commit()
    }

    private fun loadMarkers() {
        // Loads markers for the bounds of the map's current visible region. This runs on camera
        // idle, on the return from filters and on refresh.
        viewModel.getMapMarkers(requireContext(), viewModel.googleMap.projection.visibleRegion.latLngBounds)
    }

    private fun requestLocation() {
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // If either permission is already held, the grant is reported directly; otherwise both are
        // requested, and the launcher callback reports the outcome.
        if (permissions.any { ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED }) {
            viewModel.onPermissionGranted()
        } else {
            locationPermissionRequest.launch(permissions)
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // The marker's tag identifies the location; a marker without a tag passes null.
        viewModel.onLocationClick(requireContext(), marker.tag, fromMarkerClick = true)
        // Centred through the view model: the end of the centring starts the popup of the marker's kind.
        viewModel.requestCameraPositionUpdate(marker.position.latitude, marker.position.longitude)
        // Returning true consumes the click, so the map skips its default behaviour of moving the
        // camera and opening an info window.
        return true
    }

    fun onClickSearchItem(locationSearch: LocationSearch) {
        // The list and title are hidden first, so the results do not cover the map during the
        // camera move.
        binding.recyclerViewSearches.visibility = View.GONE
        binding.layoutRecentSearchesTitle.visibility = View.GONE
        // The choice is saved to recent searches, the camera is moved, and then the location is
        // selected with the search item instead of a marker tag.
        viewModel.addRecentSearch(locationSearch)
        viewModel.requestCameraPositionUpdate(locationSearch.latitude, locationSearch.longitude)
        viewModel.onLocationClick(requireContext(), locationSearch = locationSearch)
    }

    private fun openStationDetails(stationId: Int) {
        // Stacked over the map in the same container as the web page, with a back stack entry.
        parentFragmentManager.beginTransaction()
            .replace(binding.fragmentStationContainer.id, StationFragment.newInstance(stationId))
            .addToBackStack(null)
            .commit()
    }

    suspend fun getBitmapDescriptorFromUrl(url: String?): BitmapDescriptor {
        // A null URL gives the default marker at hue 0.
        if (url == null) return BitmapDescriptorFactory.defaultMarker(0f)
        // The icon is downloaded on the IO dispatcher; if the download yields null, the level-2
        // marker drawable is used instead.
        val image = withContext(Dispatchers.IO) { MapUtils.getMarkerIconFromUrl(requireContext(), url) }
        return if (image != null) BitmapDescriptorFactory.fromBitmap(image) else BitmapDescriptorUtilities.getBitmapDescriptor(requireContext(), R.drawable.ic_marker_level2)
    }
}
