package com.fendeza.evchargerlocator.ui.station

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.FragmentStationBinding
import com.fendeza.evchargerlocator.ui.activity.PublicProfileActivity
import com.fendeza.evchargerlocator.ui.adapter.station.CommentRecyclerAdapter
import com.fendeza.evchargerlocator.ui.adapter.station.DetailRecyclerAdapter
import com.fendeza.evchargerlocator.ui.comment.CommentFragment
import com.fendeza.evchargerlocator.ui.passport.PassportActivity
import com.fendeza.evchargerlocator.utils.checkUserLoggedIn
import com.fendeza.evchargerlocator.view.BaseFragment
import com.fendeza.evchargerlocator.view.WebFragment
import com.google.android.material.tabs.TabLayout
import com.valredex.foundation.models.Comment
import com.valredex.foundation.models.CommentType
import com.valredex.foundation.models.DetailItem
import com.valredex.foundation.models.Photo
import com.valredex.foundation.models.Station
import com.valredex.foundation.models.StationReport
import com.valredex.foundation.models.routing.RouteSegment
import com.valredex.foundation.services.Analytics
import com.valredex.foundation.utils.MapUtils
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show
import timber.log.Timber
import java.util.Locale

class StationFragment : BaseFragment(), IStationEvent {
    private lateinit var analytics: Analytics
    internal lateinit var binding: FragmentStationBinding
    private lateinit var stationViewModel: StationViewModel

    private lateinit var mStation: Station
    private lateinit var mStationPhotos: List<Photo>
    private lateinit var mCommentAdapter: CommentRecyclerAdapter

    private var route: RouteSegment? = null

    /**
     * Rows whose content is null or blank are dropped, so the distance and driving-time rows
     * appear only once a route is set, and a station without a phone or website gets no row for
     * it.
     */
    private fun getStationDetailItems(station: Station): List<DetailItem> {
        return listOf(
            DetailItem(R.drawable.ic_list_45dp, getString(R.string.station_details_description_header), station.description),
            DetailItem(
                R.drawable.marker_hollow,
                getString(R.string.station_details_address_header),
                station.address
            ) { onClickOpenDirection(station, true) },
            DetailItem(
                R.drawable.ic_phone_regular,
                getString(R.string.station_details_phone_header),
                station.phone
            ) { onClickCallPhoneNumber() },
            DetailItem(
                R.drawable.chargehub_website,
                getString(R.string.station_details_website_header),
                station.website
            ) { station.website?.let { onClickOpenWebsite(it) } },
            DetailItem(
                R.drawable.ic_charging_station_45dp,
                getString(R.string.station_details_access_header),
                station.accessType
            ),
            DetailItem(
                R.drawable.ic_clock_45dp,
                getString(R.string.station_details_open_hours_header),
                station.accessTime
            ),
            DetailItem(
                R.drawable.ic_payment_black,
                getString(R.string.station_details_payment_methods_header),
                station.paymentMethods
            ),
            DetailItem(
                R.drawable.ic_route,
                getString(R.string.station_details_distance_header),
                route?.let { getDistance(requireContext(), it) }
            ),
            DetailItem(
                R.drawable.ic_car_regular,
                getString(R.string.station_details_driving_time_header),
                route?.travelTime
            ),
        ).filter { !it.content.isNullOrBlank() }
    }

    private fun updateDetailCard(detailItems: List<DetailItem>) {
        val recyclerView = binding.includeStationCardDetails.recyclerViewStationDetailsList
        with(recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
            adapter = DetailRecyclerAdapter(detailItems)
        }
    }

    private fun updateCommentCard(comments: List<Comment>) {

        if (comments.isNotEmpty()) {
            binding.linearLayoutStationCardComments.show()

            // Counts only the visible tabs inside the first child of the quick links bar; if that
            // child is not a ViewGroup the count is 0.
            val childTabCount = (binding.quickLinksLayout.getChildAt(0) as? ViewGroup)?.children?.count { it.visibility == View.VISIBLE } ?: 0
            // More than three visible tabs switches both the quick links bar and its sticky copy
            // to scrollable together so they keep the same layout; nothing here sets them back to
            // fixed.
            if (childTabCount > 3) {
                binding.quickLinksLayout.tabMode = TabLayout.MODE_SCROLLABLE
                binding.stickyQuickLinksLayout.tabMode = TabLayout.MODE_SCROLLABLE
            }

        } else {
            binding.linearLayoutStationCardComments.hide()
        }

        // The listener is set even when there are no comments, so the add-comment button works on
        // an empty card. It logs first, then notifies the view model, then starts the check-in
        // flow.
        binding.leaveCommentBtn.setOnClickListener{
            analytics.logEvent(
                "station_details_button_clicked",
                bundleOf("name" to "card_comments_add_comment")
            )
            stationViewModel.onLeaveCommentBtnClick()
            onClickCheckIn()
        }

        addCommentsToRecyclerView(comments)
    }

