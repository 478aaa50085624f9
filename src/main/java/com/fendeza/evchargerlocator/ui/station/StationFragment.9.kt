package com.fendeza.evchargerlocator.ui.station

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.fendeza.evchargerlocator.EVCLApp
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.authentication.AuthenticationBuilder
import com.fendeza.evchargerlocator.databinding.FragmentStationBinding
import com.fendeza.evchargerlocator.databinding.ItemStationAnnouncementBinding
import com.fendeza.evchargerlocator.databinding.LoginRequestDialogBinding
import com.fendeza.evchargerlocator.ui.comment.CommentFragment
import com.fendeza.evchargerlocator.ui.comment.CommentListFragment
import com.fendeza.evchargerlocator.ui.photos.GetPhotoFromDeviceDialog
import com.fendeza.evchargerlocator.view.BaseFragment
import com.fendeza.evchargerlocator.view.WebFragment
import com.google.android.gms.maps.model.LatLng
import com.valredex.foundation.models.Announcement
import com.valredex.foundation.models.Comment
import com.valredex.foundation.models.Station
import com.valredex.foundation.models.StationReport
import com.valredex.foundation.models.routing.RouteSegment
import com.valredex.foundation.services.Analytics
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.usecases.user.GetUserUseCase
import com.valredex.foundation.utils.PermissionUtils
import com.valredex.foundation.utils.isNetworkAvailable
import com.valredex.foundation.utils.toSecureUrl
import timber.log.Timber

class StationFragment: BaseFragment(), IStationEvent {

    companion object {
        val tagStation: String = StationFragment::class.java.simpleName
        val tagComment: String = CommentFragment::class.java.simpleName

        /**
         * stationSid carries the same id as a string, alongside the Int form.
         */
        fun newInstance(stationId: Int) = StationFragment().apply {
            this.arguments = bundleOf(
                "isCheckingDetails" to false,
                "stationId" to stationId,
                "stationSid" to stationId.toString()
            )
        }

        /**
         * tripMarkerClicked carries isAddedToTrip; tripStartingPoint is stored as a LatLng.
         */
        fun inTripMode(stationId: Int, startingPoint: LatLng, isAddedToTrip: Boolean) = StationFragment().apply {
            this.arguments = bundleOf(
                "isCheckingDetails" to false,
                "stationId" to stationId,
                "stationSid" to stationId.toString(),
                "enableTripMode" to true,
                "tripStartingPoint" to startingPoint,
                "tripMarkerClicked" to isAddedToTrip
            )
        }
    }

    private lateinit var analytics: Analytics
    lateinit var binding: FragmentStationBinding
    private lateinit var mComments: List<Comment>
    private lateinit var mStation: Station
    private lateinit var permissionUtils: PermissionUtils
    private lateinit var stationViewModel: StationViewModel

    // Click Handlers of IStationEvent
    override fun onClickCheckIn(fromCheckIn: Boolean, fromComment: Boolean) {
        // mStation is lateinit, so reading it before the station has loaded would throw
        // UninitializedPropertyAccessException. Taps that arrive before then are ignored.
        if (!isStationInitialized()) return

        analytics.logEvent("station_details_button_clicked", bundleOf("name" to "button_checkin"))

        // Construct params
        val fromAction = if (fromCheckIn) "checkIn" else "leaveComment"
        val bundle = bundleOf("currentStation" to mStation,
            "fromCheckIn" to fromCheckIn,
            "fromAction" to fromAction,
            "fromComment" to fromComment,
            "isPassportEnabled" to mStation.isPassportEnabled)
        val fragment = CommentFragment().apply {
            // The callback is set before the fragment is committed, so the view model is told as
            // soon as a comment is posted from the child screen.
            registerOnCommentSubmittedCallback {
                this@StationFragment.stationViewModel.onPostCommentSubmission()
            }
            arguments = bundle
        }
        // The same tag is used for the fragment and for its back stack entry, so both lookup and
        // popping can use tagComment.
        childFragmentManager.beginTransaction()
            .replace(R.id.frame_layout_station_container, fragment, tagComment)
            .addToBackStack(tagComment)
            .commit()
    }

