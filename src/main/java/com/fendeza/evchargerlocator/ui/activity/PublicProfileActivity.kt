/*
 * Shows another user's public profile: a header with avatar, alias, vehicle and two counts, and
 * below it a paged list of that user's activities. onCreate sets up the view model and its
 * observers, then asks for profile stats and page 1. Reaching the bottom of the scroll view asks
 * for the next page, and swipe-to-refresh starts again from page 1. The page, isLoading and
 * postsList fields are shared by the scroll listener, the refresh listener and the activities
 * observer. A failed request gives its page number back.
 */
package com.fendeza.evchargerlocator.ui.activity

import android.os.Bundle
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.data.model.activity.Activity
import com.fendeza.evchargerlocator.data.model.activity.ActivityResponse
import com.fendeza.evchargerlocator.databinding.ActivityPublicProfileBinding
import com.fendeza.evchargerlocator.ui.adapter.community.CommunityRecyclerAdapter
import com.fendeza.evchargerlocator.ui.user.viewmodels.CommunityViewModel
import com.fendeza.evchargerlocator.ui.user.viewmodels.CommunityViewModelFactory
import com.fendeza.evchargerlocator.utils.applyWindowInsets
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valredex.foundation.models.ResponseResult
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.models.misc.Profile
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show
import timber.log.Timber

class PublicProfileActivity : BaseActivity() {
    lateinit var binding: ActivityPublicProfileBinding
    lateinit var userId: String
    /**
     * Never reassigned here, so every activities request passes false.
     */
    private var fetchTestActivities: Boolean = false
    lateinit var viewmodel: CommunityViewModel
    /**
     * The adapter is given this list object, and the activity only changes it in place with addAll
     * and clear, each followed by notifyDataSetChanged.
     */
    var postsList: MutableList<Activity> = mutableListOf()
    /**
     * One-based. It is raised before a next-page request and lowered again when that request
     * fails.
     */
    var page = 1
    var limit = 10
    /**
     * Set true before each activities request and false on any result, so the scroll listener
     * cannot start a second page request while one is pending.
     */
    private var isLoading = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPublicProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.applyWindowInsets()
        // The view model must exist before the observers are attached, and both must be ready
        // before the first request.
        initViewModel()
        initObservers()

        binding.publicProfileActivities.layoutManager = LinearLayoutManager(this)
        loadProfileStats()

        // The adapter must be in place before any result arrives, because the success handler uses
        // adapter!!.
        setPostsRecyclerviewAdapter()
        isLoading = true
        viewmodel.getUserActivities(page, limit,userId,fetchTestActivities)

