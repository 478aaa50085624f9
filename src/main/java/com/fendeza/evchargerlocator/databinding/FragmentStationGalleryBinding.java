/*
 * View binding for fragment_station_gallery, whose ConstraintLayout root contains a container
 * FrameLayout, a ProgressBar, a RecyclerView, a title TextView and an AppCompat Toolbar. inflate
 * creates the tree, optionally adds it to a parent and forwards the root to bind. bind checks the
 * five views one by one in field order and builds the binding only when all of them are found; the
 * first missing one stops the search and is named in the thrown NullPointerException. The fields
 * are final and set once, so a binding keeps pointing at the views found at bind time.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class FragmentStationGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutStationGalleryContainer;

  @NonNull
  public final ProgressBar progressBarStationGallery;

  @NonNull
  public final RecyclerView recyclerViewStationGallery;

  @NonNull
  public final TextView textViewStationGalleryTitle;

  @NonNull
  public final Toolbar toolbarStationGallery;

  /**
   * Private, so instances only come from bind, which has already checked that no argument is null.
   */
  private FragmentStationGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayoutStationGalleryContainer,
      @NonNull ProgressBar progressBarStationGallery,
      @NonNull RecyclerView recyclerViewStationGallery,
      @NonNull TextView textViewStationGalleryTitle, @NonNull Toolbar toolbarStationGallery) {
    this.rootView = rootView;
    this.frameLayoutStationGalleryContainer = frameLayoutStationGalleryContainer;
    this.progressBarStationGallery = progressBarStationGallery;
    this.recyclerViewStationGallery = recyclerViewStationGallery;
    this.textViewStationGalleryTitle = textViewStationGalleryTitle;
    this.toolbarStationGallery = toolbarStationGallery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStationGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since the addView call below dereferences it.
   */
  @NonNull
  public static FragmentStationGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_station_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStationGalleryBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; it must be set before each findChildViewById so the
    // error path reports the right view.
    int id;
    missingId: {
      id = R.id.frame_layout_station_gallery_container;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has the id.
      FrameLayout frameLayoutStationGalleryContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutStationGalleryContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar_station_gallery;
      ProgressBar progressBarStationGallery = ViewBindings.findChildViewById(rootView, id);
      if (progressBarStationGallery == null) {
        break missingId;
      }

      id = R.id.recycler_view_station_gallery;
      RecyclerView recyclerViewStationGallery = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStationGallery == null) {
        break missingId;
      }

      id = R.id.text_view_station_gallery_title;
      TextView textViewStationGalleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewStationGalleryTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_station_gallery;
      Toolbar toolbarStationGallery = ViewBindings.findChildViewById(rootView, id);
      if (toolbarStationGallery == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new FragmentStationGalleryBinding((ConstraintLayout) rootView,
          frameLayoutStationGalleryContainer, progressBarStationGallery,
          recyclerViewStationGallery, textViewStationGalleryTitle, toolbarStationGallery);
    }
    // Turns the numeric id into its resource name, in the form package:id/toolbar_station_gallery
    // when the toolbar was the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