    override fun onClickEditStation() {
        Timber.d("Button [ Edit ] is tapped ---------> [ Kai Rowe ] <---------")
        analytics.logEvent("station_details_button_clicked", bundleOf("name" to "button_edit"))
        analytics.logEvent("edit_public_station_action", bundleOf("action" to "started"))

        // A signed-out user still opens the edit page, with an empty userID parameter.
        val userId = GetUserUseCase().fetchBlocking()?.id ?: ""

        // The page is chosen by app language, and the station's id and coordinates are passed as
        // query parameters.
        val language = EVCLApp.appLanguage()
        // create the url
        val botUrl = "https://evstations.example/" +
                "$language/add-station-android.html?&locID=${mStation.id}&lat=${mStation.latitude}&lon=${mStation.longitude}&userID=$userId"

        Timber.d("URL to Edit Station: [ $botUrl ] ---------> [ Kai Rowe ] <---------")

        openWebView(botUrl)
    }

    override fun onClickReportStation() {
        Timber.d("Button [ Report ] is tapped ---------> [ Kai Rowe ] <---------")
        showDialogReportStation()
    }

    override fun onClickBookmarkStation() {
        // The login check runs before the network check, so a signed-out user is prompted to log
        // in even when offline.
        if (GetUserUseCase().fetchBlocking() == null) {
            promptLogin()
            return
        }

        if (!requireContext().isNetworkAvailable()) {
            Toast.makeText(requireContext(), R.string.error_check_connection_and_try_again, Toast.LENGTH_SHORT).show()
            return
        }

        toggleBookmarkedStation()
    }

