/*
 * Shows a planned trip's start, destination and charging stops, and lets the user save or share
 * the trip, remove stops, open a station's details or start navigation, then hands the final stop
 * list back to the caller. Callers build the launch Intent with generateIntent, and initViewModel
 * reads those extras back into a TripDetails for a TripDetailsViewModel. Clicks call into the view
 * model, and its LiveData outputs drive the views, toasts, dialogs, the station fragment and the
 * activity result. The Compose container shows two dialogs whose visibility comes from view model
 * LiveData, while the inner RecyclerView adapter sends remove and details taps back through the
 * activity to the view model.
 */
package com.fendeza.evchargerlocator.ui.trip.details

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.authentication.AuthenticationBuilder
import com.fendeza.evchargerlocator.compose.components.ChargeHubDialog
import com.fendeza.evchargerlocator.compose.components.ChargeHubTheme
import com.fendeza.evchargerlocator.data.usecase.trip.SaveTripUseCase
import com.fendeza.evchargerlocator.data.usecase.trip.SavedTripsAPI
import com.fendeza.evchargerlocator.data.usecase.trip.TripRepository
import com.fendeza.evchargerlocator.databinding.ActivityTripDetailsBinding
import com.fendeza.evchargerlocator.databinding.TripStationDetailsBinding
import com.fendeza.evchargerlocator.ui.station.StationFragment
import com.fendeza.evchargerlocator.ui.trip.tripmap.SaveTripAlertDialogComposable
import com.fendeza.evchargerlocator.utils.applyWindowInsets
import com.valredex.foundation.models.MapLocation
import com.valredex.foundation.models.Suggestion
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show
import com.valredex.foundation.utils.toDecimals
import java.io.Serializable

class TripDetailsActivity : AppCompatActivity() {

    /**
     * Assigned first in onCreate, before any setup step reads it.
     */
    private lateinit var binding: ActivityTripDetailsBinding
    /**
     * Created in initViewModel; setupEventListeners, setupObservers and setupComposeView all
     * dereference it, so initViewModel must run before them.
     */
    private lateinit var viewModel: TripDetailsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTripDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.applyWindowInsets()

