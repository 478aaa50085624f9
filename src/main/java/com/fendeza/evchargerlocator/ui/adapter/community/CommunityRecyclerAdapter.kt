/*
 * Shows a list of community activity posts in a RecyclerView. Each post goes through the holder's
 * bind, which sets the like state, the author header and the post body, then attaches click
 * handlers for liking, opening the author's profile and opening the post's station. Every holder
 * creates its own CommunityViewModel; like and station-lookup results come back through LiveData
 * observed with the context as lifecycle owner. That means mContext must be an AppCompatActivity,
 * which is also needed to add StationFragment into the container view with id
 * stationDetailsContainer.
 */
package com.fendeza.evchargerlocator.ui.adapter.community

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.data.model.activity.Activity
import com.fendeza.evchargerlocator.data.model.activity.UserProfile
import com.fendeza.evchargerlocator.databinding.CommunityPostItemBinding
import com.fendeza.evchargerlocator.ui.activity.PublicProfileActivity
import com.fendeza.evchargerlocator.ui.station.StationFragment
import com.fendeza.evchargerlocator.ui.user.viewmodels.CommunityViewModel
import com.fendeza.evchargerlocator.ui.user.viewmodels.CommunityViewModelFactory
import com.fendeza.evchargerlocator.utils.checkUserLoggedIn
import com.fendeza.evchargerlocator.view.ImageDialog
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.models.StationResponse
import com.valredex.foundation.services.Analytics
import com.valredex.foundation.usecases.user.GetUserUseCase
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show
import com.valredex.foundation.utils.toDate
import com.valredex.foundation.utils.toTimeAgoAbbreviated
import timber.log.Timber

/**
 * posts is read directly by getItemCount and onBindViewHolder, so replacing it has no visible
 * effect until the adapter is notified. stationDetailsContainer is a view id inside the hosting
 * activity that receives StationFragment.
 */
