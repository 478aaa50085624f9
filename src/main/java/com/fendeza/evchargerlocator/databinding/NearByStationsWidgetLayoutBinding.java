/*
 * Binds the near_by_stations_widget_layout views to typed fields: title and app-icon containers, a
 * list view, a message container with its text, and a refresh container with its icon and progress
 * bar. inflate builds the tree under an optional parent and calls bind. bind resolves all eight
 * children by ID in a fixed order and throws a NullPointerException that names the first absent
 * one. The private constructor runs only after every lookup succeeds, so a returned binding never
 * holds a null field. getRoot returns the LinearLayout at the top.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class NearByStationsWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout nearByStationsWidgetAppIcon;

  @NonNull
  public final ListView nearByStationsWidgetListView;

  @NonNull
  public final TextView nearByStationsWidgetMessage;

  @NonNull
  public final LinearLayout nearByStationsWidgetMessageView;

  @NonNull
  public final ImageView nearByStationsWidgetRefreshIcon;

  @NonNull
  public final LinearLayout nearByStationsWidgetRefreshLayout;

  @NonNull
  public final ProgressBar nearByStationsWidgetRefreshProgress;

  @NonNull
  public final LinearLayout nearByStationsWidgetTitle;

  /**
   * Private so the only path in is bind, which has already checked all eight views against null.
   */
  private NearByStationsWidgetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout nearByStationsWidgetAppIcon,
      @NonNull ListView nearByStationsWidgetListView, @NonNull TextView nearByStationsWidgetMessage,
      @NonNull LinearLayout nearByStationsWidgetMessageView,
      @NonNull ImageView nearByStationsWidgetRefreshIcon,
      @NonNull LinearLayout nearByStationsWidgetRefreshLayout,
      @NonNull ProgressBar nearByStationsWidgetRefreshProgress,
      @NonNull LinearLayout nearByStationsWidgetTitle) {
    this.rootView = rootView;
    this.nearByStationsWidgetAppIcon = nearByStationsWidgetAppIcon;
    this.nearByStationsWidgetListView = nearByStationsWidgetListView;
    this.nearByStationsWidgetMessage = nearByStationsWidgetMessage;
    this.nearByStationsWidgetMessageView = nearByStationsWidgetMessageView;
    this.nearByStationsWidgetRefreshIcon = nearByStationsWidgetRefreshIcon;
    this.nearByStationsWidgetRefreshLayout = nearByStationsWidgetRefreshLayout;
    this.nearByStationsWidgetRefreshProgress = nearByStationsWidgetRefreshProgress;
    this.nearByStationsWidgetTitle = nearByStationsWidgetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearByStationsWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout attributes have no container to produce
    // LayoutParams from; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearByStationsWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false is always given to the inflater so parent only shapes LayoutParams;
    // adding is done here instead. A true flag with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.near_by_stations_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearByStationsWidgetLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Lookup order is app icon, list view, message, message view, refresh icon, refresh layout,
    // progress bar, title. If both the refresh icon and the title are absent, the error names
    // near_by_stations_widget_refresh_icon, because the search stops there.
    missingId: {
      id = R.id.near_by_stations_widget_app_icon;
      LinearLayout nearByStationsWidgetAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (nearByStationsWidgetAppIcon == null) {
        break missingId;
      }

      id = R.id.near_by_stations_widget_list_view;
      ListView nearByStationsWidgetListView = ViewBindings.findChildViewById(rootView, id);
      if (nearByStationsWidgetListView == null) {
        break missingId;
      }

      id = R.id.near_by_stations_widget_message;
      TextView nearByStationsWidgetMessage = ViewBindings.findChildViewById(rootView, id);
      if (nearByStationsWidgetMessage == null) {
        break missingId;
      }

      id = R.id.near_by_stations_widget_message_view;
      LinearLayout nearByStationsWidgetMessageView = ViewBindings.findChildViewById(rootView, id);
      if (nearByStationsWidgetMessageView == null) {
        break missingId;
      }

      id = R.id.near_by_stations_widget_refresh_icon;
      ImageView nearByStationsWidgetRefreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (nearByStationsWidgetRefreshIcon == null) {
        break missingId;
      }

      id = R.id.near_by_stations_widget_refresh_layout;
      LinearLayout nearByStationsWidgetRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (nearByStationsWidgetRefreshLayout == null) {
        break missingId;
      }

      id = R.id.near_by_stations_widget_refresh_progress;
      ProgressBar nearByStationsWidgetRefreshProgress = ViewBindings.findChildViewById(rootView, id);
      if (nearByStationsWidgetRefreshProgress == null) {
        break missingId;
      }

      id = R.id.near_by_stations_widget_title;
      LinearLayout nearByStationsWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (nearByStationsWidgetTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new NearByStationsWidgetLayoutBinding((LinearLayout) rootView,
          nearByStationsWidgetAppIcon, nearByStationsWidgetListView, nearByStationsWidgetMessage,
          nearByStationsWidgetMessageView, nearByStationsWidgetRefreshIcon,
          nearByStationsWidgetRefreshLayout, nearByStationsWidgetRefreshProgress,
          nearByStationsWidgetTitle);
    }
    // id is assigned before every lookup in the block, so at this point it is the ID of the lookup
    // that returned null; getResourceName gives its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