    private fun addCommentsToRecyclerView(comments: List<Comment>) {
        val commentsToAdd: List<Comment>
        val recyclerView = binding.includeStationCardComments.recyclerViewStationComments
        val textViewMore = binding.includeStationCardComments.textViewStationCommentsMore

        with(recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)

            // Only the first five comments are shown; the rest open from the "more" link
            if (comments.size > 5) {
                // subList is a view over the first five comments, so with 8 comments 5 rows are
                // shown and the other 3 are reached through the comment list.
                commentsToAdd = comments.subList(0, 5)
                textViewMore.show()
                textViewMore.setOnClickListener {
                    onClickOpenCommentList()
                }
            } else {
                commentsToAdd = comments
            }

            mCommentAdapter =
                CommentRecyclerAdapter(commentsToAdd) { comment ->
                    onClickCommentItem(comment)
                }

            mCommentAdapter.notifyDataSetChanged()

            adapter = mCommentAdapter
        }
    }

    private fun openWebView(url: String) {
        val fragment = WebFragment.newInstance("Edit Station", url)
        childFragmentManager.beginTransaction().replace(R.id.frame_layout_station_container, fragment)
            .addToBackStack(null).commit()
    }

    private fun openPlugList() {
        Timber.d("Plug Card [ Item ] is tapped ---------> [ Sam Rivers ] <---------")
        val intent = Intent(context, PassportActivity::class.java)
        intent.putExtra("currentStation", mStation)
        startActivity(intent)
        // Passing 0 for both animations turns off the activity transition.
        requireActivity().overridePendingTransition(0,0)
    }

    private fun openUserPublicProfile(comment: Comment) {
        analytics.logEvent(
            "station_details_button_clicked",
            bundleOf("name" to "card_comments_profile")
        )
        val intent = Intent(context, PublicProfileActivity::class.java)
        intent.putExtra("userid", comment.userId)
        activity?.startActivity(intent)
    }

    /**
     * reportVariant defaults to null, which opens a plain report with no preselected variant.
     */
    private fun openCommentWithReport(reportVariant: StationReport? = null) {
        analytics.logEvent(
            "station_details_button_clicked",
            bundleOf(
                "name" to "button_report",
                "locId" to mStation.id
            )
        )
        val bundle =  bundleOf(
            "currentStation" to mStation,
            "report" to CommentType.Report,
            "reportVariant" to reportVariant,
            "fromAction" to "report"
        )

        // The callback is registered on the instance before the transaction is committed, so a
        // submitted comment always reaches the view model.
        val commentFragment = CommentFragment().apply {
            registerOnCommentSubmittedCallback {
                stationViewModel.onPostCommentSubmission()
            }
        }
        commentFragment.arguments = bundle
        // The same tag names both the fragment and its back stack entry, so it can be found or
        // popped by name.
        childFragmentManager.beginTransaction().replace(R.id.frame_layout_station_container, commentFragment, tagComment)
            .addToBackStack(tagComment).commit()
    }

    private fun openEditingComment(comment: Comment) {
        Timber.d("Editing Comment Item [ ${comment.userId} ] is tapped ---------> [ Sam Rivers ] <---------")
        val bundle =  bundleOf(
            "currentStation" to mStation,
            "comment" to comment
        )
        val commentFragment = CommentFragment().apply {
            registerOnCommentSubmittedCallback {
                stationViewModel.onPostCommentSubmission()
            }
        }

        commentFragment.arguments = bundle
        childFragmentManager.beginTransaction().replace(R.id.frame_layout_station_container, commentFragment, tagComment)
            .addToBackStack(tagComment).commit()
    }

    private var notificationDialog: StationNotificationDialog? = null
    /**
     * Returns silently if the station has not loaded yet or the user is not logged in. The dialog
     * is kept in notificationDialog.
     */
    fun onClickNotify() {
        if (!isStationInitialized()) return

        val context = requireContext()
        if (!context.checkUserLoggedIn()) return

        StationNotificationDialog(requireContext(), mStation).also { notificationDialog = it }.show()
    }

    fun onClickStationShare() {
        if (!isStationInitialized()) return

        // Share Station Link
        val link = if (Locale.getDefault().language == Locale.FRENCH.language) {
            "https://stations.example/fr/bornes-de-recharge?locId=${mStation.id}"
        } else {
            "https://stations.example/en/ev-charging-stations?locId=${mStation.id}"
        }
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            putExtra(Intent.EXTRA_TEXT, link)
        }
        // The chooser is always shown. The share event is logged after the chooser starts, not
        // after something is actually sent.
        startActivity(Intent.createChooser(intent, getString(R.string.station_details_share_station)))
        analytics.logEvent("station_details_button_clicked", bundleOf("name" to "button_share"))
        Timber.d("DEBUG: Station Link: $link")
    }

    /**
     * mStationPhotos is lateinit and must be assigned before this is called. A station without a
     * name falls back to "Unknown Station".
     */
    override fun onClickOpenStationGallery() {
        val fragment = StationGalleryFragment.newInstance(
            mStation.name ?: "Unknown Station",
            mStationPhotos
        )
        // This goes through the activity's fragment manager, while the comment and web screens use
        // childFragmentManager on the same container id.
        requireActivity().supportFragmentManager
            .beginTransaction()
            .replace(R.id.frame_layout_station_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * isStationAddress only picks the analytics event name, address row or directions button; both
     * open directions to the same station.
     */
    override fun onClickOpenDirection(station: Station, isStationAddress: Boolean) {
        Timber.d("Direction is tapped ---------> [ Sam Rivers ] <---------")
        if (isStationAddress)
            analytics.logEvent(
                "station_details_button_clicked",
                bundleOf("name" to "card_details_address")
            )
        else
            analytics.logEvent(
                "station_details_button_clicked",
                bundleOf("name" to "button_directions")
            )
        // Directions take the destination as a "latitude,longitude" string.
        val location = "${station.latitude},${station.longitude}"
        MapUtils.directionsTo(requireContext(), location)
    }

    companion object {
        /**
         * The simple class name of CommentFragment, used as both the transaction tag and the back
         * stack name for comment screens.
         */
        private val tagComment: String = CommentFragment::class.java.simpleName
    }

}
