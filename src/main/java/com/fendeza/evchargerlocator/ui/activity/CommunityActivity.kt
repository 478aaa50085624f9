/*
 * Shows a paged feed of community activities in a RecyclerView, plus a bottom navigation bar that
 * leads to the map, trip and profile screens. onCreate creates the view model before subscribing
 * to it and before attaching the adapter, then requests page 1. The observer appends each
 * successful page to postsList, which is handed to the adapter once and afterwards only mutated in
 * place. Pull-to-refresh resets page to 1 and clears the list, while scrolling to the bottom
 * increments page and fetches the next one. On failure the observer steps page back so the same
 * page is asked for again.
 */
package com.fendeza.evchargerlocator.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.data.model.activity.Activity
import com.fendeza.evchargerlocator.data.model.activity.ActivityResponse
import com.fendeza.evchargerlocator.databinding.ActivityCommunityBinding
import com.fendeza.evchargerlocator.ui.adapter.community.CommunityRecyclerAdapter
import com.fendeza.evchargerlocator.ui.authentication.NewProfileActivity
import com.fendeza.evchargerlocator.ui.map.MapHolderActivity
import com.fendeza.evchargerlocator.ui.trip.TripActivity
import com.fendeza.evchargerlocator.ui.user.viewmodels.CommunityViewModel
import com.fendeza.evchargerlocator.ui.user.viewmodels.CommunityViewModelFactory
import com.fendeza.evchargerlocator.utils.applyWindowInsets
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.services.Analytics
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.usecases.UserSupport
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class CommunityActivity : BaseActivity() {

    lateinit var binding: ActivityCommunityBinding

    lateinit var viewmodel: CommunityViewModel

    /**
     * Never reassigned, only cleared or appended to, so the adapter built in
     * setPostsRecyclerviewAdapter is always given this same list object.
     */
    var postsList: MutableList<Activity> = mutableListOf()

    /**
     * One-based page index sent with every request: reset to 1 on refresh, incremented on bottom
     * scroll, and decremented on failure but never below 1.
     */
    var page = 1 // Default page for lazy loading
    var limit = 10 // Default limit for lazy loading

     val fetchTestActivities = false // To debug use fetchTest activities.

    val analytics = Analytics(this, CommunityActivity::class.java,"Community Page")

    private val userManager = UserManager()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommunityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyWindowInsets(binding.root)

        // The view model must exist before initObservers subscribes to its activities and before
        // any getAllActivities call below.
        initViewModel()
        initObservers()
        setupBottomNavigation()
        initActivityHeader()

        // Initialize Recyclerview and adapter
        binding.communityPostsRecyclerview.layoutManager = LinearLayoutManager(this)

        // Clearing the list and notifying the adapter before refetching makes page 1 replace the
        // current posts rather than duplicate them; the observer stops the spinner once a result
        // arrives.
        binding.communitySwipeRefresh.setOnRefreshListener {
            page = 1
            postsList.clear()
            binding.communityPostsRecyclerview.adapter?.notifyDataSetChanged()
            viewmodel.getAllActivities(page, limit, currentUserId(), fetchTestActivities)
            binding.communitySwipeRefresh.isRefreshing = true
        }
        // The first load uses the swipe-refresh spinner, while the progress bar is shown only when
        // later pages load on bottom scroll.
        binding.communityProgressbar.hide()
        binding.communitySwipeRefresh.isRefreshing = true



        setPostsRecyclerviewAdapter()

        // Requests the first page; the observer appends it to the still-empty postsList.
        viewmodel.getAllActivities(page, limit, currentUserId(), fetchTestActivities)

        //Lazy loading
        binding.communityNestedScrollview.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v: NestedScrollView?, _, scrollY: Int, _, _ ->
            if (scrollY == v!!.getChildAt(0).measuredHeight.minus(
                    v.measuredHeight
                )
            ) {
                // Reached only when scrollY equals the content height minus the viewport height,
                // which is a full scroll to the bottom; for example, a 3000px child in a 1000px
                // view triggers at scrollY 2000.
                binding.communityProgressbar.show()
                page++
                viewmodel.getAllActivities(page, limit, currentUserId(), fetchTestActivities)
                analytics.logEvent("community_browse", null)
            }
        })
        binding.communityPageFeedback.setOnClickListener {
            showFAQPage()
            analytics.logEvent("community_info_button", null)
        }
        binding.communityPageHelp.setOnClickListener {
            showHelpMessage()
            analytics.logEvent("community_feedback_button", null)
        }
    }

    /**
     * The coroutine runs on Dispatchers.Main, so UserSupport is built and shown on the UI thread
     * with the user that getCurrentUser returns.
     */
    private fun showFAQPage() = CoroutineScope(Dispatchers.Main).launch {
        UserSupport(this@CommunityActivity, userManager.getCurrentUser()).show()
    }

    /**
     * Returns null when there is no current user. It is called from onCreate and from UI
     * listeners, so getCurrentUserBlocking runs on the main thread.
     */
    private fun currentUserId() : String? {
        return userManager.getCurrentUserBlocking()?.id
    }

    /**
     * The toolbar becomes the action bar with no title and no up or home button, so the separate
     * page-title view shows the name.
     */
    private fun initActivityHeader() {
        binding.commmunityPageTitle.setTextColor(ContextCompat.getColor(this, R.color.textColorPageTitle))
        setSupportActionBar(binding.toolbarCommunityPage)
        if (supportActionBar != null) {
            supportActionBar!!.run {
                setDisplayHomeAsUpEnabled(false)
                setHomeButtonEnabled(false)
                setDisplayShowTitleEnabled(false) }
        }
    }

    /**
     * On success, appends the page and hides both loading indicators. On Error or NetworkError,
     * hides the indicators, rolls page back and shows a retry toast.
     */
    private fun initObservers() {
        viewmodel.activities.observe(this) { result ->
            when (result) {
                is ResultWrapperV2.Success -> {
                    try {
                        Timber.d( "DEBUG: Activities Retrieved Successfully")
                        // If the value is not an ActivityResponse, this cast throws before the
                        // indicators are hidden; the catch only logs the exception.
                        val response = result.value as ActivityResponse
                        val activities = response.activities
                        postsList.addAll(activities)
                        binding.communityProgressbar.hide()
                        binding.communitySwipeRefresh.isRefreshing = false
                        // The non-null assertion depends on setPostsRecyclerviewAdapter having run
                        // in onCreate before any result is delivered.
                        binding.communityPostsRecyclerview.adapter!!.notifyDataSetChanged()
                    } catch (e: Exception) {
                        Timber.d( "DEBUG: $e")
                    }
                }
                is ResultWrapperV2.Error -> {
                    Timber.d( "DEBUG: Activities Retrieval Failed. Error: \n${result.error}")
                    binding.communityProgressbar.hide()
                    binding.communitySwipeRefresh.isRefreshing = false
                    // Undoes the scroll listener's increment so the next bottom scroll asks for
                    // the failed page again; page 1 stays at 1.
                    if (page > 1) page--
                    Toast.makeText(this, R.string.error_check_connection_and_try_again, Toast.LENGTH_SHORT).show()
                }
                is ResultWrapperV2.NetworkError -> {
                    Timber.d( "DEBUG: Activities Retrieval Failed. Network Error: \n${result.exception}")
                    binding.communityProgressbar.hide()
                    binding.communitySwipeRefresh.isRefreshing = false
                    if (page > 1) page--
                    Toast.makeText(this, R.string.error_check_connection_and_try_again, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun initViewModel() {
        // Calls the factory directly rather than through ViewModelProvider, so each onCreate uses
        // whatever instance create returns.
        viewmodel = CommunityViewModelFactory().create(CommunityViewModel::class.java)
    }

    private fun setPostsRecyclerviewAdapter() {
        val adapter = CommunityRecyclerAdapter(this, postsList, R.id.community_station_container)
        binding.communityPostsRecyclerview.adapter = adapter
    }

    private fun showHelpMessage() {
        AlertDialog.Builder(this)
            .setMessage(R.string.community_beta_desc)
            .setPositiveButton("OK") { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            .show()
    }

    //------------------------------------------
    // NAVIGATION METHODS
    //------------------------------------------

    private fun setupBottomNavigation() {
        // Clear any previous menu and inflate the bottom navigation menu
        binding.communityBottomNavigation.menu.clear()
        binding.communityBottomNavigation.inflateMenu(R.menu.bottom_nav_main)
        // The community item is selected before the listener is attached below, so this does not
        // trigger any navigation.
        binding.communityBottomNavigation.selectedItemId = R.id.action_community

        // Returning true for every item, including community, keeps the tapped item highlighted;
        // only map, trip and profile start another screen.
        binding.communityBottomNavigation.setOnNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.action_map -> {
                    navigateToMaps()
                }
                R.id.action_trip -> {
                    navigateToTrips()
                }
                R.id.action_profile -> {
                    navigateToProfile()
                }
            }
            true
        }
    }

    private fun navigateToMaps() {
        val intent = Intent(this, MapHolderActivity::class.java)
        // NEW_TASK combined with CLEAR_TASK replaces the whole task with the map screen, so
        // pressing back does not return here.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        overridePendingTransition(0, 0) // No animation for navigation.
        analytics.logEvent("tab_bar_tapped", bundleOf("page" to "map"))
    }

    private fun navigateToTrips() {

        val intent = Intent(this, TripActivity::class.java)
        // Uses the same flags as navigateToMaps, so the trip screen becomes the only activity in
        // the task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        overridePendingTransition(0, 0) // No animation for navigation.
        analytics.logEvent("tab_bar_tapped", bundleOf("page" to "trip_planner"))
    }

    private fun navigateToProfile() {
        val intent = Intent(this, NewProfileActivity::class.java)
        // Uses the same task-clearing flags, so the profile screen replaces this one and
        // everything beneath it.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        overridePendingTransition(0, 0) // No animation for navigation.
        analytics.logEvent("tab_bar_tapped", bundleOf("page" to "profile"))
    }

}
