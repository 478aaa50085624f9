/*
 * Shows the plugs and ports of one station passed in the fragment arguments, with a header that
 * depends on whether the station has passport enabled. onViewCreated builds a PlugListViewmodel
 * from that station, then wires the toolbar, LiveData observers and a Compose popup, and onResume
 * asks the view model to refresh. The observers rebuild the header and the whole RecyclerView
 * adapter from what the view model emits. Taps on cards and notification switches come back from
 * PlugRecyclerAdapter to this fragment, which shows a dialog or forwards the call, with a context,
 * to the view model.
 */
package com.fendeza.evchargerlocator.ui.passport.plug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.components.ChargeHubDialog
import com.fendeza.evchargerlocator.databinding.FragmentPlugListBinding
import com.fendeza.evchargerlocator.utils.dismissDialog
import com.fendeza.evchargerlocator.utils.showDialog
import com.fendeza.evchargerlocator.view.BaseFragment
import com.valredex.foundation.models.BaseDialog
import com.valredex.foundation.models.Plug
import com.valredex.foundation.models.Station
import com.valredex.foundation.usecases.UserSupport
import com.valredex.foundation.utils.argumentDelegate
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show
import com.valredex.foundation.utils.ternary
import timber.log.Timber

class PlugListFragment : BaseFragment() {

    /**
     * Read from the fragment arguments through argumentDelegate; it is the only input handed to
     * the view model.
     */
    private val currentStation by argumentDelegate<Station>()

