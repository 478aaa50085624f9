/*
 * Loads the signed-in user's "alert" records from Parse, newest first, and sorts them by age into
 * today, yesterday and older lists, each shown in its own RecyclerView. onCreate gives the three
 * adapters the same list objects before starting the fetch. The background query callback then
 * adds to those lists in sortNotifications, and reloadRecyclerviews sets which sections are
 * visible and tells each adapter to refresh. The activity only adds to these lists and never
 * replaces them, so the adapters keep seeing the filled data.
 */
package com.fendeza.evchargerlocator.ui.user

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.data.model.item.PhoneNotificationItem
import com.fendeza.evchargerlocator.databinding.ActivityUserNotificationsBinding
import com.fendeza.evchargerlocator.ui.activity.BaseActivity
import com.fendeza.evchargerlocator.ui.alertregion.AlertRegionActivity
import com.fendeza.evchargerlocator.utils.applyWindowInsets
import com.fendeza.evchargerlocator.view.adapter.UserNotificationsRecyclerviewAdapter
import com.valredex.foundation.usecases.user.GetUserUseCase
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import java.util.Calendar

class UserNotificationsActivity: BaseActivity() {
    lateinit var binding: ActivityUserNotificationsBinding

    /**
     * The three buckets are filled only by sortNotifications. Each keeps the query's newest-first
     * order because items are appended in iteration order.
     */
    private val todayNotifications = mutableListOf<PhoneNotificationItem>()
    private val yesterdayNotifications = mutableListOf<PhoneNotificationItem>()
    private val olderNotifications = mutableListOf<PhoneNotificationItem>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserNotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyWindowInsets(binding.root)

        binding.toolbarTitle.text = getString(R.string.profile_btn_notifications)
        binding.toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.textColorPageTitle))

        binding.btnBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        binding.ButtonAddNotificationAdd.setOnClickListener {
            startActivity(Intent(this, AlertRegionActivity::class.java))
        }

        // The adapters are set up before the fetch, so the adapter!! calls in reloadRecyclerviews
        // find non-null adapters when the callback runs.
        setUpRecyclerviews()
        getNotifications()
    }

    private fun setUpRecyclerviews(){
        with(binding.todayNotificationsRecyclerview){
            layoutManager = LinearLayoutManager(this@UserNotificationsActivity)
            // All three adapters share the containerStation view id and differ only in which
            // bucket list they display.
            adapter = UserNotificationsRecyclerviewAdapter(this@UserNotificationsActivity, todayNotifications, binding.containerStation.id)
        }
        with(binding.yesterdayNotificationsRecyclerview){
            layoutManager = LinearLayoutManager(this@UserNotificationsActivity)
            adapter = UserNotificationsRecyclerviewAdapter(this@UserNotificationsActivity, yesterdayNotifications, binding.containerStation.id)
        }
        with(binding.olderNotificationsRecyclerview){
            layoutManager = LinearLayoutManager(this@UserNotificationsActivity)
            adapter = UserNotificationsRecyclerviewAdapter(this@UserNotificationsActivity, olderNotifications, binding.containerStation.id)
        }
    }

    private fun getNotifications(){
        val rawUser = GetUserUseCase().fetchBlocking()?.raw
        // If no user is returned, or it is not a ParseUser, the method returns before the progress
        // bar is shown and before any query runs, so every section stays as the layout defines it.
        val user = rawUser as? ParseUser ?: return
        binding.progressbarFetchingAlerts.show()
        val query = ParseQuery.getQuery<ParseObject>("alert")
        query.whereEqualTo("user", user)
        query.orderByDescending("createdAt")
        query.findInBackground { objects, e ->
            if(e==null){
                // The empty-state placeholder is hidden only when at least one alert came back. On
                // an empty result it stays visible, and reloadRecyclerviews hides all three
                // sections.
                if(objects.size > 0){
                    binding.LayoutNotificationRecieverActivityNoNotif.visibility = View.GONE
                }
                binding.progressbarFetchingAlerts.visibility = View.INVISIBLE
                sortNotifications(objects)
                reloadRecyclerviews()
            }else{
                // On failure the lists and section visibility are left unchanged, and only the
                // progress bar is cleared.
                Toast.makeText(this@UserNotificationsActivity, R.string.error_try_again_later, Toast.LENGTH_SHORT).show()
                binding.progressbarFetchingAlerts.visibility = View.INVISIBLE
            }
        }
    }

    private fun sortNotifications(objects: MutableList<ParseObject>){
        for(eachObject in objects){
            val notification = PhoneNotificationItem(eachObject, this)
            // The current time is read again for each object. The buckets are rolling 24-hour
            // windows measured from notification.date, not calendar days.
            val currentTime = Calendar.getInstance().timeInMillis
            val notificationTime = notification.date.time
            // Integer division gives whole seconds. For example, an alert 30 hours old gives
            // 108000, which is above 86400 but not above 172800, so it goes to yesterday. A date
            // in the future gives a negative value and lands in today.
            val diffInSeconds = (currentTime - notificationTime) / (1000)
            val oneDayInSeconds = 86400
            when{
                diffInSeconds <= oneDayInSeconds -> todayNotifications.add(notification) // within the last 24 hours
                diffInSeconds <= (oneDayInSeconds * 2) -> yesterdayNotifications.add(notification) // between 24 and 48 hours ago
                else -> olderNotifications.add(notification) // more than 48 hours ago
            }
        }
    }

    private fun reloadRecyclerviews(){
        // A divider is hidden when no section sits above it. yesterdayDivider is hidden when today
        // is empty, and olderDivider is hidden only when both today and yesterday are empty.
        if(todayNotifications.size == 0){
            binding.todayLayout.visibility = View.GONE
            binding.yesterdayDivider.hide()
        }else{
            binding.todayLayout.visibility = View.VISIBLE
        }
        if(yesterdayNotifications.size == 0){
            binding.yesterdayLayout.visibility = View.GONE
            if(todayNotifications.size == 0) binding.olderDivider.hide()
        }else{
            binding.yesterdayLayout.visibility = View.VISIBLE
        }
        if(olderNotifications.size == 0) binding.olderLayout.visibility = View.GONE else binding.olderLayout.visibility = View.VISIBLE
        // notifyDataSetChanged runs after sorting, so each adapter reads the filled list.
        binding.todayNotificationsRecyclerview.adapter!!.notifyDataSetChanged()
        binding.yesterdayNotificationsRecyclerview.adapter!!.notifyDataSetChanged()
        binding.olderNotificationsRecyclerview.adapter!!.notifyDataSetChanged()
    }
}
