/*
 * Shows the user's bookmarked charging stations: a view model built here loads them, and its
 * LiveData drive a progress bar, an empty-list message, an error dialog and a Compose list.
 * onViewCreated must create the view model before any observer or the Compose content reads the
 * lateinit field. Loading is started by onResume and by the refresh button. Tapping a list item
 * swaps this fragment for the station screen in the same container and puts the change on the back
 * stack.
 */
package com.fendeza.evchargerlocator.ui.user.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.FragmentBookmarkedStationBinding
import com.fendeza.evchargerlocator.ui.station.StationFragment
import com.fendeza.evchargerlocator.view.BaseFragment
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.usecases.station.GetBookmarkedLocationsUseCase
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show
import com.valredex.foundation.utils.ternary

class BookmarkedStationFragment : BaseFragment() {
    /**
     * Kept from onCreateView so openStationDetails can replace into this container's id; it stays
     * null if the fragment was inflated without a parent, and then taps do nothing.
     */
    private var container: ViewGroup? = null
    private lateinit var binding: FragmentBookmarkedStationBinding
    private lateinit var viewmodel: BookmarkedLocationsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.container = container
        binding = FragmentBookmarkedStationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because the later setup steps read the lateinit viewmodel.
        initViewModel()
        setupToolbar()
        setupEventListeners()
        setupObservers()
        setupComposeView()
        // Starts hidden; only the emptyBookmarks observer shows it again.
        binding.textViewProfileBookmarkedStationMessage.hide()
    }

    private fun initViewModel() {
        // The view model is constructed directly rather than fetched from a provider, so each new
        // fragment view gets a fresh instance with no earlier state.
        val getBookmarkedLocationsUseCase = GetBookmarkedLocationsUseCase()
        viewmodel = BookmarkedLocationsViewModel(
            userManager = UserManager(),
            getBookmarkedLocationsUseCase = getBookmarkedLocationsUseCase
        )
    }

    private fun setupToolbar() {
        binding.textViewBookmarkedStationTitle.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                false.ternary(R.color.redColor, R.color.textColorPageTitle)
            )
        )

        binding.btnBack.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    private fun setupEventListeners() {
        binding.favoritesButtonRefresh.setOnClickListener {
            viewmodel.refresh(requireContext())
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on first display and again when the user comes back from the station screen through
        // the back stack, so bookmarks changed there are reloaded.
        viewmodel.refresh(requireContext())
    }

    private fun setupObservers() {
        viewmodel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            toggleLoadingState(isLoading)
        }

        viewmodel.emptyBookmarks.observe(viewLifecycleOwner) { isEmptyBookmarks ->
            setEmptyBookmarksLayout(isEmptyBookmarks)
        }

        // The emitted error value is not read; any emission hides the spinner and the empty
        // message and shows one generic dialog.
        viewmodel.error.observe(viewLifecycleOwner) { error ->
            hideViews()
            showErrorDialog()
        }
    }


    private fun setupComposeView() {
        // Ties disposal of the composition to the fragment's view lifecycle rather than to the
        // view being detached, matching the observers' viewLifecycleOwner.
        binding.bookmarkedLocationsComposeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        binding.bookmarkedLocationsComposeView.setContent {
            val bookmarkedLocations = viewmodel.locationInfoList.observeAsState()

            // Nothing is drawn while the list is null or empty; the empty case is covered by the
            // message view instead.
            bookmarkedLocations.value?.let { locations ->
                if (locations.isNotEmpty()) {
                    BookmarkedLocationsComposable().BookmarkedLocationsList(
                        bookmarkedLocations = locations
                    ) { selectedLocation ->
                        openStationDetails(
                            locationID = selectedLocation
                        )
                    }
                }
            }
        }
    }

    private fun toggleLoadingState(isLoading: Boolean) {
        if(isLoading) {
            binding.progressBarBookmarkedStation.show()
        } else {
            binding.progressBarBookmarkedStation.hide()
        }
    }

    private fun setEmptyBookmarksLayout(isEmptyBookmarks: Boolean) {
        if(isEmptyBookmarks) {
            binding.textViewProfileBookmarkedStationMessage.show()
            binding.bookmarkedLocationsComposeView.hide()
        } else {
            binding.textViewProfileBookmarkedStationMessage.hide()
            binding.bookmarkedLocationsComposeView.show()
        }
    }

    private fun showErrorDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.error_try_again_later))
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun hideViews() {
        binding.progressBarBookmarkedStation.hide()
        binding.textViewProfileBookmarkedStationMessage.hide()
    }

    private fun openStationDetails(locationID: String) {
        // The location id arrives as a String; a non-numeric value makes toInt throw
        // NumberFormatException.
        val fragment = StationFragment.newInstance(locationID.toInt())
        // The station screen replaces this fragment inside the same container
        container?.let {
            // addToBackStack lets back return here, which triggers onResume and a fresh load.
            parentFragmentManager.beginTransaction()
                .replace(it.id, fragment)
                .addToBackStack(null)
                .commit()
        }
    }
}
