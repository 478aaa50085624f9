/*
 * Binds the fragment_comment_list layout, whose root also serves as one of the exposed fields. The
 * inflate overloads build the layout and pass the root to bind. bind then looks up four child
 * views in order and throws a NullPointerException naming the first absent id.
 * constraintLayoutCommentList and getRoot return the same object, because bind fills that field by
 * casting the root rather than by an id lookup.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class FragmentCommentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnBack;

  /**
   * Same instance as rootView. bind assigns it from the root directly.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutCommentList;

  @NonNull
  public final FrameLayout frameLayoutCommentsContainer;

  @NonNull
  public final RecyclerView recyclerViewComments;

  @NonNull
  public final TextView textViewCommentListTitle;

  @NonNull
  public final Toolbar toolbarCommentList;

  private FragmentCommentListBinding(@NonNull ConstraintLayout rootView, @NonNull CardView btnBack,
      @NonNull ConstraintLayout constraintLayoutCommentList,
      @NonNull FrameLayout frameLayoutCommentsContainer,
      @NonNull RecyclerView recyclerViewComments, @NonNull TextView textViewCommentListTitle,
      @NonNull Toolbar toolbarCommentList) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.constraintLayoutCommentList = constraintLayoutCommentList;
    this.frameLayoutCommentsContainer = frameLayoutCommentsContainer;
    this.recyclerViewComments = recyclerViewComments;
    this.textViewCommentListTitle = textViewCommentListTitle;
    this.toolbarCommentList = toolbarCommentList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so its layout params apply, but the inflater never attaches. The view
   * is added by hand only when attachToParent is true, and that requires a non-null parent.
   */
  @NonNull
  public static FragmentCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first missing id, and id keeps that value for the error message after
      // the block.
      id = R.id.btn_back;
      CardView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // findChildViewById only searches below rootView, so it cannot find the root itself, which
      // is why the root is cast here. This step never breaks out; a root that is not a
      // ConstraintLayout throws ClassCastException instead.
      ConstraintLayout constraintLayoutCommentList = (ConstraintLayout) rootView;

      id = R.id.frame_layout_comments_container;
      FrameLayout frameLayoutCommentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutCommentsContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view_comments;
      RecyclerView recyclerViewComments = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewComments == null) {
        break missingId;
      }

      id = R.id.text_view_comment_list_title;
      TextView textViewCommentListTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCommentListTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_comment_list;
      Toolbar toolbarCommentList = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCommentList == null) {
        break missingId;
      }

      // Reached only when btn_back and all three later lookups succeeded. rootView is passed
      // twice, once as the root and once as constraintLayoutCommentList.
      return new FragmentCommentListBinding((ConstraintLayout) rootView, btnBack,
          constraintLayoutCommentList, frameLayoutCommentsContainer, recyclerViewComments,
          textViewCommentListTitle, toolbarCommentList);
    }
    // If, for example, recycler_view_comments is absent, id still holds it here and the message
    // ends in id/recycler_view_comments.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
