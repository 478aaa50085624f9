package com.fendeza.evchargerlocator.ui.station

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.components.ChargeHubDialog
import com.fendeza.evchargerlocator.databinding.FragmentStationBinding
import com.fendeza.evchargerlocator.ui.adapter.station.PlugRecyclerAdapter
import com.fendeza.evchargerlocator.view.BaseFragment
import com.valredex.foundation.misc.SessionSocketViewModel
import com.valredex.foundation.models.Session
import com.valredex.foundation.models.Station
import com.valredex.foundation.models.routing.RouteSegment
import com.valredex.foundation.usecases.UserSupport
import com.valredex.foundation.usecases.user.GetUserUseCase
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show
import com.valredex.foundation.utils.toSimpleTravelTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StationFragment : BaseFragment(), IStationEvent {

    private lateinit var mStation: Station

    private lateinit var binding: FragmentStationBinding

    private lateinit var stationViewModel: StationViewModel

    private lateinit var sessionViewModel: SessionSocketViewModel

    private fun setupSessionCardComposable() {
        binding.stationDetailsSessionStatusComposeView.setContent {
            // Recomposes on each session change. Nothing is shown while the session is null.
            val session by sessionViewModel.session.observeAsState()
            // The session can emit before mStation is assigned, and reading an unassigned lateinit
            // property throws, so nothing is drawn until the station is set.
            if(isStationInitialized()) {
                session?.let { session ->
                    updateChargingStatus(session)

                    // updateChargingStatus has just bound the plugs with this session. This
                    // rebinds them with no session when the session is inactive or belongs to
                    // another station.
                    if(!session.isActive || mStation.id != session.stationId){
                        updatePlugCard(mStation, null)
                    }
                }
            }
        }


        binding.disabledStartChargingBtnPopupComposeView.apply {
            // This keeps the composition until the view tree's lifecycle is destroyed, rather than
            // disposing it whenever the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The dialog appears only while the popup info is non-null, and both buttons send
                // the same dismiss request.
                stationViewModel.disabledStartChargingPopupInfo.value?.let { info ->
                    ChargeHubDialog(
                        icon = info.icon,
                        title = stringResource(id = info.title),
                        description = stringResource(id = info.message),
                        positiveBtnText = stringResource(id = info.positiveButtonText),
                        onPositiveButtonClicked = { stationViewModel.disabledStartChargingPopupOnDismissRequest() },
                        onNegativeButtonClicked = { stationViewModel.disabledStartChargingPopupOnDismissRequest() },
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
                onHelpButtonClicked = {
                    showFAQPage("Help button on session card in station details page")
                }
            )
            binding.stationDetailsSessionStatusComposeView.visibility = View.VISIBLE
        }else{
            binding.stationDetailsSessionStatusComposeView.visibility = View.GONE
        }
        updatePlugCard(mStation, session)
    }

    // Opens user support with this station's details
    private fun showFAQPage(userContactPoint: String) = CoroutineScope(Dispatchers.Main).launch {
        // requireContext throws if the fragment is detached by the time this coroutine runs.
        val context = requireContext()
        val user = GetUserUseCase().fetch()
        UserSupport(
            context = context,
            user = user,
            sessionInfo = mapOf(
                "locationId" to getStationSid(),
                "stationName" to (mStation.name ?: "Unknown"),
                "network" to (mStation.networkName ?: "Unknown"),
                "address" to (mStation.address ?: "Unknown"),
                "userContactPoint" to userContactPoint
            )
        ).show()
    }

    /**
     * Every call replaces the layout manager and adapter. requireView throws if the fragment has
     * no view yet.
     */
    private fun updatePlugCard(station : Station, session: Session? = null)= with(requireView()) {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view_station_plug_list)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter =
            PlugRecyclerAdapter(station.plugs, session) {
                stationViewModel.onClickPlugCard()
                onClickOpenPlugList()
            }
        // Nested scrolling is off so the plug list scrolls with its parent.
        recyclerView.isNestedScrollingEnabled = false
    }

    private fun updateBannerTravelTimeToStation(route: RouteSegment) {
        // With no travel time, the text is cleared and hidden so an earlier value doesn't linger.
        route.travelTime?.let { travelTime ->
            binding.textViewStationDistanceTime.text = travelTime.toSimpleTravelTime()
            binding.textViewStationDistanceTime.show()
        } ?: run {
            binding.textViewStationDistanceTime.text = ""
            binding.textViewStationDistanceTime.hide()
        }

        var distance = ""
        // Any failure while computing the distance counts as blank, which hides the header
        // distance instead of failing the banner update.
        try {
            distance = getDistance(requireContext(), route)
        }catch (e: Exception){
        }
        if (distance.isNotBlank()) {
            binding.stationHeaderDistance.text = getDistance(requireContext(), route)
            binding.stationHeaderDistance.show()
        } else binding.stationHeaderDistance.hide()
    }

}
