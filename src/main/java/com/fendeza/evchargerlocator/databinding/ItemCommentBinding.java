/*
 * Holds references to the seven child views of the item_comment layout, whose root is a
 * LinearLayout, so a comment row can be filled without repeated view lookups. Both inflate
 * overloads build the view tree from the layout resource and pass it to bind. bind finds every
 * required child by id in a fixed order and only then calls the private constructor. If a child is
 * absent, bind stops at the first missing one and throws, so a half-filled binding is never
 * returned. All fields are final, so one instance stays tied to one inflated tree.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class ItemCommentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reached through getRoot, which returns it as a
   * LinearLayout rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewFromVerifiedComment;

  @NonNull
  public final ImageView imageViewItemCommentProfilePicture;

  @NonNull
  public final ImageView imageViewItemCommentScoreType;

  @NonNull
  public final ProgressBar progressBarItemComment;

  @NonNull
  public final TextView textViewItemCommentAuthor;

  @NonNull
  public final TextView textViewItemCommentText;

  @NonNull
  public final TextView textViewItemCommentTime;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ItemCommentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewFromVerifiedComment,
      @NonNull ImageView imageViewItemCommentProfilePicture,
      @NonNull ImageView imageViewItemCommentScoreType, @NonNull ProgressBar progressBarItemComment,
      @NonNull TextView textViewItemCommentAuthor, @NonNull TextView textViewItemCommentText,
      @NonNull TextView textViewItemCommentTime) {
    this.rootView = rootView;
    this.imageViewFromVerifiedComment = imageViewFromVerifiedComment;
    this.imageViewItemCommentProfilePicture = imageViewItemCommentProfilePicture;
    this.imageViewItemCommentScoreType = imageViewItemCommentScoreType;
    this.progressBarItemComment = progressBarItemComment;
    this.textViewItemCommentAuthor = textViewItemCommentAuthor;
    this.textViewItemCommentText = textViewItemCommentText;
    this.textViewItemCommentTime = textViewItemCommentTime;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers can use LinearLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters declared on the root in XML have no parent to
   * resolve against; use the three-argument form for rows placed in a container.
   */
  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. A given parent only supplies layout parameters, and
    // the addView below does the attaching, so bind receives the same root either way.
    // attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere, such as a reused row view. rootView must be a
   * LinearLayout, or the cast in the return throws ClassCastException after all seven lookups
   * succeed.
   */
  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break leaves this labeled block, skips the return and falls through to the throw with id
    // still set to the failed lookup; a run where every view is found returns from inside the
    // block.
    missingId: {
      id = R.id.imageView_fromVerifiedComment;
      ImageView imageViewFromVerifiedComment = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFromVerifiedComment == null) {
        break missingId;
      }

      id = R.id.image_view_item_comment_profile_picture;
      ImageView imageViewItemCommentProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (imageViewItemCommentProfilePicture == null) {
        break missingId;
      }

      id = R.id.image_view_item_comment_score_type;
      ImageView imageViewItemCommentScoreType = ViewBindings.findChildViewById(rootView, id);
      if (imageViewItemCommentScoreType == null) {
        break missingId;
      }

      id = R.id.progress_bar_item_comment;
      ProgressBar progressBarItemComment = ViewBindings.findChildViewById(rootView, id);
      if (progressBarItemComment == null) {
        break missingId;
      }

      id = R.id.text_view_item_comment_author;
      TextView textViewItemCommentAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemCommentAuthor == null) {
        break missingId;
      }

      id = R.id.text_view_item_comment_text;
      TextView textViewItemCommentText = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemCommentText == null) {
        break missingId;
      }

      id = R.id.text_view_item_comment_time;
      TextView textViewItemCommentTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemCommentTime == null) {
        break missingId;
      }

      return new ItemCommentBinding((LinearLayout) rootView, imageViewFromVerifiedComment,
          imageViewItemCommentProfilePicture, imageViewItemCommentScoreType, progressBarItemComment,
          textViewItemCommentAuthor, textViewItemCommentText, textViewItemCommentTime);
    }
    // getResourceName turns the numeric id into a package:type/entry string, for example
    // com.fendeza.evchargerlocator:id/text_view_item_comment_time when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