    private lateinit var binding: FragmentPlugListBinding
    /**
     * Created by a direct constructor call in initViewModel, so each onViewCreated makes a fresh
     * instance; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var plugListViewModel: PlugListViewmodel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPlugListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run first, because the toolbar, observer and Compose setup below all read the
        // lateinit view model.
        initViewModel()
        setupToolbar()
        setupObservers()
        setupMaximumSessionsComposable()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back to this fragment reloads the station data and
        // rebuilds the list through the observers.
        plugListViewModel.refresh()
    }

    private fun initViewModel() {
        plugListViewModel = PlugListViewmodel(currentStation)
    }

    private fun setupToolbar() {
        binding.textViewPlugListTitle.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                false.ternary(R.color.redColor, R.color.textColorPageTitle)
            )
        )

        binding.btnBack.setOnClickListener {
            // Goes through the activity's back dispatcher, so any registered back callbacks run
            // just as they do for the system back action.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    private fun setupObservers() {
        // All observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and never write to a binding that is no longer shown.
        plugListViewModel.loadHeader.observe(viewLifecycleOwner) { station ->
            setupHeader(station)
        }

        plugListViewModel.stationDetails.observe(viewLifecycleOwner) { details ->
            updatePlugListCard(details)
        }

        plugListViewModel.isLoading.observe(viewLifecycleOwner) { isLoading->
            if (isLoading) binding.progressBar.show()
            else binding.progressBar.hide()
        }

        // Every emission creates and shows a new UserSupport for the emitted user.
        plugListViewModel.triggerUserSupport.observe(viewLifecycleOwner) { user ->
            UserSupport(requireContext(), user).show()
        }

        plugListViewModel.triggerBetaPopup.observe(viewLifecycleOwner) {
            displayBetaPopup()
        }

        plugListViewModel.toastMessage.observe(viewLifecycleOwner) { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun setupMaximumSessionsComposable() {
        binding.maximumSessionsPopupComposeView.apply {
            // Ties the composition to the view tree lifecycle, so the popup is disposed together
            // with this fragment's view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                // The dialog is composed only while this value is true, and dismissing it hands
                // control back through maximumSessionsPopupOnDismissRequest.
                if (plugListViewModel.displayMaximumSessionsInProgressPopup.value)
                    ChargeHubDialog(
                        showCloseIcon = true,
                        iconResId = R.drawable.ic_exclamation_triangle,
                        title = stringResource(R.string.maximum_sessions_in_progress_title),
                        message = stringResource(R.string.maximum_sessions_in_progress_message),
                        positiveButtonText = stringResource(R.string.maximum_sessions_in_progress_btn_ok),
                        onDismissRequest = { plugListViewModel.maximumSessionsPopupOnDismissRequest() },
                    )
            }
        }
    }

    private fun setupHeader(station: Station) {

        // The passport branch fills the banner with the name and network, and the other branch
        // hides the banner and the image.
        if (station.isPassportEnabled) setPlugListWithPassport(station)
        else setPlugListWithoutPassport(station)
    }

    private fun setPlugListWithPassport(station: Station) {

        binding.textViewPlugListTitle.text = getString(R.string.ports_list_title)
        binding.imageViewPlugListAnimation.setImageResource(R.drawable.passport_station)
        binding.constraintLayoutPlugListBanner.show()
        binding.textViewPlugListStationName.text = station.name
        binding.textViewPlugListStationNetwork.text = station.networkName
    }

    private fun setPlugListWithoutPassport(station: Station) {
        // Counts ports across all plugs, for example plugs with 1 and 2 ports give 3, which
        // selects "s"; a single port or zero ports gives "".
        val allPorts = station.plugs.fold(0) { acc, plug ->
            acc + plug.ports.size
        }
        val portSForStringResource = when (allPorts > 1) {
            true -> "s"
            false -> ""
        }

        // The plural suffix is passed as the format argument of ports_list_title_alt.
        binding.textViewPlugListTitle.text = resources.getString(
            R.string.ports_list_title_alt, portSForStringResource
        )
        binding.imageViewPlugListAnimation.hide()
        binding.constraintLayoutPlugListBanner.hide()
    }

    internal fun onClickPortUnavailable() {
        plugListViewModel.handleOnClickUnavailablePort()
    }

    private fun updatePlugListCard(stationDetails:PlugListViewmodel.StationDetails) {

        // A null station leaves the current list untouched; otherwise the layout manager and
        // adapter are replaced on every emission.
        stationDetails.station?.let { station ->
            binding.recyclerViewPlugList.layoutManager = LinearLayoutManager(requireContext())
            binding.recyclerViewPlugList.setHasFixedSize(true)
            binding.recyclerViewPlugList.adapter = PlugRecyclerAdapter(
                fragmentManager = childFragmentManager,
                plugs = station.plugs.toMutableList(),
                stationId = station.sid.toLong(),
                stationCoords = Pair(station.latitude, station.longitude),
                mContext = requireContext(),
                isChargingEnabled = stationDetails.isChargingEnabled,
                portEventDetails = stationDetails.portEvents.toMutableList(),
                clickEvent = this::onClickPlugCard,
                onClickAvailableNotificationSwitch = this::onClickAvailableNotificationSwitch,
                onClickBusyNotificationSwitch = this::onClickBusyNotificationSwitch,
                onClickPortUnavailable = this::onClickPortUnavailable
            )
            binding.recyclerViewPlugList.isNestedScrollingEnabled = false
        }
    }

    internal fun onClickPlugCard(plug: Plug) {
        Timber.d("Plug Card [ ${plug.networkName} ] is tapped")
        // Shows the dialog only when chargingRateInfo is non-empty and differs from priceString,
        // for example "$2/h" against "Free"; when the two are equal, nothing is shown.
        if (plug.priceString != plug.chargingRateInfo && !plug.chargingRateInfo.isNullOrEmpty()) {
            val baseDialog = BaseDialog(
                title = "Extra Rate",
                content = "Charging Rate: ${plug.chargingRateInfo}",
                buttonPositiveTitle = "Ok",
                onClickPositive = { dismissDialog() },
                onClickNegative = { dismissDialog() }
            )
            // Uses parentFragmentManager, while the adapter was given childFragmentManager.
            showDialog(
                baseDialog,
                parentFragmentManager,
            )
        }
    }

    /**
     * This and the busy switch handler are adapter callbacks, and requireContext throws
     * IllegalStateException if they fire after the fragment has been detached.
     */
    internal fun onClickAvailableNotificationSwitch(isChecked: Boolean, plug: Plug) {
        plugListViewModel.handleOnClickAvailableNotificationSwitch(requireContext(), isChecked, plug)
    }

    internal fun onClickBusyNotificationSwitch(isChecked: Boolean, plug: Plug) {
        plugListViewModel.handleOnClickBusyNotificationSwitch(requireContext(), isChecked, plug)
    }

    /**
     * Cancel only dismisses. "Don't show again" first tells the view model, then dismisses.
     * Feedback only notifies the view model.
     */
    private fun displayBetaPopup() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Beta")
        builder.setMessage(requireContext().getString(R.string.beta_popup_desc))
            .setPositiveButton(requireContext().getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .setNegativeButton(requireContext().getString(R.string.beta_popup_btn_don_not_show_again)) { dialog, _ ->
                plugListViewModel.onClickBetaPopupNegativeButton(requireContext())
                dialog.dismiss()
            }
            .setNeutralButton(requireContext().getString(R.string.beta_popup_btn_feedback)) { _, _ ->
                plugListViewModel.onClickBetaPopupFeedbackButton()
            }
        val dialog = builder.create()
        dialog.show()
    }
}
