/*
 * Shows a public profile card for the author of a comment passed in the fragment arguments. After
 * the activity is created, it wires back navigation, shows a progress bar and loads the avatar. It
 * then either requests that user's stats from UserViewModel and observes profileStats, or fills
 * placeholder values when the comment has no userId. Counts are derived on the client from the
 * returned profile: score-2 comments are check-ins, the rest are comments, and photos are counted
 * separately.
 */
package com.fendeza.evchargerlocator.ui.timeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.FragmentPublicProfileBinding
import com.fendeza.evchargerlocator.ui.user.viewmodels.UserViewModel
import com.fendeza.evchargerlocator.ui.user.viewmodels.UserViewModelFactory
import com.fendeza.evchargerlocator.view.BaseFragment
import com.valredex.foundation.models.Comment
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.models.Station
import com.valredex.foundation.networking.Server
import com.valredex.foundation.repositories.UserRepository
import com.valredex.foundation.services.IUserApi
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.loadCircularImage
import com.valredex.foundation.utils.provideApi
import com.valredex.foundation.utils.show

class PublicProfileFragment: BaseFragment() {

    private lateinit var binding: FragmentPublicProfileBinding

    /**
     * Built lazily, so the API and repository are only created when the view model factory first
     * needs them.
     */
    private val repository: UserRepository by lazy {
        UserRepository(provideApi(IUserApi::class.java, Server.ChargeHub))
    }

    /**
     * The view model is scoped to this fragment, and the factory injects the repository built
     * above.
     */
    private val viewModel: UserViewModel by viewModels {
        UserViewModelFactory(repository)
    }

    private val currentStation: Station by lazy {
        arguments?.get("currentStation") as Station
    }

    /**
     * Requires a Comment under "comment" in the arguments; if it is missing, the non-null cast
     * throws on first access.
     */
    private val comment: Comment by lazy {
        arguments?.get("comment") as Comment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept in a field because onActivityCreated and the update helpers use it after this
        // method returns.
        binding = FragmentPublicProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        
        binding.btnBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        
        // Handle back button
        activity?.onBackPressedDispatcher?.addCallback(this) {
            // Registered with this fragment as lifecycle owner, so the callback is removed
            // automatically when the fragment is destroyed.
            parentFragmentManager.popBackStack()
        }
        
        // Runs after onCreateView, so the binding and the view lookups below already resolve.
        loadUserStats()
    }

    private fun loadUserStats() {
        // Every path below hides this again: the Success update, the observer's other results, or
        // the anonymous branch.
        binding.pgbPublicProfile.show()
        
        // Load the user's profile picture
        comment.profilePicture?.let { profilePictureUrl ->
            view?.findViewById<ImageView>(R.id.image_view_card_user_profile_avatar)?.let { imageView ->
                imageView.loadCircularImage(profilePictureUrl, 4F)
            }
        }
        
        // A null userId skips the network call entirely and takes the run branch.
        comment.userId?.let { userId ->
            viewModel.getUserProfileStats(userId)
            // Observing with viewLifecycleOwner stops updates once the view is destroyed.
            viewModel.profileStats.observe(viewLifecycleOwner) {
                when (it) {
                    is ResultWrapperV2.Success -> {
                        updateUserStats(it.value.data)
                    }
                    else -> binding.pgbPublicProfile.hide()
                }
            }
        } ?: run {
            // If no userId is available, just show the basic info with N/A stats
            updateAnonymousStats()
        }
    }

    private fun updateUserStats(profile: com.valredex.foundation.models.misc.Profile) {
        // Update the user name and vehicle
        view?.findViewById<TextView>(R.id.text_view_card_user_profile_alias)?.let {
            // A missing alias falls back to the anonymous label.
            it.text = profile.userAlias ?: getString(R.string.anonymous_user)
        }

        // A null vehicle hides the vehicle text instead of showing an empty line.
        profile.userVehicle?.let {
            view?.findViewById<TextView>(R.id.text_view_card_user_profile_vehicle)?.let {
                it.text = profile.userVehicle
            }
        } ?: run {
            view?.findViewById<TextView>(R.id.text_view_card_user_profile_vehicle)?.let {
                it.hide()
            }
        }

        // Check-ins (score 2)
        view?.findViewById<TextView>(R.id.text_view_user_profile_check_ins)?.let {
            // For scores [2, 1, 2], this gives 2 check-ins, and the filter at comments below gives
            // 1.
            val checkIns = profile.comments.filter { comment -> comment.score == 2 }.size
            it.text = checkIns.toString()
        }

        // Photos
        view?.findViewById<TextView>(R.id.text_view_user_profile_photos)?.let {
            it.text = profile.stationPhotos.size.toString()
        }

        // Comments
        view?.findViewById<TextView>(R.id.text_view_user_profile_comments)?.let {
            // This is the complement of the check-in filter, so check-ins plus comments always
            // equal profile.comments.size.
            val comments = profile.comments.filter { comment -> comment.score != 2 }.size
            it.text = comments.toString()
        }
        
        // The spinner is hidden here on Success; any other result hides it in the observer.
        binding.pgbPublicProfile.hide()
    }

    private fun updateAnonymousStats() {
        view?.findViewById<TextView>(R.id.text_view_card_user_profile_alias)?.let {
            it.text = getString(R.string.anonymous_user)
        }

        view?.findViewById<TextView>(R.id.text_view_card_user_profile_vehicle)?.let {
            it.hide()
        }

        view?.findViewById<TextView>(R.id.text_view_user_profile_check_ins)?.let {
            // A placeholder is shown because no stats were requested for an unknown user.
            it.text = "N/A"
        }

        view?.findViewById<TextView>(R.id.text_view_user_profile_photos)?.let {
            it.text = "N/A"
        }

        view?.findViewById<TextView>(R.id.text_view_user_profile_comments)?.let {
            it.text = "N/A"
        }
        
        // No request was made on this path, so the spinner is hidden right away.
        binding.pgbPublicProfile.hide()
    }
}
