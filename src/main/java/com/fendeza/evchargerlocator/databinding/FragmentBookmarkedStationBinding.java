/*
 * Wraps the fragment_bookmarked_station layout and exposes seven typed children: a ComposeView for
 * the bookmark list, two CardView controls, a progress bar, two text views and a Toolbar. inflate
 * produces the tree and passes it to bind. bind looks up the seven ids in a fixed order and builds
 * the holder only when every one is found. A single missing view ends binding with a
 * NullPointerException carrying its resource name, so a binding never exists with some fields
 * unset.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class FragmentBookmarkedStationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView bookmarkedLocationsComposeView;

  @NonNull
  public final CardView btnBack;

  @NonNull
  public final CardView favoritesButtonRefresh;

  @NonNull
  public final ProgressBar progressBarBookmarkedStation;

  @NonNull
  public final TextView textViewBookmarkedStationTitle;

  @NonNull
  public final TextView textViewProfileBookmarkedStationMessage;

  /**
   * This is the androidx.appcompat Toolbar. A view with this id that is the platform
   * android.widget.Toolbar would fail the assignment in bind with ClassCastException.
   */
  @NonNull
  public final Toolbar toolbarBookmarkedStation;

  private FragmentBookmarkedStationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView bookmarkedLocationsComposeView, @NonNull CardView btnBack,
      @NonNull CardView favoritesButtonRefresh, @NonNull ProgressBar progressBarBookmarkedStation,
      @NonNull TextView textViewBookmarkedStationTitle,
      @NonNull TextView textViewProfileBookmarkedStationMessage,
      @NonNull Toolbar toolbarBookmarkedStation) {
    this.rootView = rootView;
    this.bookmarkedLocationsComposeView = bookmarkedLocationsComposeView;
    this.btnBack = btnBack;
    this.favoritesButtonRefresh = favoritesButtonRefresh;
    this.progressBarBookmarkedStation = progressBarBookmarkedStation;
    this.textViewBookmarkedStationTitle = textViewBookmarkedStationTitle;
    this.textViewProfileBookmarkedStationMessage = textViewProfileBookmarkedStationMessage;
    this.toolbarBookmarkedStation = toolbarBookmarkedStation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmarkedStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookmarkedStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters and may be null. When it is null, attachToParent has to be
    // false, because addView below is called on parent.
    View root = inflater.inflate(R.layout.fragment_bookmarked_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookmarkedStationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The seven lookups share one pattern: store the id, search the views under rootView, and
    // break on null. Adding a required view means adding one such step, plus a matching
    // constructor argument and field.
    missingId: {
      id = R.id.bookmarked_locations_compose_view;
      ComposeView bookmarkedLocationsComposeView = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkedLocationsComposeView == null) {
        break missingId;
      }

      id = R.id.btn_back;
      CardView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.favorites_button_refresh;
      CardView favoritesButtonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (favoritesButtonRefresh == null) {
        break missingId;
      }

      id = R.id.progress_bar_bookmarked_station;
      ProgressBar progressBarBookmarkedStation = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBookmarkedStation == null) {
        break missingId;
      }

      id = R.id.text_view_bookmarked_station_title;
      TextView textViewBookmarkedStationTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewBookmarkedStationTitle == null) {
        break missingId;
      }

      id = R.id.text_view_profile_bookmarked_station_message;
      TextView textViewProfileBookmarkedStationMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewProfileBookmarkedStationMessage == null) {
        break missingId;
      }

      id = R.id.toolbar_bookmarked_station;
      Toolbar toolbarBookmarkedStation = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBookmarkedStation == null) {
        break missingId;
      }

      // The argument order has to match the constructor's parameter order. Several arguments share
      // a type (two CardViews, two TextViews), so a swap would still compile but bind the wrong
      // views.
      return new FragmentBookmarkedStationBinding((ConstraintLayout) rootView,
          bookmarkedLocationsComposeView, btnBack, favoritesButtonRefresh,
          progressBarBookmarkedStation, textViewBookmarkedStationTitle,
          textViewProfileBookmarkedStationMessage, toolbarBookmarkedStation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If the toolbar is missing but all the others are present, six lookups succeed and the
    // seventh breaks. The message then names toolbar_bookmarked_station.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