        // The order matters: the view model must exist before listeners and observers are
        // attached, and the binding must exist before all of them.
        initViewModel()
        setupViews()
        setupEventListeners()
        setupObservers()
        setupComposeView()
    }

    private fun initViewModel() {
        // Missing extras fall back to false, an empty name, 0f and route 0, so only start, end and
        // stations are mandatory.
        val isSavedTrip = intent.getBooleanExtra(IntentKey.IS_SAVED_TRIP.key, false)
        val tripName = intent.getStringExtra(IntentKey.TRIP_NAME.key) ?: ""
        val distance = intent.getFloatExtra(IntentKey.DISTANCE.key, 0f)
        val routeIndex = intent.getIntExtra(IntentKey.ROUTE_INDEX.key, 0)
        // A missing start, or one that is not a Suggestion, throws here and aborts onCreate.
        val start = intent.getSerializableExtra(IntentKey.START.key) as? Suggestion
            ?: throw Exception("Start Not Provided")
        val end = intent.getSerializableExtra(IntentKey.END.key) as? Suggestion
            ?: throw Exception("Destination Not Provided")
        // Reads back the array that generateIntent stores. It may come back as a plain object
        // array, so its elements are kept as MapLocation. A non-array extra throws.
        val stations =
            ((intent.getSerializableExtra(IntentKey.STATIONS.key) as? Array<*>)
                ?.filterIsInstance<MapLocation>()
                ?: throw Exception("Unable to parse Stations List")).toMutableList()

        val tripDetails = TripDetailsViewModel.TripDetails(
            isSavedTrip = isSavedTrip,
            tripName = tripName,
            routeDeviationDistance = distance,
            routeIndex = routeIndex,
            start = start,
            destination = end,
            stations = stations
        )

        // The view model is constructed directly in onCreate, so each onCreate, including after a
        // configuration change, gets a fresh instance and a fresh refresh() call.
        viewModel = TripDetailsViewModel(
            trip = tripDetails,
            userManager = UserManager(),
            saveTripUseCase = SaveTripUseCase(TripRepository(SavedTripsAPI())),
            eventAnalytics = EventAnalytics(this, javaClass, "Trip details")
        ).apply {
            refresh()
        }
    }

    private fun setupViews() {
        // Only sets a layout manager when the layout did not already provide one.
        if (binding.stopsRecyclerview.layoutManager == null){
            binding.stopsRecyclerview.layoutManager = LinearLayoutManager(this)
        }
    }

    private fun setupEventListeners() {
        binding.btnBack.setOnClickListener { viewModel.onBackPressed() }

        // With this callback registered, the system back gesture no longer finishes the activity
        // by default. A station screen on the back stack is popped first; otherwise both it and
        // btnBack leave the decision to the view model.
        onBackPressedDispatcher.addCallback(this) {
            // StationFragment screens are added to the back stack in openStationDetails, so back
            // first closes an open station screen before the view model handles the press.
            if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack()
            else viewModel.onBackPressed()
        }

        binding.apply {
            this.btnShare.setOnClickListener { viewModel.share() }
            this.btnSave.setOnClickListener { viewModel.onClickSave() }
        // The activity is passed in as the Context the view model uses to start navigation.
        binding.startTrip.setOnClickListener { viewModel.startNavigation(this@TripDetailsActivity) }
        }

    }

    private fun setupObservers() {
        // *****************************************************************************************
        //  Main View Model Observers
        // *****************************************************************************************

        viewModel.apply {
            // Each emitted message is shown as a short toast.
            toastMessage.observe(this@TripDetailsActivity) { message ->
                Toast.makeText(
                    this@TripDetailsActivity,
                    message,
                    Toast.LENGTH_SHORT
                ).show()
            }

            // True blocks the window and shows the spinner; false reverses both.
            isLoading.observe(this@TripDetailsActivity) { isLoading ->
                toggleLoadingState(isLoading)
            }

            // Emitting a Result ends the screen through setResultThenFinish.
            closePage.observe(this@TripDetailsActivity) { result: TripDetailsViewModel.Result ->
                setResultThenFinish(result)
            }

            // Switches between the save button for new trips and the share button for saved trips.
            setModeSavedTrip.observe(this@TripDetailsActivity) { isSavedTrip ->
                setModeLayout(isSavedTrip)
            }

            // Each emission rebuilds the list with a new adapter.
            stopsContent.observe(this@TripDetailsActivity) { stopsContent ->
                setStopsContent(stopsContent)
            }

            // The emitted URL is handed to the system share chooser.
            tripShareUrl.observe(this@TripDetailsActivity) { tripShareUrl ->
                showShareDialog(tripShareUrl)
            }

            // The emitted value is ignored; any emission opens the login dialog.
            promptLogin.observe(this@TripDetailsActivity) {
                promptLogin()
            }

            // The emitted Int is a station ID used to open StationFragment over the page.
            stationDetails.observe(this@TripDetailsActivity) { stationID ->
                openStationDetails(stationID)
            }
        }

    }

    private fun setupComposeView() {
        // Disposes the composition when the view tree's lifecycle is destroyed, so the dialogs do
        // not outlive the activity's views.
        binding.composableContainer.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        binding.composableContainer.setContent { ComposableContent() }
    }

    // *********************************************************************************************
    //  Display Functions
    // *********************************************************************************************

    /**
     * Bundles the StationID and mounts StationFragment.
     * @Param stationID Station ID
     */
    private fun openStationDetails(stationID: Int) {
        // Replaces whatever is in the container and records the transaction, so the back callback
        // can pop it.
        supportFragmentManager.beginTransaction()
            .replace(
                binding.container.id,
                StationFragment.newInstance(stationID)
            )
            .addToBackStack(null).commit()
    }

    /**
     * Bundles the list of Stops and changes the status of the page.
     * @Param result Object
     */
    private fun setResultThenFinish(result: TripDetailsViewModel.Result) {
        val intent = Intent()
        // ResultKey.STATIONS and TRIP_SAVED reuse the same strings as IntentKey.STATIONS and
        // IS_SAVED_TRIP, so the caller reads results with those names.
        intent.putExtra(ResultKey.TRIP_SAVED.key, result.tripSaved)
        // The cast throws if result.stops is not Serializable at runtime.
        intent.putExtra(ResultKey.STATIONS.key, result.stops as Serializable)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Prompts the user to login, or cancel.
     * If login is clicked launches the AuthenticationBuilder.
     */
    private fun promptLogin() {
        // Cancel only dismisses; only the login button starts AuthenticationBuilder.
        AlertDialog.Builder(this, R.style.AlertDialogRounded)
            .setTitle(R.string.login_required_short)
            .setPositiveButton(R.string.login) { _, _ -> AuthenticationBuilder(this@TripDetailsActivity).start() }
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .show()
    }

    /**
     * Supplies a prompt to share the route to the user.
     * @param url The url that will be sent.
     */
    private fun showShareDialog(url: String) {
        // Plain-text ACTION_SEND with the URL as EXTRA_TEXT, wrapped in a chooser so the user
        // picks the app.
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_TEXT, url)

        startActivity(Intent.createChooser(share, getString(R.string.trip_details_share_trip)))
    }

    /**
     * Shows or hides loading progress bar
     * @param isLoading [Boolean] Whether or not to show loader
     */
    private fun toggleLoadingState(isLoading: Boolean) {
        if (isLoading) {
            binding.progressBar.show()
            // FLAG_NOT_TOUCHABLE makes the whole window ignore touches, so nothing can be tapped
            // while the loader is visible.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            // Must be cleared here, or the window stays unresponsive after loading ends.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            binding.progressBar.hide()
        }
    }

    /**
     * Sets or updates the stops
     */
    private fun setStopsContent(content: TripDetailsViewModel.StopsContent) {
        // content.isSavedTrip becomes the adapter's disableEdits flag, so saved trips show a
        // details button instead of a remove button on each station.
        binding.stopsRecyclerview.adapter = TripStopsAdapter(content.stops, content.isSavedTrip)
    }

    /**
     * Layout if new or saved trip
     */
    private fun setModeLayout(isSavedTrip: Boolean) {
        // Exactly one of share and save is visible at a time.
        if (isSavedTrip) {
            binding.btnShare.show()
            binding.btnSave.hide()
        } else {
            binding.btnSave.show()
            binding.btnShare.hide()
        }
    }

    // *********************************************************************************************
    //  Adapter classes
    // *********************************************************************************************

    private inner class TripStopsAdapter(
        private val stops: List<TripDetailsViewModel.Stop>,
        private val disableEdits: Boolean
    ) : RecyclerView.Adapter<TripStopsAdapter.TripStopViewHolder>() {

        /**
         * Every row uses the same TripStationDetailsBinding layout; bind picks which card inside
         * it is visible.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): TripStopViewHolder {
            return TripStopViewHolder(
                TripStationDetailsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: TripStopViewHolder, position: Int) {
            // Rows are bound in list order, so the position in stops is the position on screen.
            holder.bind(stops[position])
        }

        override fun getItemCount(): Int {
            return stops.size
        }

        inner class TripStopViewHolder(private val binding: TripStationDetailsBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(stop: TripDetailsViewModel.Stop) {
                // showLabel is checked first, so a stop with both flags set renders as a start/end
                // label, not a station.
                if (stop.showLabel) {
                    binding.tripStationStartEndCard.show()
                    binding.tripStationCard.hide()
                    populateGenericStop(stop)
                } else if (stop.showStation) {
                    binding.tripStationStartEndCard.hide()
                    binding.tripStationCard.show()
                    populateStationStop(stop)
                }

                // The linker shows the distance from this stop to the next one; it is hidden when
                // showDistance is false.
                if (stop.showDistance) {
                    binding.tripStationLinker.show()
                    populateDistances(stop)
                } else {
                    binding.tripStationLinker.hide()
                }
            }

            private fun populateGenericStop(stop: TripDetailsViewModel.Stop) {
                // subtitle is a string resource ID; when it is null the from/to label is hidden
                // and only the title is shown.
                binding.tripStationFromToText.show()
                if (stop.subtitle != null) {
                    binding.tripStationFromToText.text = getString(stop.subtitle!!)
                } else {
                    binding.tripStationFromToText.hide()
                }

                binding.tripStationFromToValue.text = stop.title
            }

            private fun populateStationStop(stop: TripDetailsViewModel.Stop) {
                // A station-type stop without a station returns without filling the station card.
                val station = stop.station ?: return
                // With one summary entry only the available row is filled and the total row is
                // hidden; with two or more, entry 0 fills the available row, entry 1 fills the
                // total row, and any later entries are not shown.
                if (station.portSummary.size == 1) {
                    binding.tripStationTotalPortsNum.hide()
                    binding.tripStationTotalPortsText.hide()

                    binding.tripStationAvailablePortsNum.text = station.portSummary[0].countString
                    binding.tripStationAvailablePortsText.text = station.portSummary[0].statusString
                    binding.tripStationAvailablePortsText.setTextColor(station.portSummary[0].styleTextColor)

                }

                if (station.portSummary.size > 1) {
                    binding.tripStationTotalPortsNum.show()
                    binding.tripStationTotalPortsText.show()
                    binding.tripStationAvailablePortsNum.text = station.portSummary[0].countString
                    binding.tripStationAvailablePortsText.text = station.portSummary[0].statusString
                    binding.tripStationAvailablePortsText.setTextColor(station.portSummary[0].styleTextColor)
                    binding.tripStationTotalPortsNum.text = station.portSummary[1].countString
                    binding.tripStationTotalPortsText.text = station.portSummary[1].statusString
                    binding.tripStationTotalPortsText.setTextColor(station.portSummary[1].styleTextColor)
                }

                binding.tripStationName.text = station.locationName
                binding.tripStationNetwork.text = station.networkString
                // The icon arrives through a callback; a null icon falls back to the level 2
                // marker drawable.
                station.getIcon(itemView.context) { icon ->
                    if (icon == null) {
                        binding.tripStationMarker.setImageResource(R.drawable.ic_marker_level2)
                    } else {
                        binding.tripStationMarker.setImageBitmap(icon)
                    }
                }

                // disableEdits is true for saved trips: the row offers details and no removal; for
                // new trips it offers removal and no details.
                if (disableEdits) {
                    binding.tripStationRemove.hide()
                    binding.tripStationDetails.show()
                    binding.tripStationDetails.setOnClickListener {
                        openDetails(station)
                    }
                } else {
                    binding.tripStationRemove.show()
                    binding.tripStationDetails.hide()
                    binding.tripStationRemove.setOnClickListener {
                        removeStop(station)
                    }
                }
            }

            private fun populateDistances(stop: TripDetailsViewModel.Stop) {
                // Uses the metric or imperial field of distanceFromNextStop by the user's unit
                // preference, formats it with toDecimals(2), and appends " km" or " mi".
                val distanceText =
                    if (PreferencesManager.isMetric())
                        stop.distanceFromNextStop.metric.toDecimals(2) + " km"
                    else
                        stop.distanceFromNextStop.imperial.toDecimals(2) + " mi"

                binding.tripStationLinkDistance.text = distanceText
            }
        }
    }

    /**
     * Lets the inner view holder reach the view model through the enclosing activity.
     */
    private fun removeStop(station: MapLocation) = viewModel.removeStop(station)
    private fun openDetails(station: MapLocation) = viewModel.openDetails(station)
    // *********************************************************************************************
    //  ComposeView Content
    // *********************************************************************************************

    @Composable
    private fun ComposableContent() {
        ChargeHubTheme {
            // observeAsState recomposes when the LiveData changes, and the dialog exists only
            // while the value is true; both the button and an outside dismissal call the same view
            // model handler.
            if (viewModel.promptNoStationsAdded.observeAsState().value == true) {
                ChargeHubDialog(
                    true,
                    iconResId = R.drawable.ic_exclamation_triangle,
                    message = stringResource(R.string.trip_map_no_station_added_message),
                    positiveButtonText = stringResource(R.string.got_it),
                    buttonIconResId = R.drawable.checkmark_glyph_150px,
                    onPositiveButtonClick = { viewModel.noStationsAddedPopupOnDismissRequest() },
                    onDismissRequest = { viewModel.noStationsAddedPopupOnDismissRequest() }
                )
            }

            // The name typed into the dialog is passed to save, while dismissing goes to a
            // separate handler.
            if (viewModel.promptSave.observeAsState().value == true) {
                SaveTripAlertDialogComposable(
                    { userInput: String -> viewModel.save(userInput) },
                    { viewModel.handleSaveTripPopupDismissRequest() }
                )
            }
        }
    }

    // *********************************************************************************************
    //  Enums
    // *********************************************************************************************

    enum class IntentKey(val key: String) {
        /**
         * Extra names written by generateIntent and read back by initViewModel; changing one
         * changes both sides.
         */
        STATIONS("stations"),
        START("start"),
        END("end"),
        DISTANCE("distance"),
        ROUTE_INDEX("routeIndex"),
        TRIP_NAME("tripname"),
        IS_SAVED_TRIP("saved")
    }

    /**
     * Result extra names read by whatever launched this activity for a result.
     */
    enum class ResultKey(val key: String) {
        STATIONS("stations"),
        TRIP_SAVED("saved")
    }

    // *********************************************************************************************
    //  Companion Objects
    // *********************************************************************************************

    companion object {
        /**
         * Returns an Intent to launch TripDetailsActivity. Does not start activity.
         * @param context Launching activity
         * @param isSavedTrip Whether this launch is for unsaved or saved trip
         * @param start Suggestion
         * @param end Suggestion
         * @param stops Array<MapLocation> Stops along the way
         * @param routeIndex Integer. Route index
         * @param routeDeviationDistance Float. Total distance of route deviation
         * @param tripName String
         */
        fun generateIntent(
            context: Context,
            isSavedTrip: Boolean,
            start: Suggestion,
            end: Suggestion,
            stops: Array<MapLocation>,
            routeIndex: Int,
            routeDeviationDistance: Float,
            tripName: String
        ): Intent {
            // Only builds the Intent; the caller decides how to start it, for example for a result
            // so it can read ResultKey extras.
            val intent = Intent(context, TripDetailsActivity::class.java)
            intent.putExtra(IntentKey.IS_SAVED_TRIP.key, isSavedTrip)
            // Start and end are stored as Serializable extras and read back with
            // getSerializableExtra, so Suggestion must remain Serializable.
            intent.putExtra(IntentKey.START.key, start as Serializable)
            intent.putExtra(IntentKey.END.key, end as Serializable)
            // The stops go in as an Array, not a List, because initViewModel reads the extra back
            // as an array.
            intent.putExtra(IntentKey.STATIONS.key, stops as Serializable)
            intent.putExtra(IntentKey.ROUTE_INDEX.key, routeIndex)
            intent.putExtra(IntentKey.DISTANCE.key, routeDeviationDistance)
            intent.putExtra(IntentKey.TRIP_NAME.key, tripName)

            return intent
        }
    }
}