    private fun promptLogin() {
        val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogRounded)
            .setView(LoginRequestDialogBinding.inflate(LayoutInflater.from(context)).root)
            .setPositiveButton(R.string.login) { _, _ -> AuthenticationBuilder(requireContext()).start() }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .create()
        dialog.show()
    }

    override fun onClickAddPhotoToStation() {
        stationViewModel.logStationAddPhotoClicked(requireContext(), javaClass, "Station Details Page", mStation.id.toString())
        permissionUtils.checkPermissions()
    }

    private fun openGetPhotoFromDeviceDialog() {
        GetPhotoFromDeviceDialog(GetPhotoFromDeviceDialog.RequestOriginPage.DETAILS) { imagePath ->
            Timber.d("DEBUG: photopath -> $imagePath")
            // A null path is treated as a failure and shows a toast. "selection_aborted" marks a
            // cancelled pick and is dropped silently; any other value is uploaded as a photo path.
            when (imagePath) {
                null -> Toast.makeText(requireContext(), R.string.error_check_connection_and_try_again, Toast.LENGTH_SHORT).show()
                "selection_aborted" -> return@GetPhotoFromDeviceDialog
                else -> {
                    stationViewModel.addStationPhoto(mStation.id, imagePath)
                }
            }
        }.show(requireActivity().supportFragmentManager, null)
    }

    /**
     * Analytics and onPlugListOpen run only for passport-enabled stations. The plug list is opened
     * in every case.
     */
    override fun onClickOpenPlugList(isFromPlugCard: Boolean) {
        if (isFromPlugCard) {
            analytics.logEvent("station_details_button_clicked", bundleOf("name" to "card_plugs_details"))

            if (mStation.isPassportEnabled) {
                analytics.logEvent("passport_details_page_start_charging", bundleOf("action" to "tapped_plugs"))
                stationViewModel.onPlugListOpen()
            }

        } else if (mStation.isPassportEnabled) {
            analytics.logEvent("passport_details_page_start_charging", bundleOf("action" to "start_charging"))
            stationViewModel.onPlugListOpen()
        }

        openPlugList()
    }

    override fun onClickCallPhoneNumber() {
        Timber.d("Details Card Item [ ${mStation.phone ?: "Not Provided"} ] is tapped ---------> [ Kai Rowe ] <---------")
        analytics.logEvent("station_details_button_clicked", bundleOf("name" to "card_details_phone"))

        // When the station has no phone number, only the analytics event is sent.
        if (mStation.phone != null) {
            // ACTION_DIAL only fills in the dialer and does not place the call, so no call
            // permission is needed.
            val callIntent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", mStation.phone, null))
            startActivity(callIntent)
        }
    }

    override fun onClickOpenWebsite(url: String) {
        Timber.d("Details Card Item [ Open Website: ${mStation.website?.toSecureUrl()} ] is tapped ---------> [ Kai Rowe ] <---------")
        analytics.logEvent("station_details_button_clicked", bundleOf("name" to "button_add_website"))
        val header = getString(R.string.station_details_website_header)
        // The log shows the station's website, but the page loaded is the url argument, converted
        // with toSecureUrl.
        val fragment = WebFragment.newInstance(header, url.toSecureUrl())
        childFragmentManager.beginTransaction()
            .replace(R.id.frame_layout_station_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    override fun onClickOpenCommentList() {
        Timber.d("Comments Card [ See More ] is tapped ---------> [ Kai Rowe ] <---------")
        Timber.d("Number of Comments by Passing: [ ${mComments.size} ] ---------> [ Kai Rowe ] <---------")

        analytics.logEvent("station_details_button_clicked", bundleOf("name" to "card_comments_see_more"))

        // Construct params
        val bundle = bundleOf("commentList" to mComments, "currentStation" to mStation)
        val fragment = CommentListFragment().apply {
            arguments = bundle
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.frame_layout_station_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    override fun onClickCommentItem(comment: Comment) {
        Timber.d("Comment Item [ ${comment.userId} ] is tapped ---------> [ Kai Rowe ] <---------")
        // Own comments open for editing, others open the author's public profile
        if (comment.alias != null && comment.userId == GetUserUseCase().fetchBlocking()?.id) {
            openEditingComment(comment)
            return
        }
        openUserPublicProfile(comment)
    }


    // Helper functions
    private fun getDistance(context: Context, route: RouteSegment) =
        if (PreferencesManager.isMetric()) {
            context.getString(R.string.distance_value_metric, route.distanceInKM)
        } else {
            context.getString(R.string.distance_value_imperial, route.distanceInMi)
        }

    private fun showDialogReportStation() {
        // The order of these options must match the declaration order of StationReport, because
        // the chosen index is mapped with StationReport.values(). An index past the enum's end
        // yields null through getOrNull instead of throwing.
        val options = arrayOf(
            getString(R.string.station_details_btn_report_defective),
            getString(R.string.station_details_btn_report_unaccessible),
            getString(R.string.station_details_btn_report_cannot_find),
            getString(R.string.station_details_btn_report_other)
        )

        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.station_details_report_title))
            .setItems(options) { _, index ->
                openCommentWithReport(StationReport.values().getOrNull(index))
            }
            .show()
    }

    private fun isStationInitialized() = ::mStation.isInitialized

    /**
     * Read-only adapter with one row per announcement. The list is never changed after
     * construction.
     */
    private class StationAnnouncementsAdapter(
        private val announcements: List<Announcement>
    ) : RecyclerView.Adapter<StationAnnouncementsAdapter.AnnouncementViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnnouncementViewHolder {
            val binding = ItemStationAnnouncementBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return AnnouncementViewHolder(binding)
        }

        override fun onBindViewHolder(holder: AnnouncementViewHolder, position: Int) {
            holder.bind(announcements[position])
        }

        override fun getItemCount() = announcements.size

        inner class AnnouncementViewHolder(private val binding: ItemStationAnnouncementBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(announcement: Announcement) {
                binding.viewAnnouncement.setAnnouncement(announcement)
            }
        }
    }

    /**
     * The index values give each tab's position: PLUGS 0, DETAILS 1, ACTIVITIES 2.
     */
    private enum class TabIndex(val index: Int) {
        PLUGS(0),
        DETAILS(1),
        ACTIVITIES(2)
    }
}
