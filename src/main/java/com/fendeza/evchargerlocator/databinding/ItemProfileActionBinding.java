/*
 * Binds the item_profile_action layout, a ConstraintLayout root with an image and a title text.
 * The inflate overloads create the tree and pass it to bind, which reuses the root as one field
 * and looks up the other two children by id. A missing child makes bind throw with the child's
 * resource name instead of returning a binding.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class ItemProfileActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout linearLayoutItemProfileAction;

  /**
   * Typed as ImageView, so the view carrying this id must be an ImageView, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final ImageView textViewIconFont;

  @NonNull
  public final TextView textViewItemProfileActionTitle;

  private ItemProfileActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout linearLayoutItemProfileAction, @NonNull ImageView textViewIconFont,
      @NonNull TextView textViewItemProfileActionTitle) {
    this.rootView = rootView;
    this.linearLayoutItemProfileAction = linearLayoutItemProfileAction;
    this.textViewIconFont = textViewIconFont;
    this.textViewItemProfileActionTitle = textViewItemProfileActionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching, which leaves root layout parameters from XML
    // unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does so afterwards, and only when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_profile_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileActionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Comes from the root cast, not a lookup, so it needs no null check and never sets id; a
      // wrong root type fails here first.
      ConstraintLayout linearLayoutItemProfileAction = (ConstraintLayout) rootView;

      id = R.id.text_view_icon_font;
      ImageView textViewIconFont = ViewBindings.findChildViewById(rootView, id);
      if (textViewIconFont == null) {
        break missingId;
      }

      id = R.id.text_view_item_profile_action_title;
      TextView textViewItemProfileActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemProfileActionTitle == null) {
        break missingId;
      }

      return new ItemProfileActionBinding((ConstraintLayout) rootView,
          linearLayoutItemProfileAction, textViewIconFont, textViewItemProfileActionTitle);
    }
    // id is the icon or title lookup that returned null, turned into a package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
