/*
 * Wraps the dialog_slide_up_menu layout and exposes its RecyclerView of menu options and a
 * LinearLayout strip by type. inflate builds the tree and delegates to bind. bind finds the two
 * children and returns the holder, or throws a NullPointerException naming whichever child was not
 * found first. Nothing here sets an adapter on the RecyclerView.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class DialogSlideUpMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewMenuOptions;

  /**
   * Typed as LinearLayout, so a view with this id of another class fails the assignment in bind
   * with ClassCastException.
   */
  @NonNull
  public final LinearLayout topLineClose;

  private DialogSlideUpMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerviewMenuOptions, @NonNull LinearLayout topLineClose) {
    this.rootView = rootView;
    this.recyclerviewMenuOptions = recyclerviewMenuOptions;
    this.topLineClose = topLineClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSlideUpMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSlideUpMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_slide_up_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSlideUpMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If recyclerview_menu_options is present and top_line_close is absent, the second break
      // fires and id holds R.id.top_line_close for the message.
      id = R.id.recyclerview_menu_options;
      RecyclerView recyclerviewMenuOptions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewMenuOptions == null) {
        break missingId;
      }

      id = R.id.top_line_close;
      LinearLayout topLineClose = ViewBindings.findChildViewById(rootView, id);
      if (topLineClose == null) {
        break missingId;
      }

      return new DialogSlideUpMenuBinding((ConstraintLayout) rootView, recyclerviewMenuOptions,
          topLineClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
