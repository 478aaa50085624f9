/*
 * Binds each alert to a row of four text fields and turns a tap into a fragment transaction on the
 * hosting activity. The adapter keeps no copy of the list, so each position indexes straight into
 * the caller's list.
 */
package com.fendeza.evchargerlocator.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.fendeza.evchargerlocator.data.model.item.PhoneNotificationItem
import com.fendeza.evchargerlocator.databinding.UserNotificationsItemBinding
import com.fendeza.evchargerlocator.ui.station.StationFragment

/**
 * Rows of the user's new-station alerts. The list is read live, so the caller fills it in place
 * and calls notifyDataSetChanged. Tapping a row opens the station's details in [containerId].
 */
class UserNotificationsRecyclerviewAdapter(
    private val activity: FragmentActivity,
    private val notifications: List<PhoneNotificationItem>,
    private val containerId: Int
) : RecyclerView.Adapter<UserNotificationsRecyclerviewAdapter.NotificationViewHolder>() {

    inner class NotificationViewHolder(private val binding: UserNotificationsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * A recycled holder gets a new click listener on every bind, and that listener replaces
         * the old one, so a tap always acts on the row now shown.
         */
        fun bind(notification: PhoneNotificationItem) {
            binding.notificationTitle.text = notification.title
            binding.notificationLocationName.text = notification.stationName
            binding.notificationSubtitle.text = notification.stationAddress
            binding.notificationTimestamp.text = notification.dateString
            // Only new-station alerts (type 0) carry a station id.
            itemView.setOnClickListener {
                // toIntOrNull drops a missing or non-numeric id, so such a row ignores taps; an id
                // of "12" opens station 12.
                notification.dataID?.toIntOrNull()?.let { openStationDetails(it) }
            }
        }
    }

    private fun openStationDetails(stationId: Int) {
        // replace swaps out whatever fragment sits in containerId, and addToBackStack(null) lets
        // Back return to the list.
        activity.supportFragmentManager.beginTransaction()
            .replace(containerId, StationFragment.newInstance(stationId))
            .addToBackStack(null)
            .commit()
    }

    /**
     * attachToParent is false because the RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = NotificationViewHolder(
        UserNotificationsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) =
        holder.bind(notifications[position])

    override fun getItemCount() = notifications.size
}
