/*
 * Shows a trip on a Google map and lets the user page through routes, add or remove charging
 * stops, and save, share or delete the trip. The view model is built here from intent extras and
 * hand-made dependencies. From then on, clicks and map callbacks call into it, and it answers
 * through LiveData that this activity turns into markers, polylines, camera moves, dialogs and
 * navigation. The map object only exists after getMapAsync delivers it, and the first refresh is
 * started from there. The markers and polylines lists keep the map objects made from builders so
 * that later updates can find them by tag. Onboarding measures on-screen views once they are
 * visible and reports them to the view model, which then drives the Compose overlay.
 */
package com.fendeza.evchargerlocator.ui.trip.tripmap

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.authentication.AuthenticationBuilder
import com.fendeza.evchargerlocator.compose.components.ChargeHubButton
import com.fendeza.evchargerlocator.compose.components.ChargeHubDialog
import com.fendeza.evchargerlocator.compose.components.ChargeHubTheme
import com.fendeza.evchargerlocator.compose.components.OnboardingRenderer
import com.fendeza.evchargerlocator.compose.theme.Colors
import com.fendeza.evchargerlocator.data.usecase.trip.DeleteTripUseCase
import com.fendeza.evchargerlocator.data.usecase.trip.SaveTripUseCase
import com.fendeza.evchargerlocator.data.usecase.trip.SavedTripsAPI
import com.fendeza.evchargerlocator.data.usecase.trip.TripRepository
import com.fendeza.evchargerlocator.databinding.ActivityTripMapBinding
import com.fendeza.evchargerlocator.models.onboarding.HighlightOptions
import com.fendeza.evchargerlocator.models.onboarding.Placement
import com.fendeza.evchargerlocator.models.onboarding.TooltipOptions
import com.fendeza.evchargerlocator.ui.filter.MapFilterComposableActivity
import com.fendeza.evchargerlocator.ui.map.MapLegendDialog
import com.fendeza.evchargerlocator.ui.map.MiniDetailsCardComposable
import com.fendeza.evchargerlocator.ui.menu.CustomMenu
import com.fendeza.evchargerlocator.ui.menu.SlideUpMenuDialog
import com.fendeza.evchargerlocator.ui.station.StationFragment
import com.fendeza.evchargerlocator.ui.trip.TripActivity
import com.fendeza.evchargerlocator.ui.trip.data.trip.Trip
import com.fendeza.evchargerlocator.ui.trip.tripmap.TripMapViewModel.CameraPositionUpdate
import com.fendeza.evchargerlocator.ui.trip.tripmap.TripMapViewModel.MarkerBuilder
import com.fendeza.evchargerlocator.ui.trip.tripmap.TripMapViewModel.PolylineBuilder
import com.fendeza.evchargerlocator.ui.trip.tripmap.TripMapViewModel.SelectedStationInfo
import com.fendeza.evchargerlocator.ui.trip.tripmap.TripMapViewModel.TripInfo
import com.fendeza.evchargerlocator.utils.BitmapDescriptorUtilities
import com.fendeza.evchargerlocator.utils.applyWindowInsets
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.valredex.foundation.database.AppDatabase
import com.valredex.foundation.models.Suggestion
import com.valredex.foundation.networking.Server
import com.valredex.foundation.repositories.NetworkRepositoryImpl
import com.valredex.foundation.services.GmsLocationService
import com.valredex.foundation.services.GmsLocationService.Accuracy
import com.valredex.foundation.services.INetworkApi
import com.valredex.foundation.usecases.GetUserLocationUseCase
import com.valredex.foundation.usecases.MapFiltersManager
import com.valredex.foundation.usecases.MapFiltersManager.MapType
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.usecases.routing.GetRoutesUseCase
import com.valredex.foundation.utils.MapUtils
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.provideApi
import com.valredex.foundation.utils.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TripMapActivity : AppCompatActivity() {
	companion object {
		/**
		 * Extra keys. TRIP opens an existing trip. START, END and DISTANCE describe a new route,
		 * and initViewModel reads them back under the same keys.
		 */
		enum class IntentKey(val key: String) {
			START("start"),
			END("end"),
			DISTANCE("distance"),
			TRIP("trip")
		}

		/**
		 * Builds the launch intent for planning a new trip. initViewModel treats it as a new route
		 * only when both START and END are present.
		 */
		fun generateIntent(context: Context, start: Suggestion, end: Suggestion, distance: Float): Intent {
			return Intent(context, TripMapActivity::class.java).apply {
				putExtra(IntentKey.START.key, start)
				putExtra(IntentKey.END.key, end)
				putExtra(IntentKey.DISTANCE.key, distance)
			}
		}

		/**
		 * Builds the launch intent for an existing trip. initViewModel reads this extra back with
		 * a hard cast to Trip.
		 */
		fun generateIntent(context: Context, trip: Trip): Intent {
			return Intent(context, TripMapActivity::class.java).apply {
				putExtra(IntentKey.TRIP.key, trip)
			}
		}

		/**
		 * Shared across every instance because it lives in the companion. The observer ignores the
		 * posted value and simply clicks the add button, so posting either true or false toggles
		 * the selected station. LiveData keeps its last value, so a value set earlier is delivered
		 * again when a new activity starts observing.
		 */
		val addToTripClicked = MutableLiveData<Boolean>()
	}

	internal lateinit var binding: ActivityTripMapBinding
	/**
	 * Assigned only inside the getMapAsync callback. Any observer that reads it before then throws
	 * because it is lateinit.
	 */
	lateinit var map: GoogleMap
	private lateinit var tripDetailsResultLauncher: ActivityResultLauncher<Intent>
	private lateinit var viewModel: TripMapViewModel
	/**
	 * Holds only markers created by loadMapMarkers, so that updateMarker can find one by its tag.
	 */
	private val markers = mutableListOf<Marker>()
	/**
	 * Holds the polylines from the last loadPolylines call, so that highlightPolyline can restyle
	 * them by tag.
	 */
	private val polylines = mutableListOf<Polyline>()
	/**
	 * Compose state, so changing it from setFilterCount recomposes the filter shortcut in
	 * ComposableContent.
	 */
	private val isFilterApplied = mutableStateOf(false)
	/**
	 * Used as both the height and the width of the MARKER onboarding target, which has no measured
	 * view.
	 */
	private val markerPublicSize = 100

	/**
	 * Order matters here. The loading state blocks touches first. The view model must exist before
	 * the launchers, observers and Compose content use it. registerForActivityResult must run
	 * before the activity is started.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = ActivityTripMapBinding.inflate(layoutInflater)
		setContentView(binding.root)
		applyWindowInsets(binding.root)

		toggleLoadingState(true)
		setupToolbar()
		initViewModel()
		setupResultLaunchers()
		setupViews()
		setupObservers()
		setupEventListeners()
		setupComposeView(this)
		startOnBoardingFlow()
	}

	/**
	 * The first Compose view is disposed with the view tree's lifecycle. The mini-details card
	 * shows its window whenever station details arrive, and it also syncs the add-to-trip button.
	 * A null value draws nothing but does not hide the window; hideOverlays does that.
	 */
	private fun setupComposeView(context: Context) {
		binding.composableContainer.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
		binding.composableContainer.setContent { ComposableContent(context) }
		binding.miniDetailsCardComposeView.setContent {
			val miniDetails = viewModel.loadStationDetails.observeAsState().value
			if (miniDetails != null) {
				binding.TripMapMiniDetailsWindow.show()
				MiniDetailsCardComposable().inflate(miniDetails.station, { openDetails() })
				setAddToTripButtonState(miniDetails.isAdded)
			}
		}
	}

	/**
	 * onboardingVisible starts false and is handed to waitUntilViewLoaded in a LaunchedEffect
	 * keyed on Unit, so that effect runs once per composition lifetime. Nothing gated on the flag
	 * renders until it turns true.
	 */
	@Composable
	private fun ComposableContent(context: Context) {
		ChargeHubTheme {
			val onboardingVisible = remember { mutableStateOf(false) }
			LaunchedEffect(Unit) { waitUntilViewLoaded(this@TripMapActivity, onboardingVisible) }
			if (onboardingVisible.value) {
				val viewModelField = viewModel.displayOnboarding.observeAsState().value
				if (viewModelField != null) {
					// Steps anchored to a map coordinate are projected to screen pixels first.
					// Other steps use their stored pixel position directly.
					if (viewModelField.isLatLngType) OnboardingOverlayWithLatLng(viewModelField)
					else OnboardingOverlayWithScreenCoords(viewModelField)
				}
			}

			// The filter shortcut appears only while filters are applied and onboarding is
			// visible. It is offset below the summary bar by converting that view's pixel bottom
			// edge to dp.
			if (isFilterApplied.value && onboardingVisible.value) {
				Row(
					Modifier.offset(y = with(LocalDensity.current) { binding.summaryBarCardView.bottom.toDp() })
						.width(225.dp).height(32.dp)
						.padding(top = 25.dp),
					horizontalArrangement = Arrangement.Center,
					verticalAlignment = Alignment.Top
				) {
					// The trailing Unit makes the lambda return Unit instead of the Intent that
					// also returns, so it fits Button's onClick type.
					val startFilterIntent = { Intent(context, MapFilterComposableActivity::class.java).also { startActivity(it) }; Unit }
					Button(
						onClick = startFilterIntent,
						shape = MaterialTheme.shapes.small,
						colors = ButtonDefaults.buttonColors(backgroundColor = Colors.backgroundPrimary),
						contentPadding = PaddingValues(horizontal = 8.dp, vertical = 6.dp),
					) { FilterButtonContent() }
				}
			}

			// Each dialog follows its own boolean LiveData. The button and dismissing outside both
			// call the same view model handler, which is expected to reset the flag so that the
			// dialog leaves the composition.
			if (viewModel.promptNoStationsAdded.observeAsState().value == true) {
				ChargeHubDialog(
					true,
					R.drawable.ic_exclamation_triangle,
					message = stringResource(R.string.trip_map_no_station_added_message),
					positiveButtonText = stringResource(R.string.got_it),
					buttonIconResId = R.drawable.checkmark_glyph_150px,
					onPositiveButtonClick = viewModel::noStationsAddedPopupOnDismissRequest,
					onDismissRequest = viewModel::noStationsAddedPopupOnDismissRequest
				)
			}

			if (viewModel.promptNoRoutes.observeAsState().value == true) {
				ChargeHubDialog(
					true,
					R.drawable.ic_exclamation_triangle,
					message = stringResource(R.string.trip_map_no_routes_popup),
					positiveButtonText = stringResource(R.string.ok),
					onPositiveButtonClick = viewModel::noRoutesPopupOnDismissRequest,
					onDismissRequest = viewModel::noRoutesPopupOnDismissRequest,
				)
			}

			// Typed input goes straight to viewModel.save. Dismissing the dialog goes through
			// handleSaveTripPopupDismissRequest.
			if (viewModel.promptSave.observeAsState().value == true) {
				SaveTripAlertDialogComposable(
					onDismissRequest = { viewModel.handleSaveTripPopupDismissRequest() },
					onPositiveButtonClick = { userInput -> viewModel.save(userInput) }
				)
			}
		}
	}

	/**
	 * The highlight values come from window or projection coordinates, which are in pixels, so the
	 * 8dp padding is converted to pixels with the current density before it is passed in.
	 */
	@Composable
	private fun OnboardingOverlayWithScreenCoords(step: TripMapViewModel.OnboardingStep) {
		val highlightX = step.highlightX
		val highlightY = step.highlightY
		val highlightHeight = step.highlightHeight
		val highlightWidth = step.highlightWidth
		val pdding = with(LocalDensity.current) { 8.dp.toPx() }
		OnboardingRenderer(
			highlightOptions = HighlightOptions(highlightX, highlightY, highlightHeight, highlightWidth, pdding),
			tooltipOptions = TooltipOptions(horizontalMargin = -step.highlightX, 0f, placement = step.tooltipPlacement),
			tooltip = { OnboardingTooltip(step) }
		)
	}

	/**
	 * Reprojects on each recomposition using the map's current projection, so it needs map to be
	 * assigned. Example: a projected point of (300, 500) with offsets (-50, -50) gives highlightX
	 * 250 and highlightY 450.
	 */
	@Composable
	private fun OnboardingOverlayWithLatLng(step: TripMapViewModel.OnboardingStep) {
		val actualPoint = map.projection.toScreenLocation(LatLng(step.highlightLatitude, step.highlightLongitude))
		OnboardingOverlayWithScreenCoords(step.copy(
			highlightX = actualPoint.x + step.latLngTypeOffsetX,
			highlightY = actualPoint.y + step.latLngTypeOffsetY
		))
	}

	/**
	 * A tooltip placed BOTTOM gets the pointer above its body, rotated 180 degrees so it points
	 * up. A tooltip placed TOP gets it below. The lower pointer sits at the highlight's centre
	 * minus 24dp, which is the 16dp column padding plus half of the 16dp pointer width. Example:
	 * highlightX 200px and width 100px at density 2 give 250px, or 125dp, so the pointer is offset
	 * by 101dp.
	 */
	@Composable
	private fun OnboardingTooltip(step: TripMapViewModel.OnboardingStep) {
		Column(Modifier.padding(horizontal = 16.dp).fillMaxWidth().wrapContentHeight(), Arrangement.Top, Alignment.Start) {
			if (step.tooltipPlacement == Placement.BOTTOM)
				Image(painterResource(R.drawable.ic_triangle_down), "Pointer", Modifier.width(16.dp).align(Alignment.End).offset(x = (-16).dp).rotate(180f), colorFilter = ColorFilter.tint(Color.White))
			OnboardingTooltipBody(step)
			if (step.tooltipPlacement == Placement.TOP)
				Image(painterResource(R.drawable.ic_triangle_down), "Pointer", Modifier.width(16.dp).align(Alignment.Start).offset(x = (with(LocalDensity.current) { (step.highlightX + step.highlightWidth / 2).toDp() }) - 24.dp), colorFilter = ColorFilter.tint(Color.White))
		}
	}

	/**
	 * The close icon asks the view model to end onboarding, and the button asks for the next step.
	 * The label and icon of that button come from the step, so the view model controls its
	 * wording.
	 */
	@Composable
	private fun OnboardingTooltipBody(step: TripMapViewModel.OnboardingStep) {
		Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(8.dp), elevation = 0.dp) {
			Column(Modifier.padding(16.dp), Arrangement.Top, Alignment.Start) {
				Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
					Text(stringResource(step.description), Modifier.weight(1f), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.body1)
					Spacer(modifier = Modifier.size(16.dp))
					Image(painterResource(R.drawable.ic_close_black), "Close", Modifier.size(18.dp).clickable { viewModel.requestDismissOnboarding() }, colorFilter = ColorFilter.tint(Color.Black))
				}
				Spacer(modifier = Modifier.size(8.dp))
				Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
					Text(step.stepText, Modifier.align(Alignment.CenterStart), style = MaterialTheme.typography.body1)
					ChargeHubButton(
						modifier = Modifier.align(Alignment.CenterEnd), contentPadding = PaddingValues(horizontal = 24.dp, vertical = 8.dp),
						text = stringResource(step.navigationText),
						textSize = 14.sp,
						contentEnd = {
							Spacer(Modifier.size(8.dp))
							Image(
								painterResource(step.navigationIcon), stringResource(step.navigationText),
								Modifier.size(14.dp), colorFilter = ColorFilter.tint(Colors.textPrimary)
							)
						},
						onClick = viewModel::requestOnboardingNextStep
					)
				}
			}
		}
	}

	private fun openDetails() { viewModel.openSelectedStationDetails(this) }

	/**
	 * Share and save start hidden; setModeLayout shows one of them later. The back button goes
	 * through the dispatcher, so it behaves like system back, including popping the station
	 * fragment.
	 */
	private fun setupToolbar() {
		binding.title.setTextColor(getColor(R.color.textColorPageTitle))
		supportActionBar?.setDisplayHomeAsUpEnabled(false)
		binding.btnBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
		binding.tripmapButtonShare.hide()
		binding.tripmapButtonSave.hide()
	}

	/**
	 * TripInfo flags whether a saved trip was passed and whether both endpoints were passed. The
	 * Trip extra uses a hard cast, so a wrong type throws. The Suggestion casts are safe and yield
	 * null instead. Distance defaults to 1f when it is absent. Saving and deleting each get their
	 * own TripRepository instance.
	 */
	private fun initViewModel() {
		val info = TripInfo(
			intent.hasExtra(IntentKey.TRIP.key),
			intent.hasExtra(IntentKey.START.key) && intent.hasExtra(IntentKey.END.key),
			if (intent.hasExtra(IntentKey.TRIP.key)) intent.getSerializableExtra(IntentKey.TRIP.key) as Trip else null,
			if (intent.hasExtra(IntentKey.START.key)) intent.getSerializableExtra(IntentKey.START.key) as? Suggestion else null,
			if (intent.hasExtra(IntentKey.END.key)) intent.getSerializableExtra(IntentKey.END.key) as? Suggestion else null,
			intent.getFloatExtra(IntentKey.DISTANCE.key, 1f)
		)
		val context: Context = this

		val api = provideApi(INetworkApi::class.java, Server.ChargeHub)
		val dao = AppDatabase(context).networkDao()
		val repository = NetworkRepositoryImpl(api, dao)
		val filterEngine = MapFiltersManager(context, repository)
		val userManager = UserManager()
		val getRoutes = GetRoutesUseCase()
		val saveTrip = SaveTripUseCase(TripRepository(SavedTripsAPI()))
		val deleteTrip = DeleteTripUseCase(TripRepository(SavedTripsAPI()))
		val locationService = GmsLocationService(context, Accuracy.MED)
		val userLocationUseCase = GetUserLocationUseCase(locationService)

		viewModel = TripMapViewModel(
			filterEngine, info, userManager, getRoutes,
			saveTrip,
			deleteTrip,
			getUserLocationUseCase = userLocationUseCase
		)
		viewModel.init(
			context,
			this.javaClass,
			"Trip Map",
			)
	}

	/**
	 * Every result from the trip details screen is forwarded unchanged to the view model.
	 */
	private fun setupResultLaunchers() {
		tripDetailsResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
			viewModel.onActivityResult(it)
		}
	}

	/**
	 * If the map fragment is missing, the callback never runs, so map stays unassigned and refresh
	 * is never triggered from here. The marker listener returns false, so the map's default marker
	 * behaviour still runs after the view model handles the click.
	 */
	private fun setupViews() {
		(supportFragmentManager.findFragmentById(R.id.TripMap_Fragment) as? SupportMapFragment)?.getMapAsync {
			it.uiSettings.isCompassEnabled = false
			it.uiSettings.isMapToolbarEnabled = false
			it.uiSettings.isTiltGesturesEnabled = false
			it.setOnMarkerClickListener { marker ->
				viewModel.onMapMarkerClick(marker.tag, this)
				false
			}
			it.setOnMapClickListener { viewModel.onMapClick() }
			// Assigned before refresh, so markers, polylines and camera updates produced by that
			// refresh find the map ready.
			map = it
			viewModel.refresh()
		}
	}

	/**
	 * All observers are bound to this activity's lifecycle and only receive values while it is at
	 * least started. The observers that touch map rely on it having been assigned first.
	 */
	private fun setupObservers() {
		viewModel.toastMessage.observe(this) { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
		viewModel.isLoading.observe(this) { toggleLoadingState(it) }
		viewModel.distance.observe(this) { binding.summarybarDistanceText.text = it }
		viewModel.time.observe(this) { binding.summarybarTimeText.text = it }
		viewModel.filterCount.observe(this) { setFilterCount(it) }
		// Example: a routeNumber of "2" is shown as the localized route label followed by " 2".
		viewModel.routeNumber.observe(this) { binding.textViewRoute.text = "${getString(R.string.trip_map_btn_route)} $it" }
		viewModel.setModeNewTrip.observe(this) { setModeLayout(it) }
		viewModel.hideOverlays.observe(this) { hideOverlays() }
		viewModel.addStationToggleUpdate.observe(this) {
			showTripSnackbar(if (it) R.string.trip_map_msg_stop_added_to_trip else R.string.trip_map_msg_stop_removed_from_trip)
			setAddToTripButtonState(it)
		}
		addToTripClicked.observe(this) { binding.cardStationPlanner.TripDetailAddButton.callOnClick() }
		viewModel.numberAddedStations.observe(this) { setAddedStationsCount(it) }
		viewModel.openStationDetails.observe(this) { openStationDetails(it) }
		viewModel.selectedStationDistance.observe(this) { binding.cardStationPlanner.TripDetailDistance.text = it }
		viewModel.tripShareUrl.observe(this) { showShareDialog(it) }
		// Tells TripActivity to select its saved-trips tab, then closes this screen.
		viewModel.tripSaved.observe(this) { TripActivity.requestSelectTab(TripActivity.Tab.SAVED_TRIPS); finish() }
		viewModel.tripDeleted.observe(this) { finish() }
		viewModel.promptLogin.observe(this) { promptLogin() }
		viewModel.menuOptions.observe(this) { openMenu(it) }
		viewModel.tripDetailsIntent.observe(this) { tripDetailsResultLauncher.launch(it) }
		viewModel.markers.observe(this) { loadMapMarkers(it) }
		viewModel.updateMarker.observe(this) { updateMarker(it) }
		viewModel.staticMarkers.observe(this) { loadStaticMarkers(it) }
		viewModel.polylines.observe(this) { loadPolylines(it) }
		viewModel.updatePolyline.observe(this) { highlightPolyline(it) }
		viewModel.updateCameraPosition.observe(this) { setMapCameraPosition(it) }
		viewModel.mapType.observe(this) { setMapType(it) }
		viewModel.clearMap.observe(this) { map.clear() }
		viewModel.triggerBackNavigation.observe(this) { onBackPressedDispatcher.onBackPressed() }
	}

	private fun setupEventListeners() {
		with(binding) {
			cardViewLeftRouteBtn.setOnClickListener { viewModel.decrementRoute() }
			cardViewRightRouteBtn.setOnClickListener { viewModel.incrementRoute() }
			TripMapButtonHelp.setOnClickListener { MapLegendDialog().show(supportFragmentManager, null) }
			TripMapButtonFilter.setOnClickListener { startActivity(Intent(this@TripMapActivity, MapFilterComposableActivity::class.java)) }
			TripMapButtonRefresh.setOnClickListener { viewModel.refresh() }
			TripMapButtonFitRoute.setOnClickListener { viewModel.centerOnTrip() }
			cardStationPlanner.TripDetailAddButton.setOnClickListener { viewModel.toggleSelectedStation() }
			tripmapButtonShare.setOnClickListener { viewModel.share() }
			tripmapButtonSave.setOnClickListener { viewModel.onClickSave() }
			// The save callback reuses the save button's listener through callOnClick, so saving
			// from the menu also goes through onClickSave.
			buttonSummarybarMenu.setOnClickListener { viewModel.openMenu(this@TripMapActivity, { binding.tripmapButtonSave.callOnClick() }, viewModel::delete) }
			TripMapButtonRecap.setOnClickListener { viewModel.openTripDetails(this@TripMapActivity) }
		}
	}

	private fun startOnBoardingFlow() {
		// Polls every 100 ms until both the route picker and the save button are visible, then
		// waits one more second before measuring. If either view never becomes visible, this loop
		// runs until the activity is destroyed and no onboarding targets are reported.
		lifecycleScope.launch {
			// Wait until the route picker and the save button are shown before measuring the onboarding targets
			while (true)
				if (binding.cardViewRoutePicker.isVisible && binding.tripmapButtonSave.isVisible) {
					delay(1000)
					break
				} else
					delay(100)

			// All positions are window coordinates. The root origin and the display density are
			// reported before any target, and the root's top padding is sent as each target's
			// offset list.
			val rootCordinates = intArrayOf(0, 0)
			binding.root.getLocationInWindow(rootCordinates)
			val routePickerCoordinates = intArrayOf(0, 0)
			binding.cardViewRoutePicker.getLocationInWindow(routePickerCoordinates)
			val tripSaveCoordinates = intArrayOf(0, 0)
			binding.tripmapTextViewSave.getLocationInWindow(tripSaveCoordinates)
			viewModel.notifyScreenProperties(rootCordinates, resources.displayMetrics.density)

			viewModel.notifyOnboardingTargetProperties(
				TripMapViewModel.OnboardingTarget.ROUTE,
				TripMapViewModel.OnboardingTargetProperties(routePickerCoordinates[0], routePickerCoordinates[1], listOf(binding.root.paddingTop), binding.cardViewRoutePicker.height, binding.cardViewRoutePicker.width)
			)

			// The marker target has no view to measure, so it is reported at (0, 0) with a fixed
			// size. Its offset list is the toolbar and summary bar heights instead of the root
			// padding.
			val topOffset = listOf(binding.toolbar.height, binding.summaryBarCardView.height)
			viewModel.notifyOnboardingTargetProperties(
				TripMapViewModel.OnboardingTarget.MARKER,
				TripMapViewModel.OnboardingTargetProperties(0, 0, topOffset, markerPublicSize, markerPublicSize)
			)

			viewModel.notifyOnboardingTargetProperties(
				TripMapViewModel.OnboardingTarget.SAVE,
				TripMapViewModel.OnboardingTargetProperties(tripSaveCoordinates[0], tripSaveCoordinates[1], listOf(binding.root.paddingTop), binding.tripmapTextViewSave.height, binding.tripmapTextViewSave.width)
			)
		}
	}

	/**
	 * The count arrives as text, so only the literal "0" counts as no filters. Example: "3" gives
	 * a light background, shows the notification dot and sets isFilterApplied to true. The numeric
	 * counter stays hidden in both branches.
	 */
	private fun setFilterCount(filterCount: String) {
		if (filterCount == "0") {
			binding.TripMapButtonFilterCounter.hide()
			binding.filterNotification.hide()
			binding.TripMapButtonFilter.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white))
			isFilterApplied.value = false
		} else {
			binding.TripMapButtonFilterCounter.hide()
			binding.TripMapButtonFilter.setCardBackgroundColor(ContextCompat.getColor(this, R.color.backgroundColorLight))
			binding.filterNotification.show()
			isFilterApplied.value = true
		}
	}

	/**
	 * Any value that matches no known MapType string falls back to the normal map.
	 */
	private fun setMapType(value: String) {
		map.mapType = when (value) {
			MapType.Satellite.value -> GoogleMap.MAP_TYPE_SATELLITE
			MapType.Terrain.value -> GoogleMap.MAP_TYPE_TERRAIN
			MapType.Hybrid.value -> GoogleMap.MAP_TYPE_HYBRID
			else -> GoogleMap.MAP_TYPE_NORMAL
		}
	}

	/**
	 * LatLngBounds.Builder.build throws if no points were included, so an empty bounds list fails
	 * here. The 150 is padding in pixels around the fitted bounds.
	 */
	private fun setMapCameraPosition(position: CameraPositionUpdate) {
		val formatted = LatLngBounds.Builder()
		position.bounds.forEach(formatted::include)
		val builtBounds = formatted.build()
		val targetCameraPosition = CameraUpdateFactory.newLatLngBounds(builtBounds, 150)
		map.animateCamera(targetCameraPosition)
	}

	/**
	 * Only the tracking list is reset. Polylines already drawn stay on the map until the clearMap
	 * observer calls map.clear.
	 */
	private fun loadPolylines(polylines: List<PolylineBuilder>) {
		this.polylines.clear()
		polylines.forEach { builder ->
			map.addPolyline(PolylineOptions().addAll(builder.points))?.apply {
				this.tag = builder.tag
				this@TripMapActivity.polylines.add(this)
			}
		}
	}

	/**
	 * Exactly the polylines whose tag equals the segment's tag are drawn blue at width 18; all
	 * others are drawn green at width 10. A tag that matches nothing turns every line green.
	 */
	private fun highlightPolyline(segment: PolylineBuilder) {
		polylines.forEach { it.also {
			val highlight = it.tag == segment.tag
			it.color = getColor(if (highlight) R.color.chargehub_polyline_blue else R.color.chargehub_polyline_green)
			it.width = if (highlight) 18f else 10f
		} }
	}

	/**
	 * Runs in a new main-thread scope that is not tied to the activity lifecycle. The icon is
	 * fetched before the marker is touched. If no tracked marker has the tag, nothing changes.
	 */
	private fun updateMarker(builder: MarkerBuilder) = CoroutineScope(Dispatchers.Main).launch {
		markers.firstOrNull { it.tag == builder.tag }?.also {
			it.setIcon(getBitmapDescriptorFromUrl(builder.icon))
			it.setZIndex(builder.visualElevation)
		}
	}

	/**
	 * Icons are fetched one at a time before each marker is added, so markers appear one by one.
	 * As with polylines, old markers stay on the map; only the tracking list is cleared.
	 */
	private fun loadMapMarkers(markers: List<MarkerBuilder>) = CoroutineScope(Dispatchers.Main).launch {
		this@TripMapActivity.markers.clear()
		markers.forEach { builder ->
			map.addMarker(MarkerOptions().position(LatLng(builder.latitude, builder.longitude)).zIndex(builder.visualElevation).title(builder.title).icon(getBitmapDescriptorFromUrl(builder.icon)))?.apply {
				this.tag = builder.tag
				this@TripMapActivity.markers.add(this)
			}
		}
	}

	private fun loadStaticMarkers(staticMarkers: List<MarkerBuilder>) = CoroutineScope(Dispatchers.Main).launch { addStaticMarkers(staticMarkers) }

	/**
	 * A null url gives the default marker at hue 0. Otherwise the icon is fetched on the IO
	 * dispatcher, and a null result falls back to the bundled level-2 marker drawable.
	 */
	suspend fun getBitmapDescriptorFromUrl(url: String?): BitmapDescriptor {
		if (url == null) return BitmapDescriptorFactory.defaultMarker(0f)
		val image = withContext(Dispatchers.IO) { MapUtils.getMarkerIconFromUrl(this@TripMapActivity, url) }
		return if (image != null) BitmapDescriptorFactory.fromBitmap(image) else BitmapDescriptorUtilities.getBitmapDescriptor(this, R.drawable.ic_marker_level2)
	}

	/**
	 * The fragment is added to the back stack, so back removes it before leaving the activity. In
	 * new-trip mode the fragment also receives the trip start and whether the station is already
	 * added.
	 */
	private fun openStationDetails(selectedDetailsInfo: SelectedStationInfo) {
		supportFragmentManager.beginTransaction()
			.replace(binding.containerStationFragment.id, if (selectedDetailsInfo.isNewTrip) StationFragment.inTripMode(selectedDetailsInfo.station.locationID, selectedDetailsInfo.tripStart, selectedDetailsInfo.isAdded) else StationFragment.newInstance(selectedDetailsInfo.station.locationID))
			.addToBackStack(null)
			.commit()
	}

	/**
	 * FLAG_NOT_TOUCHABLE makes the window ignore all touches. Because onCreate sets the loading
	 * state to true, the screen stays untouchable until isLoading emits false.
	 */
	private fun toggleLoadingState(isLoading: Boolean) {
		if (isLoading) {
			window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
			binding.TripMapProgressBar.show()
		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
			binding.TripMapProgressBar.hide()
		}
	}

	private fun openMenu(options: List<CustomMenu.MenuOption>) { SlideUpMenuDialog(this, options).show() }
	/**
	 * The sign-in dialog's title is a custom inflated layout. Cancel does nothing beyond closing
	 * the dialog.
	 */
	private fun promptLogin() { AlertDialog.Builder(this, R.style.AlertDialogRounded).setCustomTitle((getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.sign_in_request_dialog, null)).setPositiveButton(R.string.trip_map_btn_login) { _, _ -> AuthenticationBuilder(this).start() }.setNegativeButton(R.string.trip_map_btn_cancel) { _, _ -> }.show() }
	private fun showShareDialog(shareUrl: String) { startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply { type = "text/plain"; putExtra(Intent.EXTRA_TEXT, shareUrl) }, getString(R.string.trip_map_share_trip))) }
	/**
	 * The same count text feeds both the summary bar and the badge on the recap button.
	 */
	private fun setAddedStationsCount(count: String) {
		binding.summarybarStationsText.text = count
		binding.TripMapButtonRecapCounter.text = count
	}

	/**
	 * The gravity change moves the snackbar to the top of the screen. Centering the text is
	 * wrapped in a try, so if it fails the snackbar keeps its default alignment.
	 */
	private fun showTripSnackbar(@StringRes stringResId: Int) {
		val snackbar = Snackbar.make(binding.root, stringResId, Snackbar.LENGTH_SHORT)
		val params = snackbar.view.layoutParams as FrameLayout.LayoutParams
		params.gravity = Gravity.TOP
		snackbar.view.layoutParams = params
		try { snackbar.view.findViewById<TextView>(R.id.snackbar_text).textAlignment = View.TEXT_ALIGNMENT_CENTER } catch (_: Exception) {}
		snackbar.animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE
		snackbar.show()
	}

	/**
	 * This is the only place that shows the save button. startOnBoardingFlow waits for that
	 * button, so onboarding targets are reported only in new-trip mode.
	 */
	private fun setModeLayout(isNewTrip: Boolean) {
		with(binding) {
			if (isNewTrip) {
				tripmapButtonSave.show()
				tripmapButtonShare.hide()
				cardStationPlanner.root.show()
			} else {
				tripmapButtonSave.hide()
				tripmapButtonShare.show()
				cardStationPlanner.root.hide()
			}
		}
	}

	/**
	 * A station already on the trip shows a red button with the remove label and white text.
	 * Otherwise the button shows the add label and black text.
	 */
	private fun setAddToTripButtonState(isOnTrip: Boolean) {
		val context: Context = this
		if (isOnTrip) {
			binding.cardStationPlanner.TripDetailAddButton.setCardBackgroundColor(ContextCompat.getColor(context, R.color.chargehub_minidetails_red))
			binding.cardStationPlanner.TripDetailAddText.setTextColor(ContextCompat.getColor(context, R.color.Text_White))
			binding.cardStationPlanner.TripDetailAddText.text = getString(R.string.add_to_trip_btn_remove)
		} else {
			binding.cardStationPlanner.TripDetailAddButton.setCardBackgroundColor(ContextCompat.getColor(context, R.color.chargehub_button_color))
			binding.cardStationPlanner.TripDetailAddText.setTextColor(ContextCompat.getColor(context, R.color.Text_Black))
			binding.cardStationPlanner.TripDetailAddText.text = getString(R.string.add_to_trip_btn_add)
		}
	}

	/**
	 * Hides only the mini-details window; the other overlays are untouched.
	 */
	private fun hideOverlays() { binding.TripMapMiniDetailsWindow.hide() }
	override fun onResume() { super.onResume(); viewModel.onResume() }
	/**
	 * Maps the action bar home item to back navigation. setupToolbar turns off the up arrow, so
	 * this applies only if the item is shown some other way.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			onBackPressed()
			return true
		}
		return super.onOptionsItemSelected(item)
	}
}
