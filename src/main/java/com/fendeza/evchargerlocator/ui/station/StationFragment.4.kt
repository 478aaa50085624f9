package com.fendeza.evchargerlocator.ui.station

import androidx.recyclerview.widget.LinearLayoutManager
import com.fendeza.evchargerlocator.databinding.FragmentStationBinding
import com.fendeza.evchargerlocator.view.BaseFragment

class StationFragment : BaseFragment(), IStationEvent {
    // Main UI binding and view model
    private lateinit var stationViewModel: StationViewModel
    lateinit var binding: FragmentStationBinding

    // ─────── ACTION BUTTONS & UI SETUP ───────
    private fun scrollToTop() {
        binding.scrollViewStation.smoothScrollTo(0, 0)
    }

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
        binding.buttonStationAddComments.setOnClickListener {
            stationViewModel.onCommentBtnClicked()
            // First argument keeps its default value
            onClickCheckIn(isComment = true)
        }
    }

    // ─────── ANNOUNCEMENTS ───────
    private fun setupAnnouncements(stationId: Int) {
        stationViewModel.getStationAnnouncements(stationId)
        // Bound to the view lifecycle, so this observer is removed when the view is destroyed and
        // never touches a stale binding.
        stationViewModel.stationAnnouncements.observe(viewLifecycleOwner) { result ->
            result.handle(
                { list ->
                    if (list.isNotEmpty()) {
                        binding.customViewAnnouncement.layoutManager =
                            LinearLayoutManager(requireContext())
                        // Nested scrolling is off so the list moves with the enclosing station
                        // scroll view instead of scrolling on its own.
                        binding.customViewAnnouncement.isNestedScrollingEnabled = false
                        binding.customViewAnnouncement.adapter = StationAnnouncementsAdapter(list)
                    }
                },
                { },
                { }
            )
        }
    }
}
