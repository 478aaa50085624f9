/*
 * Renders a station's comments. Each row shows the author's avatar, the comment text, an icon for
 * the comment's score, the author alias, a relative time and a verified badge. Taps go to
 * clickEvent and long presses to the optional longClickEvent. Images load through Glide, and
 * StationUtils.getCommentScore picks the score icon from the comment's score.
 */
package com.fendeza.evchargerlocator.ui.adapter.station

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.ItemCommentBinding
import com.valredex.foundation.models.Comment
import com.valredex.foundation.models.CommentScore
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show
import com.valredex.foundation.utils.StationUtils
import com.valredex.foundation.utils.toDate
import com.valredex.foundation.utils.toTimeAgo

class CommentRecyclerAdapter(
    private val comments: List<Comment>,
    private var longClickEvent: ((comment: Comment) -> Unit)? = null,
    private var clickEvent: (comment: Comment) -> Unit
) : RecyclerView.Adapter<CommentRecyclerAdapter.CommentViewHolder>() {

    override fun getItemCount() = comments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val binding = ItemCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CommentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        holder.bind(comments[position])
    }

    inner class CommentViewHolder(private val binding: ItemCommentBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(comment: Comment) {

            // Binding the avatar
            val avatarUrl = Glide.with(itemView.context).load(
                comment.profilePicture ?: ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.default_profile_picture
                )
            )
            // Glide gets the profile picture when it is non-null, or else the default profile
            // drawable. circleCrop makes it round before it goes into the image view.
            avatarUrl.circleCrop().into(binding.imageViewItemCommentProfilePicture)

            binding.textViewItemCommentText.text = comment.comment

            // Binding the score type icon
            val scoreType: CommentScore = StationUtils.getCommentScore(itemView.context, comment.score)

            // The icon comes from the CommentScore that getCommentScore picked for this comment's
            // score value.
            Glide.with(itemView.context).load(scoreType.icon)
                .into(binding.imageViewItemCommentScoreType)

            // A null alias falls back to the localized anonymous-user string.
            binding.textViewItemCommentAuthor.text =
                comment.alias ?: itemView.context.getString(R.string.anonymous_user)
            // When toDate yields null, the safe call leaves the text null, so the time view shows
            // nothing.
            binding.textViewItemCommentTime.text = comment.createdAt.toDate()?.toTimeAgo(itemView.context)

            itemView.setOnClickListener {
                clickEvent(comment)
            }

            itemView.setOnLongClickListener {
                longClickEvent?.invoke(comment)
                // Returning true marks the long press as consumed, so it never fires the click
                // listener as well, even when longClickEvent is null.
                true
            }

            // Binding the verified icon
            if (comment.fromVerifiedAccount != null) {
                // The badge shows only when fromVerifiedAccount is true; false and null both hide
                // it. It is hidden explicitly, so a recycled row never keeps the previous
                // comment's badge.
                if (comment.fromVerifiedAccount!!) {
                    binding.imageViewFromVerifiedComment.show()
                } else {
                    binding.imageViewFromVerifiedComment.hide()
                }
            } else {
                binding.imageViewFromVerifiedComment.hide()
            }
        }
    }
}