class CommunityRecyclerAdapter(
    var mContext: Context,
    var posts: List<Activity>,
    var stationDetailsContainer: Int,
    var allowNavigateToProfile: Boolean = true
) :
    RecyclerView.Adapter<CommunityRecyclerAdapter.CommunityPostViewHolder>() {

    /**
     * Created once per adapter and shared by every holder, so all events are logged under the same
     * screen name.
     */
    val analytics = Analytics(
        this.mContext,
        this.javaClass,
        "Community Page Post"
    )
    /**
     * fetchBlocking is called on every like-listener setup and every like tap, so it runs on the
     * main thread during binding.
     */
    private val getUserUseCase = GetUserUseCase()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CommunityPostViewHolder {
        // attachToParent is false because RecyclerView attaches the item view itself.
        val binding =
            CommunityPostItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CommunityPostViewHolder(binding)
    }
    override fun getItemCount(): Int {
        return posts.size
    }
    override fun onBindViewHolder(holder: CommunityPostViewHolder, position: Int) {
        holder.bind(posts[position])
    }

    /**
     * Holders are reused across posts, so every per-post field here is reset in bind. The only
     * exceptions are likesObserverAdded and addressWatcher, which persist for the holder's
     * lifetime.
     */
    inner class CommunityPostViewHolder(val binding: CommunityPostItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private var hasLiked: Boolean = false
        private var likesCount: Int = 0
        /**
         * Guards initLikesObserver so that repeated binds of the same holder do not register
         * duplicate observers.
         */
        private var likesObserverAdded: Boolean = false
        /**
         * Holds the last address watcher so a rebind can detach it before adding a new one.
         */
        private var addressWatcher: TextWatcher? = null
        /**
         * Shared placeholder used both while a profile picture loads and when the author has no
         * picture.
         */
        private var defaultProfileImage: Drawable? = mContext.getDrawable(R.drawable.default_profile_picture)

        /**
         * The view model is built directly from the factory rather than through a
         * ViewModelProvider, so each holder has its own instance with separate LiveData.
         */
        val viewModel = CommunityViewModelFactory().create(CommunityViewModel::class.java)

        fun bind(item: Activity) {
            // -> Set Like Button UI state
            setInitialLikeButtonState(item.currentUserLike)
            // userProfile must be non-null for every post; the !! throws otherwise.
            populateUserUI(user = item.userProfile!!)
            populateActivityContentUI(item)
            initLikesObserver()

            // -> Initiate Like button action
            if (getUserUseCase.fetchBlocking()?.id != (if (item.userId.isNullOrEmpty()) item.userProfile!!.id else item.userId)) {
                // The like listener is attached only when the signed-in user is not the post's
                // author: item.userId, or the profile id when that is missing or empty.
                binding.communityPostLikeBtn.setOnClickListener {
                    if (checkUserLoggedIn(this@CommunityRecyclerAdapter.mContext)) {
                        // The state is toggled before the request, so hasLiked already holds the
                        // new value. For example, tapping an unliked post sends like=true, and
                        // tapping again sends like=null.
                        toggleLikeButtonState()
                        viewModel.scoreActivity(
                            getUserUseCase.fetchBlocking()?.id ?: "",
                            commentId = item.id,
                            like = if (hasLiked) hasLiked else null,
                            isTest = false,
                            isPicture = item.imageFile != null
                        )
                    }
                    // The event is logged even when checkUserLoggedIn rejects the tap.
                    this@CommunityRecyclerAdapter.analytics.logEvent("community_like", null)
                }
            } else binding.communityPostLikeBtn.setOnClickListener(null)

            // -> Initiate Profile Navigation
            if (allowNavigateToProfile) {
                binding.communityUserImage.setOnClickListener {
                    // Only when both ids are missing or empty is there nothing to open, so a toast
                    // is shown instead.
                    if (item.userId.isNullOrEmpty() && item.userProfile!!.id.isNullOrEmpty()) {
                        Toast.makeText(
                            mContext,
                            mContext.getString(R.string.community_error_unable_to_open_profile),
                            Toast.LENGTH_SHORT
                        ).show()
                        Timber.d("DEBUG: Unknown Profile Clicked")
                        this@CommunityRecyclerAdapter.analytics.logEvent("community_profile", null)
                        return@setOnClickListener
                    }

                    val intent = Intent(mContext, PublicProfileActivity::class.java)
                    // The same id rule as the like check applies: userId wins and userProfile.id
                    // is the fallback.
                    intent.putExtra("userid", if (item.userId.isNullOrEmpty()) item.userProfile!!.id else item.userId)
                    mContext.startActivity(intent)
                    this@CommunityRecyclerAdapter.analytics.logEvent("community_profile", null)
                }
            }

            // -> Initiate Comment Navigation
            binding.communityPostContentLayout.setOnClickListener {
                // stationId is fixed at 0 and the station is identified by LocID as a string. The
                // fragment is added on top rather than replacing anything, and goes on the back
                // stack so Back removes it.
                val bundle = bundleOf(
                    "stationId" to 0,
                    "stationSid" to item.LocID.toString(),
                    "isCheckingDetails" to false,
                    "myLocation" to null
                )

                (this@CommunityRecyclerAdapter.mContext as AppCompatActivity).supportFragmentManager.beginTransaction()
                    .add(
                        this@CommunityRecyclerAdapter.stationDetailsContainer,
                        StationFragment().apply { arguments = bundle }
                    ).addToBackStack(null).commit()
                this@CommunityRecyclerAdapter.analytics.logEvent("community_tapComment", null)
            }
        }

        /**
         * An empty or missing alias shows "Unknown".
         */
        private fun populateUserUI(user: UserProfile) {
            // -> Populate user information
            binding.communityUsername.text = (if (user.alias.isNullOrEmpty()) "Unknown" else user.alias)
            user.picture?.let { userImageFile ->
                Glide.with(this@CommunityRecyclerAdapter.mContext)
                    .load(userImageFile.url)
                    .placeholder(defaultProfileImage)
                    .circleCrop()
                    .into(binding.communityUserImage)
            } ?: run {
                // Clearing cancels any Glide load still pending from the previous post on this
                // recycled view, so it cannot overwrite the default image.
                Glide.with(this@CommunityRecyclerAdapter.mContext).clear(binding.communityUserImage)
                binding.communityUserImage.setImageDrawable(defaultProfileImage)
            }
        }

        /**
         * Image posts have their comment text replaced by a fixed description once the image
         * branch runs.
         */
        private fun populateActivityContentUI(post: Activity) {
            // Populating Text Data
            binding.communityPostText.text = post.comment

            // -> Image post
            if (post.imageFile != null) {
                binding.communityPostPicturesLayout.show()
                binding.communityPostImage.show()
                Glide.with(this@CommunityRecyclerAdapter.mContext)
                    .load(post.imageFile!!.url)
                    .centerCrop()
                    .into(binding.communityPostImage)

                // Tapping the photo opens it in a full-size dialog using the same URL.
                binding.communityPostImage.setOnClickListener {
                    ImageDialog(
                        context = this@CommunityRecyclerAdapter.mContext,
                        imageUrl = post.imageFile!!.url
                    ).show()
                    this@CommunityRecyclerAdapter.analytics.logEvent("community_tapPhoto", null)
                }

                binding.communityPostText.text = this@CommunityRecyclerAdapter.mContext.getString(R.string.community_activity_posted_image_desc)
            } else {
                binding.communityPostPicturesLayout.hide()
            }

            // -> Set Timestamp
            binding.communityPostTimestamp.apply {
                // If the date cannot be parsed, the exception is swallowed and the timestamp is
                // left blank; a null date also ends up blank.
                try {
                    this.text = (post.createdAt.toDate())?.toTimeAgoAbbreviated()
                } catch (exception: Exception) {
                    this.text = ""
                }
            }

            // -> Set Likes Count
            likesCount = post.totalLikes
            // likesCount is reset from the server total on every bind, so a local toggle is lost
            // once the holder is rebound.
            binding.communityPostLikesCount.text = likesCount.toString()

            // -> Set Comment Parent Location
            binding.communityPostAddress.text = mContext.getString(R.string.community_post_address_loading)
            // The loading text is set before the address watcher is attached, so it does not
            // detach a new observer. Only posts without a location name trigger a station lookup.
            if (post.LocName.isNullOrEmpty()) {
                setUpInfoObserverThenTrigger(sId = post.LocID.toString())
            } else {
                binding.communityPostAddress.text = post.LocName
            }
        }

        /**
         * Optimistic update: the count changes locally without waiting for the server. For
         * example, 5 likes and not liked becomes 6 after a tap, and a second tap returns it to 5.
         */
        private fun toggleLikeButtonState() {
            // -> Change the like/dislike state
            hasLiked = !hasLiked
            setLikeButtonDrawable(state = hasLiked)

            val newLikesCount = if (hasLiked) likesCount + 1 else likesCount - 1
            likesCount = newLikesCount

            binding.communityPostLikesCount.text = newLikesCount.toString()
        }

        private fun setInitialLikeButtonState(likeStatus: Int?) {
            // Only a value of 1 counts as liked; null or any other value shows the unliked state.
            hasLiked = (likeStatus == 1)
            setLikeButtonDrawable(state = hasLiked)
        }

        /**
         * The heart is decoded and scaled on every call, to 100 × 0.4 = 40 px on each side. The
         * cast requires hearticon to be a bitmap drawable. Only the tint differs between the liked
         * and unliked states.
         */
        private fun setLikeButtonDrawable(state: Boolean) {
            val heartIcon: Drawable = itemView.context.getDrawable(R.drawable.hearticon) as Drawable
            val originalHeart = (heartIcon as BitmapDrawable).bitmap
            val scaleFactor = .4f
            val targetWidth = (100 * scaleFactor).toInt()
            val targetHeight = (100 * scaleFactor).toInt()
            val scaledHeart: Drawable = BitmapDrawable(
                itemView.resources,
                Bitmap.createScaledBitmap(
                    /* src = */ originalHeart,
                    /* dstWidth = */ targetWidth,
                    /* dstHeight = */ targetHeight,
                    /* filter = */ true
                )
            )

            if (state) {
                scaledHeart.setTint(this@CommunityRecyclerAdapter.mContext.getColor(R.color.chargehub_button_color))
                binding.communityPostLikeBtn.setImageDrawable(/* drawable = */ scaledHeart)
            } else {
                scaledHeart.setTint(this@CommunityRecyclerAdapter.mContext.getColor(R.color.Text_Grey))
                binding.communityPostLikeBtn.setImageDrawable(scaledHeart)
            }
        }

        /**
         * The observer is tied to the activity's lifecycle rather than the holder, so it stays
         * registered until the activity is destroyed.
         */
        private fun initLikesObserver() {
            if (likesObserverAdded) return
            likesObserverAdded = true
            viewModel.activityScoreConfirmation.observe(this@CommunityRecyclerAdapter.mContext as AppCompatActivity) { result ->
                when (result) {
                    is ResultWrapperV2.Success<*> -> {
                        // A successful like or unlike only logs; the UI was already updated in
                        // toggleLikeButtonState.
                        Timber.d("DEBUG: L/UL -> Success")
                    }

                    is ResultWrapperV2.Error -> {
                        // Errors are not rolled back: the heart and count keep their toggled
                        // values and only a toast is shown.
                        Toast.makeText(
                            this@CommunityRecyclerAdapter.mContext,
                            R.string.error_check_connection_and_try_again,
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    is ResultWrapperV2.NetworkError -> {
                        Toast.makeText(
                            this@CommunityRecyclerAdapter.mContext,
                            R.string.error_check_connection_and_try_again,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }

        /**
         * Order matters: the station observer is registered, then a text watcher that removes it
         * is attached, then the lookup is started. The first change to the address text therefore
         * ends the observation.
         */
        private fun setUpInfoObserverThenTrigger(sId: String) {
            val observer = Observer<ResultWrapperV2<StationResponse>> {
                when (it) {
                    is ResultWrapperV2.Success -> {
                        // On success the station's name replaces the loading text, which in turn
                        // triggers the watcher.
                        val station = (it.value as StationResponse).station
                        binding.communityPostAddress.text = station.name
                    }

                    else -> {
                        // Every non-success result shows the same fetch-error text, which also
                        // detaches the observer through the watcher.
                        binding.communityPostAddress.text = mContext.getString(R.string.community_error_unable_to_fetch_address)
                    }
                }
            }

            viewModel.station.observe(this@CommunityRecyclerAdapter.mContext as AppCompatActivity, observer)

            // Stop observing once the address text has been updated
            addressWatcher?.let { binding.communityPostAddress.removeTextChangedListener(it) }
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                // Any text change removes the observer, including one made by a later rebind of
                // this holder.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    viewModel.station.removeObserver(observer)
                }

                override fun afterTextChanged(s: Editable?) {

                }
            }
            addressWatcher = watcher
            binding.communityPostAddress.addTextChangedListener(watcher)

            // Triggered last so the observer and watcher are already in place when the response
            // arrives.
            viewModel.getStationDetails(sId)
        }
    }
}