        // Load the next page once the scroll view reaches its bottom
        binding.publicProfileActivitiesScrollview.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            if (scrollY == (v.getChildAt(0).measuredHeight - v.measuredHeight) && !isLoading) {
                // Bottom means scrollY equals content height minus view height. For example,
                // 2000-pixel content in an 800-pixel view triggers at scrollY 1200.
                binding.publicProfileActivitiesProgressbar.show()
                isLoading = true
                page++
                viewmodel.getUserActivities(page, limit,userId,fetchTestActivities)
            }
        })

        setupSwipeRefresh()
    }

    private fun setupSwipeRefresh() {
        binding.publicProfileActivitiesSwipeRefresh.setOnRefreshListener {
            // The pull indicator is dismissed at once. The reload runs without it.
            binding.publicProfileActivitiesSwipeRefresh.isRefreshing = false
            loadProfileStats()
            // Page, list and adapter are reset together so results appended afterwards start from
            // a clean list.
            page = 1
            isLoading = true
            postsList.clear()
            binding.publicProfileActivities.adapter?.notifyDataSetChanged()
            viewmodel.getUserActivities(page, limit,userId,fetchTestActivities)
        }
    }

    private fun initViewModel() {
        val factory = CommunityViewModelFactory()
        viewmodel = factory.create(CommunityViewModel::class.java)
    }

    private fun initObservers() {
        viewmodel.userActivities.observe(this) {
            when (it) {
                is ResultWrapperV2.Success -> {
                    // Cleared before parsing, so a failed cast below still leaves paging usable.
                    isLoading = false
                    try {
                        Timber.d("DEBUG: Activities Retrieved Successfully")
                        // A cast failure is caught below and only logged, leaving the list
                        // unchanged.
                        val response = it.value as ActivityResponse
                        val newActivities = response.activities
                        postsList.addAll(newActivities)
                        binding.publicProfileActivitiesProgressbar.hide()
                        binding.publicProfileActivities.adapter!!.notifyDataSetChanged()

                        // The label depends on the whole list, so it shows only when nothing has
                        // loaded at all. A later empty page leaves it hidden.
                        if (postsList.size == 0) {
                            binding.errorLabel.text = getString(R.string.public_profile_no_activities)
                            binding.errorLabel.show()
                        } else {
                            binding.errorLabel.hide()
                        }
                    } catch (ex: Exception) {
                        Timber.d("DEBUG: $ex")
                    }
                }
                is ResultWrapperV2.Error -> {
                    Timber.d("DEBUG: Activities Retrieval Failed. Error: \n" + it.error)
                    isLoading = false
                    // Undoes the increment from the scroll listener so the next scroll asks for
                    // the same page again. The guard keeps page at 1 or more.
                    if (page > 1) page--
                    binding.publicProfileActivitiesProgressbar.hide()
                    Toast.makeText(this, R.string.error_check_connection_and_try_again, Toast.LENGTH_SHORT).show()
                }
                is ResultWrapperV2.NetworkError -> {
                    Timber.d("DEBUG: Activities Retrieval Failed. Network Error: \n" + it.exception)
                    isLoading = false
                    if (page > 1) page--
                    binding.publicProfileActivitiesProgressbar.hide()
                    Toast.makeText(this, R.string.error_check_connection_and_try_again, Toast.LENGTH_SHORT).show()
                }
            }
        }
        viewmodel.profileStats.observe(this) {
            // Runs for every result, balancing the increment made in loadProfileStats.
            binding.progressBarProfile.decrement()
            when(it){
            is ResultWrapperV2.Success -> {
                val placeholder = getDrawable(R.drawable.default_avatar)
                val profile = (it.value as ResponseResult<Profile>).data
                // With no picture URL, the default avatar drawable is loaded instead.
                Glide.with(this).load(profile.profilePicture ?: placeholder).circleCrop()
                    .into(binding.imageViewProfilePicture)
                binding.textViewProfileUserAlias.text = profile.userAlias ?: "Anonymous"
                profile.userVehicle?.let {
                    binding.textViewProfileUserVehicle.text = it
                } ?: run {
                    binding.textViewProfileUserVehicle.hide()
                }
                // The check-ins figure is the number of comments in the profile.
                binding.textViewProfileCheckInsValue.text = profile.comments.size.toString()
                binding.textViewProfileStationPhotosValue.text =
                    profile.stationPhotos.size.toString()
            }

            is ResultWrapperV2.Error -> {
                FirebaseCrashlytics.getInstance().recordException(Exception("getProfileStats: ${it.error}"))
                Toast.makeText(this, R.string.error_check_connection_and_try_again, Toast.LENGTH_SHORT).show()
            }

            is ResultWrapperV2.NetworkError -> {
                FirebaseCrashlytics.getInstance().recordException(it.exception)
                Toast.makeText(this, R.string.error_check_connection_and_try_again, Toast.LENGTH_SHORT).show()
            }
            }
        }
    }

    private fun setPostsRecyclerviewAdapter() {
        binding.publicProfileActivities.adapter = CommunityRecyclerAdapter(this, postsList, R.id.public_profile_station_container, false)
    }

    private fun loadProfileStats() {
        binding.progressBarProfile.increment()
        // Read again on each call, including on refresh.
        userId = intent.getStringExtra("userid").toString()
        if (userId.isNotEmpty()) {
            viewmodel.getUserProfileStats(userId)
        } else {
            Toast.makeText(this, R.string.error_check_connection_and_try_again, Toast.LENGTH_SHORT).show()
            // Balances the increment above, because no stats result will come to decrement it.
            binding.progressBarProfile.decrement()
        }
    }
}
