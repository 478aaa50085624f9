/*
 * Shows a station's comments in a list. A tap on your own comment opens it for editing, and a tap
 * on someone else's comment opens that author's public profile. The list and station come from the
 * fragment arguments. The inflated binding must exist before onViewCreated sets up the toolbar and
 * the list. Both destination fragments receive the same two-entry bundle.
 */
package com.fendeza.evchargerlocator.ui.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.FragmentCommentListBinding
import com.fendeza.evchargerlocator.ui.adapter.station.CommentRecyclerAdapter
import com.fendeza.evchargerlocator.ui.timeline.PublicProfileFragment
import com.fendeza.evchargerlocator.view.BaseFragment
import com.valredex.foundation.models.Comment
import com.valredex.foundation.models.Station
import com.valredex.foundation.usecases.user.GetUserUseCase
import com.valredex.foundation.utils.argumentDelegate
import com.valredex.foundation.utils.ternary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class CommentListFragment : BaseFragment() {

    /**
     * Read from this fragment's arguments; the station is passed on unchanged to whichever
     * fragment a tap opens.
     */
    private val commentList by argumentDelegate<List<Comment>>()
    private val currentStation by argumentDelegate<Station>()
    private lateinit var binding: FragmentCommentListBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The lateinit binding is assigned here, so every other binding access must come after
        // this call.
        binding = FragmentCommentListBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        updateCommentList(commentList)

    }


    private fun setupToolbar() {

        binding.textViewCommentListTitle.setTextColor(
            ContextCompat.getColor(
                this.requireContext(),
                false.ternary(R.color.redColor, R.color.textColorPageTitle)
            )
        )

        binding.btnBack.setOnClickListener {
            this.parentFragmentManager.popBackStack()
        }

        // The callback is tied to this fragment's lifecycle, so it only handles back presses while
        // the fragment is started and is removed when the fragment is destroyed.
        this@CommentListFragment.activity?.onBackPressedDispatcher
            ?.addCallback(this@CommentListFragment) {

                this@CommentListFragment.parentFragmentManager.popBackStack()

            }
    }


    //update recyclerView comment list
    private fun updateCommentList(
        commentsList: List<Comment>
    ) {

        // The layout manager is rebuilt each time this runs, so a repeated call resets the list's
        // scroll state.
        binding.recyclerViewComments.layoutManager = LinearLayoutManager(requireContext())

        // Declares that the RecyclerView's own size does not depend on the adapter's contents,
        // which spares a layout pass when items change.
        binding.recyclerViewComments.setHasFixedSize(true)

        binding.recyclerViewComments.adapter =
            CommentRecyclerAdapter(commentsList, null) { comment ->
                onClickCommentItem(comment)
            }

    }

    //edit own comments, otherwise go to the author's public profile
    private fun onClickCommentItem(
        comment: Comment
    ): Job = viewLifecycleOwner.lifecycleScope.launch {

        Timber.d("Comment Item [ ${comment.userId} ] is tapped ---------> [ Sam Reed ] <---------")

        // A comment missing either the alias or the userId is ignored on tap.
        if (comment.alias != null && comment.userId != null) {

            val userId = comment.userId

            // If fetch() yields null, the non-null userId cannot match, so the tap opens the
            // public profile.
            if (userId == GetUserUseCase().fetch()?.id) {
                openEditingComment(comment)
            } else {
                openUserPublicProfile(comment)
            }

        }
    }

    //open User Public Profile
    internal fun openUserPublicProfile(comment: Comment) {
        Timber.d("Old User Stats: [ ${comment.userId} ] is tapped. ---------> [ Sam Reed ] <---------")

        val bundle = bundleOf(
            "currentStation" to currentStation,
            "comment" to comment
        )

        val fragment =
            PublicProfileFragment().also { it.arguments = bundle }

        // This goes through the activity's fragment manager, so the profile is pushed onto the
        // activity back stack.
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.frame_layout_comments_container, fragment)
            .addToBackStack(null)
            .commit()

    }


    //open to edit my comment
    internal fun openEditingComment(comment: Comment) {
        Timber.d("Editing Comment Item [ ${comment.userId} ] is tapped. ---------> [ Sam Reed ] <---------")

        val bundle = bundleOf(
            "currentStation" to currentStation,
            "comment" to comment
        )

        //change comment layout
        val fragment =
            CommentFragment()
                .also { it.arguments = bundle }

        // Unlike the profile path, this uses the child fragment manager, so the editor lives on
        // this fragment's own back stack.
        childFragmentManager.beginTransaction()
            .replace(R.id.frame_layout_comments_container, fragment)
            .addToBackStack(null)
            .commit()

    }


}
