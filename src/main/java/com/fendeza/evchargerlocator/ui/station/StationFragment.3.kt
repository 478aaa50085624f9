package com.fendeza.evchargerlocator.ui.station

import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.FragmentStationBinding
import com.fendeza.evchargerlocator.ui.map.MapHolderActivity
import com.fendeza.evchargerlocator.ui.menu.CustomMenu
import com.fendeza.evchargerlocator.ui.menu.SlideUpMenuDialog
import com.fendeza.evchargerlocator.ui.passport.plug.ChargingConfirmationDialog
import com.fendeza.evchargerlocator.utils.showDialogPassportSupport
import com.fendeza.evchargerlocator.view.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valredex.foundation.models.Photo
import com.valredex.foundation.models.Station
import com.valredex.foundation.utils.PerformanceAnalytics
import com.valredex.foundation.utils.isInt
import com.valredex.foundation.utils.overrideBackButton
import com.valredex.foundation.utils.show
import timber.log.Timber

class StationFragment : BaseFragment(), IStationEvent {

    private var tabSelectionShouldScroll = false
    private lateinit var binding: FragmentStationBinding
    private lateinit var stationViewModel: StationViewModel
    private lateinit var mStation: Station
    private lateinit var notificationDialog: StationNotificationDialog
    private val performanceAnalytics = PerformanceAnalytics()

    /**
     * These indices are compared against TabLayout positions, so they must follow the tab order in
     * the layout.
     */
    private enum class TabIndex(val index: Int) {
        PLUGS(0),
        DETAILS(1),
        ACTIVITIES(2)
    }

    private fun getQuickLinksTabSelectedListener(): TabLayout.OnTabSelectedListener {
        return object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                performScroll(tab)
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            /**
             * A reselected tab scrolls too, so tapping the current tab again returns to its
             * section.
             */
            override fun onTabReselected(tab: TabLayout.Tab?) {
                performScroll(tab)
            }
            private fun performScroll(tab: TabLayout.Tab?) {
                val scrollOffset = getQuickLinksScrollOffset()
                when (tab?.position) {
                    TabIndex.PLUGS.index -> {
                        // Scrolling only happens while tabSelectionShouldScroll is true.
                        // Otherwise, selecting a tab changes only the tab highlight.
                        if (tabSelectionShouldScroll) binding.scrollViewStation.smoothScrollTo(0, binding.linearLayoutStationCardPlugs.top - scrollOffset)
                    }
                    TabIndex.DETAILS.index -> {
                        if (tabSelectionShouldScroll) binding.scrollViewStation.smoothScrollTo(0, binding.linearLayoutStationCardDetails.top - scrollOffset)
                    }
                    TabIndex.ACTIVITIES.index -> {
                        // The activities tab targets the bottom edge of the details card, not a
                        // top edge like the other tabs.
                        if (tabSelectionShouldScroll) binding.scrollViewStation.smoothScrollTo(0, binding.linearLayoutStationCardDetails.bottom - scrollOffset)
                    }
                }
            }
        }
    }

    private fun getQuickLinksScrollOffset(): Int {

        // The offset is the larger of the two heights. For example, headers of 120 and 48 give
        // 238, which beats a sticky header of 200, so 238 is used.
        val topOffset = binding.primaryHeader.measuredHeight + binding.quickLinksLayout.measuredHeight + 70

        return if (topOffset > binding.stickyHeader.measuredHeight) topOffset else binding.stickyHeader.measuredHeight
    }

    override fun onResume() {
        super.onResume()
        loadStationDetails(getStationSid())
        // The flag is shared and consumed once. Clearing it stops later resumes from scrolling to
        // the top again.
        if (ChargingConfirmationDialog.sessionStarted) {
            scrollToTop()
            ChargingConfirmationDialog.sessionStarted = false
            stationViewModel.setSessionStarted(true)
        }
        if (StationNotificationDialog.isDialogOpen()) {
            notificationDialog.refreshPlugList()
        }
        requireActivity().requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        // toInt only runs after the isInt check. A non-numeric sid skips announcements and never
        // shows the function buttons here.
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
            // Every option reads mStation, a lateinit property that throws before assignment. The
            // menu is skipped until the station is set, though onMenuOpen is still recorded.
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
                        CustomMenu.MenuOption(if (mStation.isBookmarked()) R.drawable.heart_icon else R.drawable.ic_heart_hollow, getString(R.string.station_details_favorite_menu_title)) {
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

        // The system back press goes through actionBack, so the replaceRootOnClose handling
        // applies to it as well.
        overrideBackButton({ actionBack() }, null)
    }

    /**
     * When "replaceRootOnClose" is set, restart the map screen as the task root instead of popping the back stack.
     */
    private fun actionBack() {
        if (arguments?.getBoolean("replaceRootOnClose", false) == true) {
            // CLEAR_TASK with NEW_TASK clears the target task so the map activity becomes its
            // root. focusStation is added only when mStation is set, because reading it earlier
            // would throw.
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

    private fun loadStationPhotos(stationId: Int) {

        performanceAnalytics.traceStationDetailPhotosRenderingPerformance(true)

        stationViewModel.getStationPhotos(stationId)
    }

    private fun setupPhotosViewpager(stationPhotoFragments: List<Fragment>) {

        binding.imageViewStationPhoto.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = stationPhotoFragments.size

            override fun createFragment(position: Int): Fragment = stationPhotoFragments[position]
        }

        TabLayoutMediator(binding.stationPhotoTablayout, binding.imageViewStationPhoto) { _, _ -> }.attach()
        binding.imageViewStationPhoto.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Pull-to-refresh is disabled while the pager is dragged or settling, so
                // horizontal photo swipes don't start a refresh. It is re-enabled once the pager
                // is idle.
                setSwipeRefresh(state == ViewPager2.SCROLL_STATE_IDLE)
            }
        })
    }

    private fun setSwipeRefresh(isEnabled: Boolean) {
        // While a refresh is running, the enabled state is left untouched.
        if (!binding.stationSwipeRefresh.isRefreshing) {
            binding.stationSwipeRefresh.isEnabled = isEnabled
        }
    }

    private fun openFullPageGallery(stationPhotos: List<Photo>, photoPosition: Int? = null) {
        val stationPhotoFragment = StationPhotoFragment()
        // With no position given, the gallery opens at the first photo.
        stationPhotoFragment.arguments = bundleOf("photos" to stationPhotos, "photoPosition" to (photoPosition ?: 0))
        // The gallery uses the child back stack, so back returns to this station screen.
        childFragmentManager
                .beginTransaction()
                .replace(R.id.frame_layout_station_container, stationPhotoFragment)
                .addToBackStack(null)
                .commit()
    }

    private fun checkStationBookmarked() {

        performanceAnalytics.traceStationDetailBookmarkPerformance(true)

        stationViewModel.getBookmarkedLocations()
    }

    private fun updateButtonBookmark(isBookmarked: Boolean) {

        binding.btnFavouriteIcon.setImageResource(if (isBookmarked) R.drawable.heart_icon else R.drawable.ic_heart_hollow)
    }

    private fun toggleBookmarkedStation() {

        // Immediately update bookmarked button using current bookmark status.
        updateButtonBookmark(!mStation.isBookmarked())

        val stationId = mStation.getId()

        // Toggle Bookmark for this station.
        stationViewModel.updateUserBookmark(stationId,!mStation.isBookmarked())
    }
}
